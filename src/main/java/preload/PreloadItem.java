package preload;

/** A cover image to fetch ahead: its link and priority (-1 = the page shown now, first). */
public final class PreloadItem {
    public final String url;
    public final int priority;
    public final boolean onlyCache;

    public PreloadItem(String url, int priority, boolean onlyCache) {
        this.url = url;
        this.priority = priority;
        this.onlyCache = onlyCache;
    }

    /** Kotlin default-argument form: bit 4 of the mask leaves onlyCache at false. */
    public PreloadItem(String url, int priority, boolean onlyCache, int mask, Object marker) {
        this(url, priority, (mask & 4) == 0 && onlyCache);
    }
}
