/*
 * Android view that plays one video URL through a pooled ExoPlayer and shows a sharp cover image
 * and a blurred copy until the first frame renders. loadVideo shows the cover and checks the file
 * suffix. It then stops and returns any current player to the pool, acquires another, attaches
 * player and analytics listeners, and prepares a looping source. ExoPlayer state changes become
 * PlayStateListener callbacks plus changes to the play button, keep-screen-on and visibility,
 * while a Handler polls progress every 100 ms during playback. pauseAndSavePosition and play let a
 * host drop the player and later rebuild it at the saved position, and release or detaching from
 * the window returns it to the pool.
 */
package com.ai.aigc_avatars.ui;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoFrameMetadataListener;

import playback.BlurTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import databinding.VideoPlayerViewBinding;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import playback.MediaSourceLoader;
import playback.PlayStateListener;
import playback.PlayerPool;

import strings.StringDecoder;

public final class VideoPlayerView extends ConstraintLayout {
    public final String textKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Pooled player currently bound to this view, or null when none is held; stopPlayer returns it
     * to the pool and clears it, which is why most methods here null-check it.
     */
    public ExoPlayer player;
    /**
     * Last snapshot taken by getVideoBitmap; stopPlayer recycles it, so it must not be drawn after
     * the player stops.
     */
    public Bitmap videoBitmap;
    /**
     * 0 makes loadVideo use fixed-width resizing on the player view; any other value uses
     * fixed-height.
     */
    public int resizeMode;
    public String videoUrl;
    public String coverUrl;
    /**
     * Reset to false when listeners are attached and set true once the first video frame renders,
     * so isEnded reports whether a frame has been shown for the current player.
     */
    public boolean ended;

    /**
     * Position in milliseconds saved by pauseAndSavePosition; play seeks the recreated player
     * here.
     */
    public long playbackPosition;
    /**
     * Set by play and cleared by pauseAndSavePosition; while false, each player state change
     * pauses playback, overriding the play-when-ready set in prepareSource.
     */
    public boolean playRequested;
    public PlayStateListener playStateListener;
    public Player.Listener playerListener;
    public AnalyticsListener analyticsListener;

