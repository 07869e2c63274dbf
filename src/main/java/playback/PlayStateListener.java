package playback;

/** Hears what the video player view does; every callback is optional. */
public interface PlayStateListener {
    default void start() {
    }

    default void onPlaying() {
    }

    default void onPause(boolean showController) {
    }

    default void onStop() {
    }

    default void onCompletion() {
    }

    default void onError(String message) {
    }

    default void onProgress(int percent) {
    }

    default void onLoadingStart() {
    }

    default void onLoadingEnd() {
    }

    default void onDetachFromWindow() {
    }
}
