/*
 * Empty class with a no-argument constructor and a static method that does nothing.
 */
package runtime.support.stub.empty;

public class Placeholder {
    public Placeholder() {}

    public static void touch() {}
}
