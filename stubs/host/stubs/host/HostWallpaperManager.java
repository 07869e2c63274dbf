/*
 * Stand-in for the system wallpaper service on the Robolectric host (tests and the start command):
 * Robolectric 4.18.1's own WallpaperManager shadow names API 36 classes and cannot load on SDK 35.
 * Only the members the app calls: the still picture given for the home (FLAG_SYSTEM) and the
 * lock (FLAG_LOCK) screen is kept per screen until clear(); no live wallpaper is ever set here
 * (the live-wallpaper picker is the host's).
 */
package stubs.host;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperManager.class)
public class HostWallpaperManager {
    private static Bitmap home;
    private static Bitmap lock;
    private static int lastId;

    /** The picture on the home screen (FLAG_SYSTEM) or the lock screen (FLAG_LOCK), or null. */
    public static synchronized Bitmap getBitmap(int which) {
        return which == WallpaperManager.FLAG_LOCK ? lock : home;
    }

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        synchronized (HostWallpaperManager.class) {
            if ((which & WallpaperManager.FLAG_SYSTEM) != 0) {
                home = fullImage;
            }
            if ((which & WallpaperManager.FLAG_LOCK) != 0) {
                lock = fullImage;
            }
            return ++lastId;
        }
    }

    @Implementation
    protected void clear() {
        synchronized (HostWallpaperManager.class) {
            home = null;
            lock = null;
        }
    }

    @Implementation
    protected Drawable getDrawable() {
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }

    @Implementation
    protected WallpaperInfo getWallpaperInfo() {
        return null;
    }
}
