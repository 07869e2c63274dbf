package app.core.feature.progress;

/** Where progress of long app jobs (sync, uploads) is reported; one listener at a time. */
public final class ProgressCenter {
    public static final Companion Companion = new Companion();

    private static volatile Listener listener;

    private ProgressCenter() {
    }

    public interface Listener {
        void onProgress(String task, int percent);
    }

    public static final class Companion {
        private Companion() {
        }

        public void setListener(Listener l) {
            listener = l;
        }
    }
}
