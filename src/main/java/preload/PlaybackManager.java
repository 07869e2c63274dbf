package preload;

import com.ai.aigc_avatars.ui.VideoPlayerView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Knows the live video players on screen, so that leaving the page pauses them all. */
public final class PlaybackManager {
    public static final PlaybackManager INSTANCE = new PlaybackManager();

    private final Set<VideoPlayerView> players = Collections.newSetFromMap(new WeakHashMap<>());

    private PlaybackManager() {
    }

    public void register(VideoPlayerView view) {
        players.add(view);
    }

    public void unregister(VideoPlayerView view) {
        players.remove(view);
    }

    public void pauseAll() {
        for (VideoPlayerView view : players.toArray(new VideoPlayerView[0])) {
            view.pausePlayback(false);
        }
    }
}
