package StringTable.common.download;

/** Default bodies of {@link DownloadListener} methods that listeners may leave as they are. */
public final class DownloadListenerDefaults {
    private DownloadListenerDefaults() {
    }

    public static void onProgress(DownloadListener listener, int percent) {
    }
}
