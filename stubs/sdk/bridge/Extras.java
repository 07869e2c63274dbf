// Stand-in for the QQ open SDK's intent extra names (bridge.Extras), not on Maven Central.
package bridge;

public final class Extras {
    public static final String ASSISTED = "RESULT_ASSISTED";

    private Extras() {
    }
}
