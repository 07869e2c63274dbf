package app.common.core.util;

/** How native libraries are loaded. */
public final class LibraryLoading {
    private LibraryLoading() {
    }

    public interface Strategy {
        void loadLibrary(String name);
    }
}