    /**
     * Builds fresh listeners and registers them on the current player, so it must run after a
     * player is acquired; stopPlayer later removes these same instances by reference before
     * returning the player to the pool.
     */
    public final void attachPlayerListeners() {
        ended = false;

        playerListener = new Player.Listener() {

            @Override
            public void onPlayerError(PlaybackException error) {
                Player.Listener.super.onPlayerError(error);
                // On error the host gets onError with the message, then onLoadingStart, and the
                // screen is allowed to turn off again.
                PlayStateListener stateListener = getPlayStateListener();
                if (stateListener != null) {
                    stateListener.onError(error.getMessage());
                }

                notifyStoppedView(VideoPlayerView.this);
                VideoPlayerViewBinding binding = VideoPlayerView.getBinding(VideoPlayerView.this);
                FrameLayout videoFrameComponent = binding.playerView;
                if (videoFrameComponent != null) {
                    videoFrameComponent.setKeepScreenOn(false);
                }
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
                // Cases use ExoPlayer's state constants: 2 is buffering, 3 is ready and 4 is
                // ended.
                switch (playbackState) {
                    case 2:
                        // Buffering while meant to play reports loading start and hides the play
                        // button; progress polling stops in either case until the player is ready
                        // again.
                        if (playWhenReady) {
                            notifyStoppedView(VideoPlayerView.this);
                            if (VideoPlayerView.getBinding(VideoPlayerView.this).playButton.getVisibility() != 8) {
                                VideoPlayerView.getBinding(VideoPlayerView.this).playButton.setVisibility(View.GONE);
                            }
                        }
                        cancelProgressView(VideoPlayerView.this);
                        break;
                    case 4:
                        PlayStateListener stateListener = VideoPlayerView.this.getPlayStateListener();
                        if (stateListener != null) {
                            stateListener.onCompletion();
                        }
                        break;
                    case 3:
                        // Ready: the screen stays on only while playing, and the play button shows
                        // no background while playing or the play icon while paused.
                        VideoPlayerView.getBinding(VideoPlayerView.this).playerView.setKeepScreenOn(playWhenReady);

                        if (playWhenReady) {
                            VideoPlayerView.getBinding(VideoPlayerView.this).playButton.setBackgroundResource(0);
                        } else {
                            VideoPlayerView.getBinding(VideoPlayerView.this).playButton
                                    .setBackgroundResource(com.tortevia.wallpaperaccts.R.drawable.ic_play);
                        }
                        // Once actually playing, the button and player surface become visible, the
                        // host gets onPlaying and onLoadingEnd, and progress polling starts;
                        // updateProgress then reschedules itself every 100 ms.
                        if (playWhenReady) {
                            if (VideoPlayerView.getBinding(VideoPlayerView.this).playButton.getVisibility() != 0) {
                                VideoPlayerView.getBinding(VideoPlayerView.this).playButton.setVisibility(View.VISIBLE);
                            }
                            if (VideoPlayerView.getBinding(VideoPlayerView.this).playerView.getVisibility() != 0) {
                                VideoPlayerView.getBinding(VideoPlayerView.this).playerView.setVisibility(View.VISIBLE);
                            }
                            PlayStateListener readyListener = VideoPlayerView.this.getPlayStateListener();
                            if (readyListener != null) {
                                readyListener.onPlaying();
                            }
                            notifyPlayingView(VideoPlayerView.this);
                            updateProgressView(VideoPlayerView.this);
                        }
                        break;
                }
                // Runs after each state change, so a player prepared without play having been
                // called is paused right away and shows the play button.
                if (!isPlayRequestedView(VideoPlayerView.this)) {
                    pausePlayback(false);
                }
            }

            @Override
            public void onPositionDiscontinuity(int playbackState) {
                Player.Listener.super.onPositionDiscontinuity(playbackState);
                // The int here is the discontinuity reason; 0 is the automatic transition, which
                // with the repeat-one mode set in prepareSource marks each completed loop, so
                // onCompletion fires once per loop.
                if (playbackState == 0) {
                    PlayStateListener stateListener = VideoPlayerView.this.getPlayStateListener();
                    if (stateListener != null) {
                        stateListener.onCompletion();
                    }
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                Player.Listener.super.onRenderedFirstFrame();
                // The cover and loading view are hidden only at the first rendered frame, so the
                // cover stays up through initial buffering.
                setEnded(VideoPlayerView.this, true);
                hideCoverView(VideoPlayerView.this);
            }
        };
        if (player != null) {
            player.addListener(playerListener);
        }
        analyticsListener = new AnalyticsListener() {

            @Override
            public void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                AnalyticsListener.super.onVideoSizeChanged(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                // The view background turns black behind the video once its size is known;
                // stopPlayer clears it again.
                setBackgroundResource(android.R.color.black);

                // Zero sizes are skipped so the ratio never divides by zero.
                if (width != 0 && height != 0) {
                    float videoAspectRatio = (float) width / (float) height;
                    int resizedWidth = VideoPlayerView.this.getWidth();
                    int resizedHeight = VideoPlayerView.this.getHeight();
                    float viewAspectRatio = (float) resizedWidth / (float) resizedHeight;
                    // Only ratios differing by more than 0.5 trigger a resize; the constrained
                    // side is recomputed from the other and rounded up. Example: a 1920x1080 video
                    // (1.78) in a 1080x1920 view (0.56) differs by 1.21, the view is narrower, so
                    // height becomes ceil(1080 / 1.78 + 0.5) = 608 with width kept at 1080.
                    if (Math.abs(viewAspectRatio - videoAspectRatio) > 0.5) {
                        if (viewAspectRatio > videoAspectRatio) {
                            resizedWidth = (int) Math.ceil(resizedHeight * videoAspectRatio + 0.5);
                        } else {
                            resizedHeight = (int) Math.ceil(resizedWidth / videoAspectRatio + 0.5);
                        }
                        VideoPlayerView.this.onVideoSizeChanged(resizedWidth, resizedHeight);
                    }
                }
            }
        };
        if (player != null) {
            player.addAnalyticsListener(analyticsListener);
        }
    }

    /**
     * Notifies the host even when no player exists; with a player it clears play-when-ready, shows
     * the play button, halts progress polling and reports onLoadingEnd. playRequested is not
     * changed here.
     */
    public final void pausePlayback(boolean showController) {
        PlayStateListener stateListener = playStateListener;
        if (stateListener != null) {
            stateListener.onPause(showController);
        }
        if (player == null) return;

        player.setPlayWhenReady(false);
        if (binding.playButton.getVisibility() != 0) {
            binding.playButton.setVisibility(View.VISIBLE);
        }
        cancelProgressUpdates();
        notifyPlaying();
    }

    /**
     * Reports onLoadingStart before resuming; the ready-state callback later reports onLoadingEnd,
     * and the empty background hides the play icon while playing.
     */
    public final void resumePlayback() {
        if (player == null) return;

        notifyStopped();
        player.setPlayWhenReady(true);
        binding.playButton.setBackgroundResource(0);
    }

    /**
     * With no player, rebuilds one from the stored URLs and seeks to the position saved by
     * pauseAndSavePosition; with a player, just resumes. Without a stored video URL only the flag
     * changes.
     */
    public final void play() {
        playRequested = true;
        if (player == null) {
            String videoUrl = this.videoUrl;
            if (videoUrl != null) {
                String cover;
                if (this.coverUrl != null) {
                    cover = this.coverUrl;
                } else {
                    // A missing cover URL is passed on as an empty string so loadVideo always
                    // receives a non-null cover.
                    cover = "";
                }
                loadVideo(cover != null ? cover : "", videoUrl, this.resizeMode);
                ExoPlayer player = this.player;
                if (player != null) {
                    // The seek happens after prepare has begun; the position is 0 unless
                    // pauseAndSavePosition stored one.
                    player.seekTo(this.playbackPosition);
                }
            }
        } else {
            resumePlayback();
        }
    }

    /**
     * The thumbnail is requested first, even when the URL is then rejected as empty or of an
     * unsupported file type; in those cases no player is created and the listener's start is not
     * called.
     */
    public final void loadVideo(String cover, String url, int resizeMode) {
        coverUrl = cover;
        loadThumbnail(cover);
        if (url == null || url.length() == 0) {
            return;
        }
        if (!isSupportedFormat(getFileName(url))) {
            return;
        }

        this.resizeMode = resizeMode;
        PlayStateListener stateListener = playStateListener;
        if (stateListener != null) {
            stateListener.start();
        }

        videoUrl = url;

        // Any existing player is stopped and returned to the pool before a new one is acquired, so
        // its listeners cannot keep updating this view.
        if (this.player != null) {
            stopPlayer();
        }

        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        MediaSource source = null;
        // URLs ending with one decoded suffix go through MediaSourceLoader; all others, and a null
        // result from it, fall back to a default source built from the URI.
        if (StringsKt.endsWith(url, str, false)) {
            source = MediaSourceLoader.createMediaSource(getContext(), url);
        }

        player = PlayerPool.Companion.getInstance().acquire();
        // Listeners are attached only after the pooled player is assigned, because
        // attachPlayerListeners registers on this.player.
        attachPlayerListeners();

        // Resize modes 1 and 2 are the fixed-width and fixed-height modes of the styled player
        // view.
        if (this.resizeMode == 0) {
            binding.playerView.setResizeMode(1);
        } else {
            binding.playerView.setResizeMode(2);
        }
        MediaSource mediaItem = source;
        if (mediaItem == null) {
            mediaItem = new DefaultMediaSourceFactory(getContext()).createMediaSource(MediaItem.fromUri(Uri.parse(url)));
        }
        // The player is bound to the view and prepared to start at once; onLoadingStart is
        // reported now and onLoadingEnd once the ready state is reached while playing.
        binding.playerView.setPlayer(player);
        prepareSource(mediaItem);
        notifyStopped();
    }

    /**
     * Returns the text after the last slash, or an empty string when there is no slash or the URL
     * ends with one; for example a/b/name gives name and a/b/ gives empty. Any query string stays
     * attached and takes part in the suffix check.
     */
    public final String getFileName(String url) {
        int lastSlashIndex = url.lastIndexOf('/');
        if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
            String str = url.substring(lastSlashIndex + 1);
            return str;
        }
        return "";
    }

