package com.ai.aigc_avatars.wallpaper.cf_flutter_plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;

import com.ai.aigc_avatars.ui.LiveWallpaperDetailsPage;
import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page.LiveWallpaperSettingDelegateActivity;

import download.EventBus;

/**
 * The app's video live wallpaper (the service LiveWallpaperSettingDelegateActivity hands to the
 * system picker): loops, muted, the video file the details page downloaded for the wallpaper id it
 * posted under {@link LiveWallpaperDetailsPage#wallpaperIdKey}.
 */
public class LiveWallpaperService extends WallpaperService {
    /** Shown while no video is downloaded: the wallpaper in use when the subscription was switched on. */
    public static Bitmap stillPicture;

    /** Opens the system picker for this service, which shows the given picture until a video is there. */
    public static void requestSetWallpaper(Activity activity, Bitmap bitmap) {
        stillPicture = bitmap;
        LiveWallpaperSettingDelegateActivity.launcher.startActivity(activity, "");
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    /** The downloaded video file of the last posted wallpaper id, or null. */
    public File findVideoFile() {
        Object id = EventBus.get(LiveWallpaperDetailsPage.wallpaperIdKey);
        File root = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return id == null || root == null ? null : find(root, String.valueOf(id));
    }

    private static File find(File dir, String prefix) {
        File[] children = dir.listFiles();
        if (children == null) {
            return null;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                File found = find(child, prefix);
                if (found != null) {
                    return found;
                }
            } else if (child.getName().startsWith(prefix)) {
                return child;
            }
        }
        return null;
    }

    public class VideoEngine extends Engine {
        public MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            File file = findVideoFile();
            if (file == null) {
                drawStillPicture(holder);
                return;
            }
            try {
                player = new MediaPlayer();
                player.setSurface(holder.getSurface());
                player.setDataSource(file.getPath());
                player.setLooping(true);
                player.setVolume(0f, 0f);
                player.prepare();
                player.start();
            } catch (Exception e) {
                releasePlayer();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) {
                return;
            }
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            releasePlayer();
        }

        public void drawStillPicture(SurfaceHolder holder) {
            Canvas canvas = stillPicture == null ? null : holder.lockCanvas();
            if (canvas != null) {
                canvas.drawBitmap(stillPicture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                holder.unlockCanvasAndPost(canvas);
            }
        }

        public void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }
}
