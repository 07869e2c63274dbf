package helper;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;

import java.lang.ref.WeakReference;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;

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
}
