/*
 * Hands out ExoPlayer instances, reusing an idle one first and otherwise building a new one from
 * the app context. Returned players are stopped and cleared; at most two are kept idle and any
 * player returned beyond that is released.
 */
package playback;

import android.content.Context;

import com.ai.app.CameraApp;
import com.google.android.exoplayer2.ExoPlayer;

import java.util.ArrayDeque;

/** Reuses ExoPlayer instances across the pages of the live wallpaper pager (at most two kept idle). */
public final class PlayerPool {
    public static final Companion Companion = new Companion();
    private static final PlayerPool INSTANCE = new PlayerPool();
    private static final int MAX_IDLE = 2;

    private final ArrayDeque<ExoPlayer> idle = new ArrayDeque<>();

    public ExoPlayer acquire() {
        ExoPlayer player = idle.poll();
        if (player != null) {
            return player;
        }
        Context context = CameraApp.Companion.getContext();
        return new ExoPlayer.Builder(context).build();
    }

    public void release(ExoPlayer player) {
        player.stop();
        player.clearMediaItems();
        // The contains checks keep a player returned twice from being queued twice; such a repeat
        // return is neither queued nor released.
        if (idle.size() < MAX_IDLE && !idle.contains(player)) {
            // push adds at the front and poll takes from the front, so the most recently returned
            // player is reused first.
            idle.push(player);
        } else if (!idle.contains(player)) {
            player.release();
        }
    }

    public static final class Companion {
        public PlayerPool getInstance() {
            return INSTANCE;
        }
    }
}
