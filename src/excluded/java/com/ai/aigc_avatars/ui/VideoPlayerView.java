package com.ai.aigc_avatars.ui;

import OPOPRD.QOPROPBQ_2;

import ORRDBRQ.GARDETOR_2;

import RBBDRD.BD_2;
import RBBDRD.BOPRORBP_2;

import RPRDPP.BQOD_2;
import RPRDPP.DBBDPRPR_2;
import RPRDPP.POD_2;
import RPRDPP.RPPPRB_2;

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
    public DBBDPRPR_2 player;
    public Bitmap videoBitmap;
    public int resizeMode;
    public String videoUrl;
    public String coverUrl;
    public boolean ended;

    public long playbackPosition;
    public boolean playRequested;
    public PlayStateListener playStateListener;
    public RPPPRB_2.PDBPBQBB_2 playerListener;
    public DBDDQBORD.OQOROBBB_2 analyticsListener;

    public final void attachPlayerListeners() {
        ended = false;

        playerListener = new RPPPRB_2.PDBPBQBB_2() {

            @Override
            public void BOPR(POD_2 error) {
                RPPPRB_2.PDBPBQBB_2.super.BOPR(error);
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
            public void PDO(boolean playWhenReady, int playbackState) {
                RPPPRB_2.PDBPBQBB_2.super.PDO(playWhenReady, playbackState);
                switch (playbackState) {
                    case 2:
                        if (playWhenReady) {
                            notifyStoppedView(VideoPlayerView.this);
                            if (VideoPlayerView.getBinding(VideoPlayerView.this).playButton.getVisibility() != 8) {
                                VideoPlayerView.getBinding(VideoPlayerView.this).playButton.setVisibility(8);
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
                        VideoPlayerView.getBinding(VideoPlayerView.this).playerView.setKeepScreenOn(playWhenReady);

                        if (playWhenReady) {
                            VideoPlayerView.getBinding(VideoPlayerView.this).playButton.setBackgroundResource(0);
                        } else {
                            VideoPlayerView.getBinding(VideoPlayerView.this).playButton
                                    .setBackgroundResource(com.tortevia.wallpaperaccts.R.drawable.ic_play);
                        }
                        if (playWhenReady) {
                            if (VideoPlayerView.getBinding(VideoPlayerView.this).playButton.getVisibility() != 0) {
                                VideoPlayerView.getBinding(VideoPlayerView.this).playButton.setVisibility(0);
                            }
                            if (VideoPlayerView.getBinding(VideoPlayerView.this).playerView.getVisibility() != 0) {
                                VideoPlayerView.getBinding(VideoPlayerView.this).playerView.setVisibility(0);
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
                if (!isPlayRequestedView(VideoPlayerView.this)) {
                    pausePlayback(false);
                }
            }

            @Override
            public void RQBBRP(int playbackState) {
                RPPPRB_2.PDBPBQBB_2.super.RQBBRP(playbackState);
                if (playbackState == 0) {
                    PlayStateListener stateListener = VideoPlayerView.this.getPlayStateListener();
                    if (stateListener != null) {
                        stateListener.onCompletion();
                    }
                }
            }

            @Override
            public void ODPBBQBQ() {
                RPPPRB_2.PDBPBQBB_2.super.ODPBBQBQ();
                setEnded(VideoPlayerView.this, true);
                hideCoverView(VideoPlayerView.this);
            }
        };
        if (player != null) {
            player.QPDPRPD(playerListener);
        }
        analyticsListener = new DBDDQBORD.OQOROBBB_2() {

            @Override
            public void QRPOBRDQP(DBDDQBORD.OQOROBBB_2.DOBQPOR_2 eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                DBDDQBORD.OQOROBBB_2.super.QRPOBRDQP(eventTime, width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                setBackgroundResource(android.R.color.black);

                if (width != 0 && height != 0) {
                    float videoAspectRatio = (float) width / (float) height;
                    int resizedWidth = VideoPlayerView.this.getWidth();
                    int resizedHeight = VideoPlayerView.this.getHeight();
                    float viewAspectRatio = (float) resizedWidth / (float) resizedHeight;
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
            player.QDR(analyticsListener);
        }
    }

    public final void pausePlayback(boolean showController) {
        PlayStateListener stateListener = playStateListener;
        if (stateListener != null) {
            stateListener.onPause(showController);
        }
        if (player == null) return;

        player.QOPROPBQ(false);
        if (binding.playButton.getVisibility() != 0) {
            binding.playButton.setVisibility(0);
        }
        cancelProgressUpdates();
        notifyPlaying();
    }

    public final void resumePlayback() {
        if (player == null) return;

        notifyStopped();
        player.QOPROPBQ(true);
        binding.playButton.setBackgroundResource(0);
    }

    public final void play() {
        playRequested = true;
        if (player == null) {
            String videoUrl = this.videoUrl;
            if (videoUrl != null) {
                String cover;
                if (this.coverUrl != null) {
                    cover = this.coverUrl;
                } else {
                    cover = "";
                }
                loadVideo(cover != null ? cover : "", videoUrl, this.resizeMode);
                DBBDPRPR_2 player = this.player;
                if (player != null) {
                    player.seekTo(this.playbackPosition);
                }
            }
        } else {
            resumePlayback();
        }
    }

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

        if (this.player != null) {
            stopPlayer();
        }

        String str = StringDecoder.decode(new byte[]{}, new byte[]{});
        BD_2 source = null;
        if (PRDPRDPQ.QQRDQOPDP_2.QQRDQOPDP(url, str, false, 2, null)) {
            source = MediaSourceLoader.createMediaSource(getContext(), url);
        }

        player = PlayerPool.Companion.getInstance().acquire();
        attachPlayerListeners();

        if (this.resizeMode == 0) {
            binding.playerView.setResizeMode(1);
        } else {
            binding.playerView.setResizeMode(2);
        }
        BD_2 mediaItem = source;
        if (mediaItem == null) {
            mediaItem = new BOPRORBP_2(getContext()).DOBQPOR(BQOD_2.CYVOVIA(Uri.parse(url)));
        }
        binding.playerView.setPlayer(player);
        prepareSource(mediaItem);
        notifyStopped();
    }

    public final String getFileName(String url) {
        int lastSlashIndex = PRDPRDPQ.BQBOR_2.BOPR(url, '/', 0, false, 6, null);
        if (lastSlashIndex != -1 && lastSlashIndex < url.length() - 1) {
            String str = url.substring(lastSlashIndex + 1);
            return str;
        }
        return "";
    }

    public final void pauseAndSavePosition() {
        playRequested = false;
        DBBDPRPR_2 player = this.player;
        playbackPosition = player != null ? player.getCurrentPosition() : 0L;
        stopPlayer();
    }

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

    public final boolean isSupportedFormat(String fileName) {
        List<String> supportedList = GARDETOR_2.QQRBPOO(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        String lowerCase = fileName.toLowerCase(Locale.ROOT);

        if (supportedList instanceof Collection && supportedList.isEmpty()) {
            return false;
        } else {
            Iterator iterator = supportedList.iterator();

            while (iterator.hasNext()) {
                if (PRDPRDPQ.QQRDQOPDP_2.QQRDQOPDP(lowerCase, (String) iterator.next(), false, 2, null)) {
                    return true;
                }
            }
            return false;
        }
    }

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
            playButton.setVisibility(8);
        }
        if (analyticsListener != null) {
            if (player != null) {
                player.QOPQQODO(analyticsListener);
            }
            analyticsListener = null;
        }
        if (player != null) {
            RPPPRB_2.PDBPBQBB_2 listener = playerListener;
            DBBDPRPR_2 player = this.player;
            player.QRPDQBRPP(listener);
        }
        if (player != null) {
            PlayerPool.Companion.getInstance().release(player);
        }
        player = null;
        if (videoBitmap != null) {
            videoBitmap.recycle();
        }
    }

    public final void loadThumbnail(String url) {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.startLoading();

        if (!PRDPRDPQ.QQRDQOPDP_2.QQRDQOPDP(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2, null) && !PRDPRDPQ.QQRDQOPDP_2.QQRDQOPDP(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2, null) && !PRDPRDPQ.QQRDQOPDP_2.QQRDQOPDP(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2, null) && !PRDPRDPQ.QQRDQOPDP_2.QQRDQOPDP(url, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2, null)) {
            binding.coverImage.setVisibility(View.INVISIBLE);
            binding.blurImage.setVisibility(View.INVISIBLE);
        } else {
            RequestBuilder<Bitmap> bitmapRequest = Glide.with(getContext()).asBitmap().addListener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(GlideException errorEventDataGlide, Object any, Target<Bitmap> targetBitmap, boolean something) {
                    return true;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmapb, Object any, Target<Bitmap> targetBitmap, DataSource dataSource, boolean something) {
                    getBinding(VideoPlayerView.this).loadingView.setVisibility(View.GONE);
                    getBinding(VideoPlayerView.this).loadingView.stopLoading();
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

            requestBuilder.apply(RequestOptions.bitmapTransform(new DPDPPP.QOQ_2(50))).into(binding.blurImage);
            binding.coverImage.setVisibility(View.VISIBLE);
            binding.blurImage.setVisibility(View.VISIBLE);
        }

    }

    public final void prepareSource(BD_2 mediaSource) {
        if (player != null) {
            player.setRepeatMode(1);
        }
        if (player != null) {
            player.DPPRBRDOP(mediaSource);
        }
        if (player != null) {
            player.prepare();
        }

        if (player != null) {
            player.CYVOVIA(1.0F);
        }

        if (player != null) {
            player.QOPROPBQ(true);
        }

    }

    public final void onVideoSizeChanged(int width, int height) {

    }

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

    public UiHandler uiHandler = new UiHandler(this);

    // Drives the periodic progress updates while the view is attached.
    public static final class UiHandler extends Handler {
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
        binding = VideoPlayerViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public final void updateProgress() {
        if (playStateListener == null) {
            return;
        }
        uiHandler.removeCallbacksAndMessages(null);
        DBBDPRPR_2 playerRef = player;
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

    public final boolean isEnded() {
        return ended;
    }

    public final DBDDQBORD.OQOROBBB_2 getAnalyticsListener() {
        return analyticsListener;
    }

    public final void setAnalyticsListener(DBDDQBORD.OQOROBBB_2 listener) {
        analyticsListener = listener;
    }

    public final Long getCurrentProgress() {
        DBBDPRPR_2 player = this.player;
        if (player != null) {
            return Long.valueOf(player.getCurrentPosition());
        }
        return null;
    }

    public final Long getDuration() {
        DBBDPRPR_2 player = this.player;
        if (player != null) {
            return Long.valueOf(player.getDuration());
        }
        return null;
    }

    public final void setFrameListener(final BRDBPQD.QOPROPBQ_2 frameListener) {
        DBBDPRPR_2 player = this.player;
        if (player != null) {
            player.OQPDRB(frameListener);
        }
    }

    public QOPROPBQ_2<? super Boolean, DRQDQRQRQ.DBBDPRPR_2> onPlayAreaClickListener;

    public final QOPROPBQ_2<Boolean, DRQDQRQRQ.DBBDPRPR_2> getOnPlayAreaClickListener() {
        return (QOPROPBQ_2<Boolean, DRQDQRQRQ.DBBDPRPR_2>) this.onPlayAreaClickListener;
    }

    public final void setOnPlayAreaClickListener(final QOPROPBQ_2<? super Boolean, DRQDQRQRQ.DBBDPRPR_2> onPlayClickListener) {
        this.onPlayAreaClickListener = onPlayClickListener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        PlayStateListener listener = playStateListener;
        if (listener != null) {
            listener.onDetachFromWindow();
        }
        release();
    }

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


    public final void notifyPlaying() {
        PlayStateListener listener = playStateListener;
        if (listener != null) {
            listener.onLoadingEnd();
        }
    }

    public final void notifyStopped() {
        PlayStateListener listener = playStateListener;
        if (listener != null) {
            listener.onLoadingStart();
        }
    }

    public final void hideCover() {
        if (binding.coverImage.getVisibility() == 0) {
            binding.coverImage.setVisibility(4);
        }
        binding.loadingView.stopLoading();
        binding.loadingView.setVisibility(4);
    }

}
