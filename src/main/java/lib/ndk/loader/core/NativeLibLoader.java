package lib.ndk.loader.core;

/** Loads the app's native libraries; this build ships none, so there is nothing to load. */
public final class NativeLibLoader {
    private static final String[] LIBRARIES = new String[0];

    private NativeLibLoader() {
    }

    public static void load() {
        for (String name : LIBRARIES) {
            System.loadLibrary(name);
        }
    }
}
