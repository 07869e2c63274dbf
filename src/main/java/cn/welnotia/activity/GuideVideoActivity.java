/*
 * Plays one guide video from a GuideInfo passed in the intent, looping it in a PlayerView with a
 * toolbar toggle for sound. onCreate runs initViews to find views and set the retry click, then
 * handleIntent reads the extra, and setupPlayer builds a player if none is attached and calls
 * playVideo. playVideo shows a loading animation, prepares a progressive source and swaps in a
 * single listener that reveals the video when it is ready or shows the error layout on failure;
 * tapping the error layout replays the same URL. Playback pauses and resumes in onPause/onResume
 * on SDK 23 and below and in onStop/onStart above it, and onDestroy releases the player.
 */
package cn.welnotia.activity;

import welnotia.JsonAnimationView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotia.R;

import app.base.toolbar.BaseToolbarActivity;
import com.app.data.guide.GuideInfo;
import com.app.utils.ClickUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class GuideVideoActivity extends BaseToolbarActivity {
    /**
     * Starts this screen with the GuideInfo stored under "extra_data", the key handleIntent reads.
     */
    public static final Launcher Companion = new Launcher();
    /**
     * Static, so the sound choice outlives this activity and applies to every later instance in
     * the same process; starts on.
     */
    public static boolean soundEnabled = true;

    public PlayerView videoView;
    public JsonAnimationView loadingView;
    public View errorLayout;

    public GuideInfo params;

    /**
     * Keeps the listener added last so playVideo can remove it before adding a new one, leaving
     * one listener from this class on the player.
     */
    private Player.Listener playerListener;

    @Override
    public int getNavigationIconRes() {
        return R.drawable.shape_search_backgroud;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_video;
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_video_guide;
    }

    @Override
    public boolean onToolbarItemSelected(MenuItem item) {
        // Other items return false so they fall through to default handling; the sound item flips
        // the shared flag and applies it to both the icon and the volume.
        if (item.getItemId() != R.id.item_video_sound) {
            return false;
        }
        soundEnabled = !soundEnabled;
        updateSoundIcon(item);
        return true;
    }


    public final void initViews() {
        this.videoView = (PlayerView) findViewById(R.id.video_view);
        this.loadingView = (JsonAnimationView) findViewById(R.id.iv_loading);
        this.errorLayout = findViewById(R.id.layout_error);
        TextView retryButton = findViewById(R.id.tv_regenerate_button);

        // A failed lookup of the error layout throws here, at startup, instead of on a later
        // access.
        if (this.errorLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
            throw null;
        }

        // The retry click hides the error layout and replays the stored URL; with no params or a
        // null URL it only hides the layout.
        ClickUtils.INSTANCE.setOnClick(this.errorLayout, v -> {
            View layout = errorLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
                GuideInfo par = params;
                String url = par != null ? par.getMedia().getUrl() : null;
                if (url != null) {
                    playVideo(url);
                }
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
            throw null;
        });
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        Object serializableExtra = intent.getSerializableExtra("extra_data");
        // A missing extra, or one of another type, leaves params null, and setupPlayer then
        // returns without doing anything.
        this.params = serializableExtra instanceof GuideInfo ? (GuideInfo) serializableExtra : null;
        setupPlayer();
    }


    public final void setupPlayer() {
        GuideInfo par = this.params;
        if (par == null) return;

        String imageUrl = par.getMedia().getUrl();
        // 地址与封面均为空时不创建播放器
        if ((imageUrl != null && imageUrl.length() != 0 || par.getMedia().getCoverUrl().length() != 0)) {
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            // The player is built only when the view has none, so later calls reuse the existing
            // one.
            if (videoView.getPlayer() == null) {
                SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(this).build();
                videoView.setPlayer(exoPlayer);
                videoView.setUseController(false);
                // Play-when-ready starts playback as soon as the prepared source is ready, and
                // REPEAT_MODE_ONE loops the single item.
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.setRepeatMode(SimpleExoPlayer.REPEAT_MODE_ONE);

                // Applies the current sound flag to the new player's volume; if the menu item is
                // not found, the player keeps ExoPlayer's default volume of 1.0 until the toggle
                // is used.
                MenuItem soundIcon = findMenuItem(R.id.item_video_sound);
                if (soundIcon != null) {
                    updateSoundIcon(soundIcon);
                }
            }

            imageUrl = par.getMedia().getUrl();
            if (imageUrl != null) {
                playVideo(imageUrl);
            }
        }
    }


    public final void playVideo(String url) {
        Uri mediaUri = Uri.parse(url);
        // The user agent is built from the app's package name and sent with network requests made
        // by this data source.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName()));
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(mediaUri));

        if (videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        }
        Player player = videoView.getPlayer();
        // Does nothing when the attached player is not an ExoPlayer, which includes the case where
        // setupPlayer never built one.
        ExoPlayer exoPlayer = player instanceof ExoPlayer ? (ExoPlayer) player : null;
        if (exoPlayer != null) {
            showLoading();
            // prepare(MediaSource) replaces any current source, so a retry starts over with the
            // new source.
            exoPlayer.prepare(mediaSource);
            if (playerListener != null) {
                exoPlayer.removeListener(playerListener);
            }
            playerListener = new Player.Listener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // Only STATE_READY is handled: the video is shown and the loading animation
                    // stopped, and other states leave the views as they are.
                    if (playbackState == Player.STATE_READY) {
                        View view = videoView;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                            hideLoading();
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("videoView");
                        throw null;
                    }
                }

                @Override
                public void onPlayerError(PlaybackException e) {
                    // Any playback error shows the error layout, whose click handler retries with
                    // the same URL.
                    View layout = errorLayout;
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                        hideLoading();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("errorLayout");
                    throw null;
                }
            };
            exoPlayer.addListener(playerListener);
        }
    }

    public final void updateSoundIcon(MenuItem item) {
        // Sound on maps to volume 0.6 and off to 0; the icon switches to match either way.
        item.setIcon(soundEnabled ? R.drawable.ic_video_sound_on : R.drawable.ic_video_sound_off);
        if (videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        }
        Player player = videoView.getPlayer();
        // The type check yields null for any other Player type, in which case only the icon
        // changes.
        SimpleExoPlayer exoPlayer = (SimpleExoPlayer) (player instanceof SimpleExoPlayer ? player : null);
        if (exoPlayer != null) {
            exoPlayer.setVolume(soundEnabled ? 0.6f : 0.0f);
        }
    }

    public final void showLoading() {
        JsonAnimationView loadingView = this.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setRepeatCount(-1);
            loadingView.setRepeatMode(1);
            // The animation assets are set again on every call, so each retry reloads and restarts
            // the loading animation.
            loadingView.setImageAssetsFolder("lottie/guide_picture_loading/images");
            loadingView.setAnimation("lottie/guide_picture_loading/data.json");
            loadingView.playAnimation();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        handleIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoView");
            throw null;
        }
        Player player = videoView.getPlayer();
        if (player != null) {
            // Frees the player built in setupPlayer; the view still references the released
            // instance afterwards.
            player.release();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Up to SDK 23 the activity is not visible once paused, so playback stops here; above 23
        // it can stay visible while paused in multi-window mode, so stopping waits for onStop.
        if (Util.SDK_INT <= 23) {
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            // Forwards the pause to the view, then clears play-when-ready without releasing the
            // player, so a later resume continues from the same position.
            videoView.onPause();
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            Player player = videoView.getPlayer();
            SimpleExoPlayer exoPlayer = (SimpleExoPlayer) (player instanceof SimpleExoPlayer ? player : null);
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause for SDK 23 and below: resumes the view and sets play-when-ready again.
        if (Util.SDK_INT <= 23) {
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            videoView.onResume();
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            Player player = videoView.getPlayer();
            SimpleExoPlayer exoPlayer = (SimpleExoPlayer) (player instanceof SimpleExoPlayer ? player : null);
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // API 23 以上在 onStart/onStop 中恢复和暂停播放
        if (Util.SDK_INT > 23) {
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            videoView.onResume();
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            Player player = videoView.getPlayer();
            SimpleExoPlayer exoPlayer = (SimpleExoPlayer) (player instanceof SimpleExoPlayer ? player : null);
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(true);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart above SDK 23: playback stops only when the activity is no longer
        // visible.
        if (Util.SDK_INT > 23) {
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            videoView.onPause();
            if (videoView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("videoView");
                throw null;
            }
            Player player = videoView.getPlayer();
            SimpleExoPlayer exoPlayer = (SimpleExoPlayer) (player instanceof SimpleExoPlayer ? player : null);
            if (exoPlayer != null) {
                exoPlayer.setPlayWhenReady(false);
            }
        }
    }


    public final void hideLoading() {
        JsonAnimationView loadingView = this.loadingView;
        if (loadingView != null) {
            // Pauses before hiding so the looping animation does not keep running while invisible.
            loadingView.pauseAnimation();
        }

        ImageView loadingView2 = this.loadingView;
        if (loadingView2 != null) {
            loadingView2.setVisibility(View.GONE);
        }
    }


    public static final class Launcher {
        public Launcher() {
        }

        public final void startActivity(Context context, GuideInfo params) {
            // A null GuideInfo is put as a null extra, and handleIntent then leaves params null,
            // so no player is built.
            context.startActivity(new Intent(context, GuideVideoActivity.class)
                    .putExtra("extra_data", (Serializable) params));
        }
    }

}