    /**
     * Clears playRequested, stores the current position (0 without a player) and fully stops, so
     * play can later rebuild the player and seek back.
     */
    public final void pauseAndSavePosition() {
        playRequested = false;
        ExoPlayer player = this.player;
        playbackPosition = player != null ? player.getCurrentPosition() : 0L;
        stopPlayer();
    }

    /**
     * Forgets the URL so play cannot recreate the player afterwards, then stops and returns any
     * held player to the pool.
     */
    public final void release() {
        videoUrl = null;
        if (player != null) {
            stopPlayer();
        }
        if (player != null) {
            PlayerPool.Companion.getInstance().release(player);
            player = null;
        }
    }

    /**
     * Lowercases the name with the root locale and accepts it when it ends with any of the eight
     * decoded suffixes.
     */
    public final boolean isSupportedFormat(String fileName) {
        List<String> supportedList = CollectionsKt.listOf(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = fileName.toLowerCase(Locale.ROOT);

        if (supportedList instanceof Collection && supportedList.isEmpty()) {
            return false;
        } else {
            Iterator iterator = supportedList.iterator();

            while (iterator.hasNext()) {
                if (StringsKt.endsWith(lowerCase, (String) iterator.next(), false)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Tears down in a fixed order: host notified, screen-on cleared, polling cancelled, surface
     * hidden and detached, listeners removed, and only then the player returned to the pool and
     * the reference cleared. Removing listeners first keeps a reused pooled player from calling
     * back into this view.
     */
    public final void stopPlayer() {
        PlayStateListener stateListener = playStateListener;
        if (stateListener != null) {
            stateListener.onStop();
        }

        notifyPlaying();
        FrameLayout videoFrame = binding.playerView;
        if (videoFrame != null) {
            videoFrame.setKeepScreenOn(false);
        }
        cancelProgressUpdates();
        StyledPlayerView playerView = binding.playerView;
        if (playerView != null) {
            playerView.setVisibility(INVISIBLE);
        }
        setBackgroundResource(0);
        binding.playerView.setPlayer(null);
        ImageView playButton = binding.playButton;
        if (playButton != null) {
            playButton.setVisibility(View.GONE);
        }
        if (analyticsListener != null) {
            if (player != null) {
                player.removeAnalyticsListener(analyticsListener);
            }
            analyticsListener = null;
        }
        if (player != null) {
            Player.Listener listener = playerListener;
            ExoPlayer player = this.player;
            player.removeListener(listener);
        }
        if (player != null) {
            PlayerPool.Companion.getInstance().release(player);
        }
        player = null;
        if (videoBitmap != null) {
            videoBitmap.recycle();
        }
    }

    /**
     * Starts the loading animation, which stays until a cover loads or hideCover runs on the first
     * frame. Only URLs ending with one of four decoded suffixes are loaded; others hide both cover
     * views.
     */
    public final void loadThumbnail(String url) {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.startLoading();

        if (!StringsKt.endsWith(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false) && !StringsKt.endsWith(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false) && !StringsKt.endsWith(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false) && !StringsKt.endsWith(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            binding.coverImage.setVisibility(View.INVISIBLE);
            binding.blurImage.setVisibility(View.INVISIBLE);
        } else {
            // The same URL is loaded twice: a sharp bitmap into coverImage and a blurred drawable
            // into blurImage, both disk-cached as source and transformed data. Either one
            // finishing stops the loading animation.
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(getContext()).asBitmap().addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException errorEventDataGlide, Object any, Target<Bitmap> targetBitmap, boolean something) {
                    // Returning true tells Glide the failure is handled, so the target gets no
                    // error callback and the loading animation keeps running.
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmapb, Object any, Target<Bitmap> targetBitmap, DataSource dataSource, boolean something) {
                    getBinding(VideoPlayerView.this).loadingView.setVisibility(View.GONE);
                    getBinding(VideoPlayerView.this).loadingView.stopLoading();
                    // Returning false lets Glide still deliver the bitmap to the target.
                    return false;
                }
            });
            bitmapRequest.diskCacheStrategy(DiskCacheStrategy.ALL).load(url).into(binding.coverImage);
            RequestManager glideBase = Glide.with(this);
            RequestBuilder<Drawable> requestBuilder = glideBase.load(url).diskCacheStrategy(DiskCacheStrategy.ALL).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException errorEventDataGlide, Object any, Target<Drawable> targetDrawable, boolean something) {
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable drawable, Object any, Target<Drawable> targetDrawable, DataSource something, boolean isFirstResource) {
                    getBinding(VideoPlayerView.this).loadingView.setVisibility(View.GONE);
                    getBinding(VideoPlayerView.this).loadingView.stopLoading();
                    return false;
                }
            });

            // BlurTransformation is applied as the bitmap transform for the background copy only.
            requestBuilder.apply(RequestOptions.bitmapTransform(new BlurTransformation(50))).into(binding.blurImage);
            binding.coverImage.setVisibility(View.VISIBLE);
            binding.blurImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets repeat-one looping, attaches the source, prepares and starts at full volume; since
     * play-when-ready is set here, onPlayerStateChanged pauses again when playRequested is false.
     */
    public final void prepareSource(MediaSource mediaSource) {
        if (player != null) {
            player.setRepeatMode(1);
        }
        if (player != null) {
            player.setMediaSource(mediaSource);
        }
        if (player != null) {
            player.prepare();
        }

        if (player != null) {
            player.setVolume(1.0F);
        }

        if (player != null) {
            player.setPlayWhenReady(true);
        }

    }

    /**
     * Receives the size recomputed by the analytics listener and by setVideoSize.
     */
    public final void onVideoSizeChanged(int width, int height) {

    }

    /**
     * Snapshots the current frame only when the player renders into a TextureView; otherwise the
     * previous value, possibly null, is returned.
     */
    public final Bitmap getVideoBitmap() {
        // Check if the surface view is a TextureView
        if (binding.playerView.getVideoSurfaceView() instanceof TextureView) {
            View surfaceView = binding.playerView.getVideoSurfaceView();
            TextureView textureView = (TextureView) surfaceView;
            // Get a snapshot bitmap from the TextureView
            videoBitmap = textureView.getBitmap();
        }

        return videoBitmap;
    }

    /**
     * One handler per view; messages with what equal to 1 drive the progress loop.
     */
    public UiHandler uiHandler = new UiHandler(this);

    // Drives the periodic progress updates while the view is attached.
    public static final class UiHandler extends Handler {
        /**
         * Held weakly so pending delayed messages do not keep a detached view alive; messages for
         * a cleared or detached view are dropped.
         */
        public final WeakReference<VideoPlayerView> viewRef;

        public UiHandler(VideoPlayerView view) {
            viewRef = new WeakReference<VideoPlayerView>(view);
        }

        @Override
        public void handleMessage(Message message) {
            VideoPlayerView component = viewRef.get();
            if (component == null || !component.isAttachedToWindow()) {
                return;
            }
            if (message.what == 1) {
                updateProgressView(component);
            }
        }
    }

    public VideoPlayerViewBinding binding;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout with this view as parent, exposing the player view, play button,
        // cover, blur and loading views.
        binding = VideoPlayerViewBinding.inflate(LayoutInflater.from(context), this);
    }

    /**
     * Each call clears pending messages, reports position as a percentage of duration and posts
     * itself again in 100 ms, forming a loop until cancelProgressUpdates runs or the view
     * detaches. Example: 2500 ms of a 10000 ms video reports 25. Without a listener nothing is
     * scheduled.
     */
    public final void updateProgress() {
        if (playStateListener == null) {
            return;
        }
        uiHandler.removeCallbacksAndMessages(null);
        ExoPlayer playerRef = player;
        if (playerRef != null) {
            PlayStateListener listener = playStateListener;
            if (listener != null) {
                listener.onProgress((int) (playerRef.getCurrentPosition() * 100.0F / playerRef.getDuration()));
            }
        }
        uiHandler.sendEmptyMessageDelayed(1, 100L);
    }

    public final void cancelProgressUpdates() {
        uiHandler.removeCallbacksAndMessages(null);
    }

    public final PlayStateListener getPlayStateListener() {
        return playStateListener;
    }

    public final void setPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    /** True when a video is loaded and ready to play (the details page lets Set/Clear run only then). */
    public final boolean isPrepared() {
        return player != null && player.getPlaybackState() == Player.STATE_READY;
    }

    public final boolean isEnded() {
        return ended;
    }

    public final AnalyticsListener getAnalyticsListener() {
        return analyticsListener;
    }

    public final void setAnalyticsListener(AnalyticsListener listener) {
        analyticsListener = listener;
    }

    /**
     * Returns null rather than 0 when no player is held, so callers can tell no video from
     * position zero.
     */
    public final Long getCurrentProgress() {
        ExoPlayer player = this.player;
        if (player != null) {
            return Long.valueOf(player.getCurrentPosition());
        }
        return null;
    }

    public final Long getDuration() {
        ExoPlayer player = this.player;
        if (player != null) {
            return Long.valueOf(player.getDuration());
        }
        return null;
    }

    /**
     * Applies only to the player held now; a later loadVideo acquires another player, so the
     * listener must be set again after each load.
     */
    public final void setFrameListener(final VideoFrameMetadataListener frameListener) {
        ExoPlayer player = this.player;
        if (player != null) {
            player.setVideoFrameMetadataListener(frameListener);
        }
    }

    public Function1<? super Boolean, Unit> onPlayAreaClickListener;

    public final Function1<Boolean, Unit> getOnPlayAreaClickListener() {
        return (Function1<Boolean, Unit>) this.onPlayAreaClickListener;
    }

    public final void setOnPlayAreaClickListener(final Function1<? super Boolean, Unit> onPlayClickListener) {
        this.onPlayAreaClickListener = onPlayClickListener;
    }

    @Override
    public void onDetachedFromWindow() {
        // Detaching notifies the host and then releases the player to the pool, so a view attached
        // again later needs loadVideo before it can play.
        super.onDetachedFromWindow();
        PlayStateListener listener = playStateListener;
        if (listener != null) {
            listener.onDetachFromWindow();
        }
        release();
    }

    /**
     * Static pass-throughs that let the anonymous listeners and UiHandler reach instance members
     * and the binding.
     */
    public static final void setVideoSize(VideoPlayerView component, int w, int h) {
        component.onVideoSizeChanged(w, h);
    }

    public static final void updateProgressView(VideoPlayerView component) {
        component.updateProgress();
    }

    public static final boolean isPlayRequestedView(VideoPlayerView component) {
        return component.playRequested;
    }

    public static final void cancelProgressView(VideoPlayerView component) {
        component.cancelProgressUpdates();
    }

    public static final void hideCoverView(VideoPlayerView component) {
        component.hideCover();
    }

    public static final void notifyPlayingView(VideoPlayerView component) {
        component.notifyPlaying();
    }

    public static final VideoPlayerViewBinding getBinding(VideoPlayerView component) {
        return component.binding;
    }

    public static final void notifyStoppedView(VideoPlayerView component) {
        component.notifyStopped();
    }

    public static final void setEnded(VideoPlayerView component, boolean b) {
        component.ended = b;
    }


    /**
     * Maps to the listener's onLoadingEnd; called when playback becomes ready while playing, and
     * on pause or stop.
     */
    public final void notifyPlaying() {
        PlayStateListener listener = playStateListener;
        if (listener != null) {
            listener.onLoadingEnd();
        }
    }

    /**
     * Maps to onLoadingStart; called after loading, on resume, when buffering while meant to play,
     * and on error.
     */
    public final void notifyStopped() {
        PlayStateListener listener = playStateListener;
        if (listener != null) {
            listener.onLoadingStart();
        }
    }

    /**
     * Runs on the first frame: hides the sharp cover and the loading animation, while the blurred
     * image stays visible behind the video.
     */
    public final void hideCover() {
        if (binding.coverImage.getVisibility() == 0) {
            binding.coverImage.setVisibility(View.INVISIBLE);
        }
        binding.loadingView.stopLoading();
        binding.loadingView.setVisibility(View.INVISIBLE);
    }

}
