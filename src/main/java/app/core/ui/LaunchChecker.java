package app.core.ui;

import android.app.Activity;
import android.content.Intent;

/** Tells whether a launch carries a link to open instead of the plain start. */
public final class LaunchChecker {
    public static final Companion Companion = new Companion();

    private LaunchChecker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean shouldRedirect(Activity activity) {
            Intent intent = activity.getIntent();
            return intent != null && intent.getData() != null;
        }
    }
}
