/*
 * Single-method callback that Result uses to deliver values or errors.
 */
package misadex.mediation.core.network;

public interface ValueConsumer<T> {
    void accept(T t);
}
