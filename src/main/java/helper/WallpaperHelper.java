package helper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;
import sdk.base.app.AppContext;

/** Knows whether the app's live wallpaper is the one in use, and which screen asked to set it. */
public final class WallpaperHelper {
    public static final WallpaperHelper INSTANCE = new WallpaperHelper();

    public WeakReference<Activity> host = new WeakReference<>(null);
    public Context context;

    private WallpaperHelper() {
    }

    /** Remembers the screen that opens the system live-wallpaper picker. */
    public void attach(Activity activity) {
        host = new WeakReference<>(activity);
        context = activity.getApplicationContext();
    }

    /** True when the system's current wallpaper is the app's live wallpaper service. */
    public boolean isEnabled() {
        // Screens that did not open the picker ask too: fall back on the app context.
        Context context = this.context != null ? this.context : AppContext.getContext();
        if (context == null) {
            return false;
        }
        WallpaperInfo info;
        try {
            info = WallpaperManager.getInstance(context).getWallpaperInfo();
        } catch (RuntimeException | LinkageError e) {
            // Some hosts (Robolectric, trimmed system images) cannot describe the current wallpaper.
            return false;
        }
        return info != null && context.getPackageName().equals(info.getPackageName())
                && LiveWallpaperService.class.getName().equals(info.getServiceName());
    }

    /** The system's current (still) wallpaper as a bitmap, or null when it cannot be read. */
    public Bitmap getWallpaperBitmap() {
        try {
            Drawable drawable = WallpaperManager.getInstance(AppContext.getContext()).getDrawable();
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        } catch (RuntimeException | LinkageError e) {
            return null;
        }
    }
}
