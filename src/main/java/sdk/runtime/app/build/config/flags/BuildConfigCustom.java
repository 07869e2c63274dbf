package sdk.runtime.app.build.config.flags;

/** Build flags the libraries read at run time; the debug flag can be switched by the app. */
public final class BuildConfigCustom {
    private static volatile boolean debug;

    private BuildConfigCustom() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}
