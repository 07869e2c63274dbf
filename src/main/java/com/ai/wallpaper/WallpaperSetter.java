package com.ai.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.tortevia.wallpaperaccts.R;

import StringTable.common.util.SafeToast;
import StringTable.core.wallpaper.dialog.PatchLogger;
import kotlin.Unit;

/**
 * Sets a picture as the phone's wallpaper: asks in the bottom sheet whether it goes on the home
 * screen, the lock screen or both, then hands the bitmap to the WallpaperManager and toasts the
 * outcome.
 */
public final class WallpaperSetter {
    private static final String TAG = "WallpaperSetter";

    public void setAsWallpaper(Context context, String wallpaperId, Bitmap bitmap) {
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            // No screen to show the choice on: set it on both screens.
            apply(context, wallpaperId, bitmap, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            return;
        }
        PatchLogger dialog = new PatchLogger();
        dialog.setWallpaperCallback(() -> {
            apply(context, wallpaperId, bitmap, WallpaperManager.FLAG_SYSTEM);
            return Unit.INSTANCE;
        });
        dialog.setLockScreenCallback(() -> {
            apply(context, wallpaperId, bitmap, WallpaperManager.FLAG_LOCK);
            return Unit.INSTANCE;
        });
        dialog.setBothCallback(() -> {
            apply(context, wallpaperId, bitmap, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK);
            return Unit.INSTANCE;
        });
        dialog.show(activity.getSupportFragmentManager(), "SetWallpaperDialog");
    }

    /** Returns whether the wallpaper was set; which is WallpaperManager.FLAG_SYSTEM and/or FLAG_LOCK. */
    public boolean apply(Context context, String wallpaperId, Bitmap bitmap, int which) {
        try {
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which);
            SafeToast.showResOnUiThread(context, R.string.feed_wallpaper_set);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "set wallpaper " + wallpaperId + " failed", e);
            SafeToast.showResOnUiThread(context, R.string.feed_wallpaper_failed);
            return false;
        }
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
