package sdk.security.core.detection;

/** Names HookDetector looks for: the Xposed hook framework's class and its frame in call stacks. */
public final class HookNames {
    public static final String hookClassName = "de.robv.android.xposed.XposedHelpers";
    public static final String hookStackMarker = "de.robv.android.xposed.XposedBridge";

    private HookNames() {
    }
}
