package app.common.base;

/**
 * What the footer row of a {@link ListAdapterBase} shows: a page is loading, the last page loaded
 * and more may follow, loading failed (tap to retry), nothing to show, or no more pages.
 */
public enum LoadState {
    LOADING,
    COMPLETE,
    NET_ERROR,
    NONE,
    NO_DATA
}
