package app.core.common.build;

/** Facts fixed when the app was built. */
public final class BuildInfo {
    /** The source revision of this build. */
    public static final String REVISION = "1.0";

    private BuildInfo() {
    }
}
