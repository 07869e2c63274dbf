package app.common.util.system;

/**
 * How shared files are handed to other apps (RequestInput.getShareUri): through the app's
 * FileProvider (declared in the manifest as <package>.fileprovider), else a content URI, else a
 * plain file URI.
 */
public final class BuildFlags {
    public static boolean useFileProvider = true;
    public static boolean useContentUri = false;

    private BuildFlags() {
    }
}
