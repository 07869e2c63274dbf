/*
 * Adds the player view's children straight into a caller-given parent, then finds the player, the
 * play button, the cover, the blur image and the loading view inside that parent. The parent
 * serves as the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.tortevia.wallpaperaccts.R;

import playback.LoadingView;

/** View binding of the video player view (merge layout view_video_player, inflated into its parent). */
public final class VideoPlayerViewBinding {
    public final ViewGroup root;
    public final StyledPlayerView playerView;
    public final ImageView playButton;
    public final ImageView coverImage;
    public final ImageView blurImage;
    public final LoadingView loadingView;

    private VideoPlayerViewBinding(ViewGroup root) {
        this.root = root;
        playerView = root.findViewById(R.id.player_view);
        playButton = root.findViewById(R.id.play_button);
        coverImage = root.findViewById(R.id.cover_image);
        blurImage = root.findViewById(R.id.blur_image);
        loadingView = root.findViewById(R.id.loading_view);
    }

    public static VideoPlayerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout has no root of its own, so it must be inflated into a parent. This
        // overload attaches the children to parent at once.
        inflater.inflate(R.layout.view_video_player, parent);
        // The ids are searched in parent, which now holds the merged children.
        return new VideoPlayerViewBinding(parent);
    }

    public ViewGroup getRoot() {
        return root;
    }
}
