package mediation.sdk.core.util;

/**
 * Tells whether a call comes from inside the ad SDKs themselves (their own view recycling), so the
 * adapters do not clear images the SDK is still showing.
 */
public final class StackFilter {
    private StackFilter() {
    }

    public static boolean shouldFilter(StackTraceElement[] stack) {
        if (stack == null) {
            return false;
        }
        for (StackTraceElement element : stack) {
            String name = element.getClassName();
            if (name.startsWith("com.bytedance.") || name.startsWith("com.qq.e.") || name.startsWith("com.kwad.")
                    || name.startsWith("com.baidu.mobads")) {
                return true;
            }
        }
        return false;
    }
}
