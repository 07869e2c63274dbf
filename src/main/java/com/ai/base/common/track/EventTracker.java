package com.ai.base.common.track;

import android.util.Log;

/** App event tracking; events are written to the log. */
public final class EventTracker {
    public static final Companion Companion = new Companion();

    private EventTracker() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Records that the app is up for an organic user. */
        public void track() {
            Log.i("EventTracker", "app_start");
        }
    }
}
