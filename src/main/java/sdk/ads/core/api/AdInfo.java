/*
 * Abstract ad-state queries, each answered by a subclass.
 */
package sdk.ads.core.api;

public abstract class AdInfo {

    public abstract boolean isAvailable();

    public abstract boolean isClicked();

    public abstract String getSourceTag();

    public abstract boolean isDestroyed();

}
