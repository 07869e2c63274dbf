package app.hotfix.core;

/** Loads one native library of the app by its short name. */
public final class NativeLibraries {
    private NativeLibraries() {
    }

    public static void load(String name) {
        System.loadLibrary(name);
    }
}
