// Stands in for the Hera crash SDK's native ANR capture org.hera.crash.ndk.ANRCapture (not on Maven
// Central): the real one loads a native library; here there is none, so init only records the call.
package org.hera.crash.ndk;

public final class ANRCapture {
    private static boolean initialized;

    private ANRCapture() {
    }

    public static synchronized void nativeInit() {
        initialized = true;
    }
}
