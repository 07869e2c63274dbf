// Stand-in for the Fornax compliance SDK (org.corelab.fornax), which is not on Maven Central.
// It reports no restricted mode and never disables the SDKs, so the app runs its normal path.
package org.corelab.fornax;

public final class Fornax {
    public static final Fornax INSTANCE = new Fornax();
    public static final Companion Companion = new Companion();

    private Fornax() {
    }

    public boolean isRestrictedMode() {
        return false;
    }

    public static final class Companion {
        public boolean isDisabled() {
            return false;
        }
    }
}
