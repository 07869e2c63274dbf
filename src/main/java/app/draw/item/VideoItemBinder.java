/*
 * Plays looping video previews in list rows, with one ExoPlayer per row view and a cover image
 * shown until the video is ready. bind wires the click callback and swaps the row's attach
 * listener for a fresh PlayerAttachListener. That listener builds the player on first attach,
 * reloads media when the view is reused for another item, and pauses on detach. The static
 * autoPlay and soundOn flags are shared by every binder instance, and toggleSound, setAutoPlay and
 * releaseAll apply to every view collected in players.
 */
package app.draw.item;

import app.config.create.AiCreateSwitchManager.AiCreateSwitch;
import StringTable.core.common.ViewExtensions;
import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.tortevia.wallpaperaccts.R;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class VideoItemBinder extends ItemBinder<AiCreateSwitch> {
    /**
     * Shared by all instances. It is read when a player reaches the ready state and on reattach,
     * and it is changed through setAutoPlay.
     */
    public static boolean autoPlay = true;
    /**
     * Shared by all instances. Companion.getVolume turns it into a volume when a player is built
     * and in toggleSound.
     */
    public static boolean soundOn = true;
    public static final Companion companion = new Companion(null);
    public final Function2<View, AiCreateSwitch, Unit> onClick;
    /**
     * Holds every view passed through bind so the global controls can reach their players. A
     * reused view is held only once, and first-bind order is kept.
     */
    public final Set<StyledPlayerView> players;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Maps the sound flag to a player volume: on gives 0.3 and off gives 0.
         */
        public final float getVolume(boolean enabled) {
            return enabled ? 0.3f : 0.0f;
        }

        public final boolean isSoundOn() {
            return VideoItemBinder.isSoundEnabled();
        }
    }

    public VideoItemBinder(Function2<? super View, ? super AiCreateSwitch, Unit> onClick) {
        super();
        this.onClick = (Function2<View, AiCreateSwitch, Unit>) onClick;
        this.players = new LinkedHashSet<>();
    }

    public static final boolean isAutoPlay() {
        return autoPlay;
    }

    public static final boolean isSoundEnabled() {
        return soundOn;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }

    public final Function2<View, AiCreateSwitch, Unit> getOnClick() {
        return this.onClick;
    }

    @Override
    public void bind(final AiCreateSwitch model, ItemViewHolder viewHolder) {
        ViewExtensions viewExtensions = ViewExtensions.INSTANCE;
        View itemView = viewHolder.itemView;
        // Adapts the click to Kotlin's one-argument function type for setSafeClick. It forwards
        // the clicked view and the item captured at this bind to onClick.
        final class ClickHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                onViewClicked((View) obj);
                return Unit.INSTANCE;
            }

            ClickHandler() {
                super(1);
            }

            public final void onViewClicked(View view) {
                getOnClick().invoke(view, model);
            }
        }
        viewExtensions.setSafeClick(itemView, new ClickHandler());
        StyledPlayerView videoView = (StyledPlayerView) itemView.findViewById(R.id.a7r);
        ImageView previewView = (ImageView) itemView.findViewById(R.id.uv);
        Set<StyledPlayerView> set = this.players;
        set.add(videoView);
        // A recycled view still carries its previous bind's listener under this tag key. Removing
        // it first stops a listener holding the old item from reacting to attach events.
        Object oldListener = videoView.getTag(R.id.a7r);
        if (oldListener instanceof View.OnAttachStateChangeListener) {
            videoView.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) oldListener);
        }
        // The raw resource id is read from the item now and kept in the listener for building the
        // fallback URI.
        PlayerAttachListener attachListener = new PlayerAttachListener(previewView, videoView, model.getPreview().getLocalResId(), model);
        // Stored under the view's id key so the next bind of this view can find and remove it.
        videoView.setTag(R.id.a7r, attachListener);
        videoView.addOnAttachStateChangeListener(attachListener);
        // Hides the player's built-in playback controls.
        videoView.setUseController(false);
    }

    /**
     * Flips the shared flag first, sets the matching volume on every collected view that has a
     * player, then reports the new state. For example, with sound on, a call sets volume 0 on each
     * player and passes false to the callback.
     */
    public final void toggleSound(Function1<? super Boolean, Unit> callback) {
        boolean enabled = !soundOn;
        soundOn = enabled;
        for (StyledPlayerView view : this.players) {
            Player player = view.getPlayer();
            if (player != null) {
                player.setVolume(companion.getVolume(enabled));
            }
        }
        callback.invoke(Boolean.valueOf(soundOn));
    }

    /**
     * Views that have never been attached have no player yet and are skipped.
     */
    public final void releaseAll() {
        for (StyledPlayerView view : this.players) {
            Player player = view.getPlayer();
            if (player != null) {
                player.release();
            }
        }
    }

    /**
     * Stores the shared flag for later ready and reattach events, and applies it now only to views
     * attached to a window. A player that is already playing is left alone when enabling, and a
     * paused one is left alone when disabling.
     */
    public final void setAutoPlay(boolean enable) {
        autoPlay = enable;
        for (StyledPlayerView next : this.players) {
            if (next.isAttachedToWindow()) {
                Player player = next.getPlayer();
                if (player != null) {
                    if (enable && !player.isPlaying()) {
                        player.play();
                    } else if (!enable && player.isPlaying()) {
                        player.pause();
                    }
                }
            }
        }
    }

    /**
     * Drives one row's player: bind sets it as the view's attach listener and replaces it on each
     * rebind. The player field holds the player this listener created or found on the view.
     */
    public static final class PlayerAttachListener implements View.OnAttachStateChangeListener {
        /**
         * Captured from the item at bind and used only for the fallback URI.
         */
        public final int mediaResId;
        public Player player;
        public final ImageView previewView;
        public AiCreateSwitch model;
        public final StyledPlayerView videoView;

        public PlayerAttachListener(ImageView previewView, StyledPlayerView videoView, int mediaResId, AiCreateSwitch model) {
            this.previewView = previewView;
            this.videoView = videoView;
            this.mediaResId = mediaResId;
            this.model = model;
        }

        /**
         * Static accessors that the anonymous player listener below uses to read this instance's
         * fields.
         */
        public static final Player playerOf(PlayerAttachListener listener) {
            return listener.player;
        }

        public static final StyledPlayerView videoViewOf(PlayerAttachListener listener) {
            return listener.videoView;
        }

        public static final ImageView previewViewOf(PlayerAttachListener listener) {
            return listener.previewView;
        }

        /** The item's video, or null with neither a path nor a raw resource id. */
        private MediaItem mediaItemOrNull() {
            CharSequence path = this.model.getPreview().getUrl();
            // A null URL and an empty one both count as no path.
            boolean hasPath = !(path == null || path.length() == 0);
            if (!hasPath && this.model.getPreview().getLocalResId() == 0) {
                return null;
            }
            // Bundled raw resource, used when no video path is set
            Uri uri = Uri.parse("android.resource://" + this.videoView.getContext().getPackageName() + "/" + this.mediaResId);
            return MediaItem.fromUri(hasPath ? Uri.parse(this.model.getPreview().getUrl()) : uri);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            // Shows the cover first so the row is not blank while the video loads. A cover id of 0
            // keeps whatever image the view already holds.
            this.previewView.setVisibility(View.VISIBLE);
            if (this.model.getPreview().getLocalCoverId() != 0) {
                this.previewView.setImageResource(this.model.getPreview().getLocalCoverId());
            }
            // The view's plain tag, separate from the keyed tag used in bind, holds the name of
            // the item it last showed. Saving it before overwriting lets the reattach path tell a
            // new item from the same one.
            Object previousTag = this.videoView.getTag();
            this.videoView.setTag(this.model.getName());
            // First attach of this view: build and configure a player, which then stays on the
            // view across later binds.
            if (this.videoView.getPlayer() == null) {
                ExoPlayer exoPlayer = new ExoPlayer.Builder(this.videoView.getContext()).build();
                this.player = exoPlayer;
                this.videoView.setPlayer(exoPlayer);
                MediaItem mediaItem = mediaItemOrNull();
                // With no media the player stays on the view but empty, and the cover stays
                // visible.
                if (mediaItem == null) {
                    return;
                }
                Player player2 = this.player;
                if (player2 != null) {
                    player2.setMediaItem(mediaItem);
                }
                Player player3 = this.player;
                if (player3 != null) {
                    // Picks up the shared sound flag as it stands at creation; later changes
                    // arrive through toggleSound.
                    player3.setVolume(VideoItemBinder.companion.getVolume(VideoItemBinder.isSoundEnabled()));
                }
                Player player4 = this.player;
                if (player4 != null) {
                    // The item repeats without end, so the preview loops.
                    player4.setRepeatMode(Player.REPEAT_MODE_ALL);
                }
                Player player5 = this.player;
                if (player5 != null) {
                    // Loading never starts playback by itself; the ready-state listener below
                    // decides based on autoPlay.
                    player5.setPlayWhenReady(false);
                }
                Player player6 = this.player;
                if (player6 != null) {
                    // Every callback except onPlaybackStateChanged only calls the interface
                    // default.
                    player6.addListener(new Player.Listener() {
                        @Override
                        public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
                            Player.Listener.super.onDeviceInfoChanged(deviceInfo);
                        }

                        @Override
                        public void onDeviceVolumeChanged(int i, boolean z) {
                            Player.Listener.super.onDeviceVolumeChanged(i, z);
                        }

                        @Override
                        public void onEvents(Player player, Player.Events events) {
                            Player.Listener.super.onEvents(player, events);
                        }

                        @Override
                        public void onIsLoadingChanged(boolean z) {
                            Player.Listener.super.onIsLoadingChanged(z);
                        }

                        @Override
                        public void onIsPlayingChanged(boolean z) {
                            Player.Listener.super.onIsPlayingChanged(z);
                        }

                        @Override
                        @Deprecated
                        public void onLoadingChanged(boolean z) {
                            Player.Listener.super.onLoadingChanged(z);
                        }

                        @Override
                        public void onMaxSeekToPreviousPositionChanged(long j) {
                            Player.Listener.super.onMaxSeekToPreviousPositionChanged(j);
                        }

                        @Override
                        public void onMediaItemTransition(@Nullable MediaItem mediaItem, int i) {
                            Player.Listener.super.onMediaItemTransition(mediaItem, i);
                        }

                        @Override
                        public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
                            Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
                        }

                        @Override
                        public void onPlayWhenReadyChanged(boolean z, int i) {
                            Player.Listener.super.onPlayWhenReadyChanged(z, i);
                        }

                        @Override
                        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
                        }

                        @Override
                        public void onPlaybackSuppressionReasonChanged(int i) {
                            Player.Listener.super.onPlaybackSuppressionReasonChanged(i);
                        }

                        @Override
                        public void onPlayerError(PlaybackException playbackException) {
                            Player.Listener.super.onPlayerError(playbackException);
                        }

                        @Override
                        public void onPlayerErrorChanged(@Nullable PlaybackException playbackException) {
                            Player.Listener.super.onPlayerErrorChanged(playbackException);
                        }

                        @Override
                        @Deprecated
                        public void onPlayerStateChanged(boolean z, int i) {
                            Player.Listener.super.onPlayerStateChanged(z, i);
                        }

                        @Override
                        public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
                            Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
                        }

                        @Override
                        @Deprecated
                        public void onPositionDiscontinuity(int i) {
                            Player.Listener.super.onPositionDiscontinuity(i);
                        }

                        @Override
                        public void onPositionDiscontinuity(Player.PositionInfo positionInfo, Player.PositionInfo positionInfo2, int i) {
                            Player.Listener.super.onPositionDiscontinuity(positionInfo, positionInfo2, i);
                        }

                        @Override
                        public void onRenderedFirstFrame() {
                            Player.Listener.super.onRenderedFirstFrame();
                        }

                        @Override
                        public void onRepeatModeChanged(int i) {
                            Player.Listener.super.onRepeatModeChanged(i);
                        }

                        @Override
                        public void onSeekBackIncrementChanged(long j) {
                            Player.Listener.super.onSeekBackIncrementChanged(j);
                        }

                        @Override
                        public void onSeekForwardIncrementChanged(long j) {
                            Player.Listener.super.onSeekForwardIncrementChanged(j);
                        }

                        @Override
                        public void onShuffleModeEnabledChanged(boolean z) {
                            Player.Listener.super.onShuffleModeEnabledChanged(z);
                        }

                        @Override
                        public void onSkipSilenceEnabledChanged(boolean z) {
                            Player.Listener.super.onSkipSilenceEnabledChanged(z);
                        }

                        @Override
                        public void onSurfaceSizeChanged(int i, int i2) {
                            Player.Listener.super.onSurfaceSizeChanged(i, i2);
                        }

                        @Override
                        public void onTimelineChanged(Timeline timeline, int i) {
                            Player.Listener.super.onTimelineChanged(timeline, i);
                        }

                        @Override
                        public void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
                            Player.Listener.super.onTrackSelectionParametersChanged(trackSelectionParameters);
                        }

                        @Override
                        public void onTracksChanged(Tracks tracks) {
                            Player.Listener.super.onTracksChanged(tracks);
                        }

                        @Override
                        public void onVideoSizeChanged(VideoSize videoSize) {
                            Player.Listener.super.onVideoSizeChanged(videoSize);
                        }

                        @Override
                        public void onVolumeChanged(float f) {
                            Player.Listener.super.onVolumeChanged(f);
                        }

                        @Override
                        public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
                            Player.Listener.super.onAudioAttributesChanged(audioAttributes);
                        }

                        @Override
                        public void onAudioSessionIdChanged(int i) {
                            Player.Listener.super.onAudioSessionIdChanged(i);
                        }

                        @Override
                        public void onAvailableCommandsChanged(Player.Commands commands) {
                            Player.Listener.super.onAvailableCommandsChanged(commands);
                        }

                        @Override
                        public void onCues(CueGroup cueGroup) {
                            Player.Listener.super.onCues(cueGroup);
                        }

                        @Override
                        @Deprecated
                        public void onCues(List<Cue> list) {
                            Player.Listener.super.onCues(list);
                        }

                        @Override
                        public void onMetadata(Metadata metadata) {
                            Player.Listener.super.onMetadata(metadata);
                        }

                        @Override
                        public void onPlaybackStateChanged(int state) {
                            Player.Listener.super.onPlaybackStateChanged(state);
                            // State 3 is Player.STATE_READY. The cover is hidden, and playback
                            // starts only if autoplay is on and the view is still attached, since
                            // it may have scrolled away during loading.
                            if (state == 3) {
                                PlayerAttachListener.previewViewOf(PlayerAttachListener.this).setVisibility(View.GONE);
                                if (VideoItemBinder.isAutoPlay() && PlayerAttachListener.videoViewOf(PlayerAttachListener.this).isAttachedToWindow()) {
                                    Player currentPlayer = PlayerAttachListener.playerOf(PlayerAttachListener.this);
                                    if (currentPlayer != null && !currentPlayer.isPlaying()) {
                                        currentPlayer.play();
                                    }
                                }
                            }
                        }
                    });
                }
                Player player7 = this.player;
                if (player7 != null) {
                    // Starts loading; onPlaybackStateChanged above takes over once the media is
                    // ready.
                    player7.prepare();
                    return;
                }
                return;
            }
            // Reattach of a view that already has a player: the preview is hidden and the player
            // resumes if autoplay is on. A view rebound to another item loads that item's media.
            this.player = this.videoView.getPlayer();
            Player player8 = this.player;
            // Differing names mean the view was rebound to another item. The cover stays up, and
            // the ready listener added when the player was built hides it once the new media
            // loads. Two items with the same name are treated as the same item.
            if (player8 != null && !Objects.equals(previousTag, this.model.getName())) {
                MediaItem newItem = mediaItemOrNull();
                if (newItem == null) {
                    player8.clearMediaItems();
                } else {
                    player8.setMediaItem(newItem);
                    player8.prepare();
                }
                return;
            }
            // Same item: its media is already loaded, so the cover is hidden at once.
            this.previewView.setVisibility(View.GONE);
            // No attachment check is needed here, unlike in the ready listener, because this runs
            // on attach.
            if (player8 != null && VideoItemBinder.isAutoPlay()) {
                player8.play();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Pauses but keeps the player on the view, so a later reattach of the same item
            // resumes from the paused position.
            if (v instanceof StyledPlayerView) {
                Player player2 = ((StyledPlayerView) v).getPlayer();
                if (player2 != null) {
                    player2.pause();
                }
            }
        }
    }
}
