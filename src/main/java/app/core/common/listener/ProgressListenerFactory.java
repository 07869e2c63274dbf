package app.core.common.listener;

import app.core.common.progress.ProgressDispatcher;
import app.core.feature.progress.ProgressCenter;

/** Makes the ProgressCenter listener that hands progress on to the ProgressDispatcher. */
public final class ProgressListenerFactory {
    public static final Companion Companion = new Companion();

    private ProgressListenerFactory() {
    }

    public static final class Companion {
        private Companion() {
        }

        public ProgressCenter.Listener create() {
            return ProgressDispatcher::dispatch;
        }
    }
}
