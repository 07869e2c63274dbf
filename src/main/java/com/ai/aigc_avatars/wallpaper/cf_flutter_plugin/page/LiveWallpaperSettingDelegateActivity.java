/*
 * Opens a settings screen for LiveWallpaperService and reports whether it was accepted. onCreate
 * attaches WallpaperHelper and calls startSettings, which builds the intent, pins it to a
 * preferred handler when several match, adds the service component and starts it for result with
 * code 11. A nonzero result shows a toast and posts WallpaperServiceGrantedEvent, and
 * skipNextResume makes the activity finish when it resumes after the settings screen closes.
 */
package com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.page;

import strings.StringDecoder;

import helper.WallpaperHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.ai.aigc_avatars.wallpaper.cf_flutter_plugin.LiveWallpaperService;
import StringTable.common.util.SafeToast;
import common.app.event.WallpaperServiceGrantedEvent;
import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class LiveWallpaperSettingDelegateActivity extends Activity {
    public static final Launcher launcher = new Launcher();
    public static String extraText = "";
    public boolean skipNextResume = true;

    public void startSettings() {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.resolveTargetActivity(intent);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.getWallpaperComponent());
            // Code 11 must match the check in onActivityResult; passing 0 to
            // overridePendingTransition removes the open animation.
            this.startActivityForResult(intent, 11);
            this.overridePendingTransition(0, 0);
        } catch (Exception e) {
            this.finish();
        }

    }

    /**
     * Both branches return the same component; only the logged line depends on the helper's
     * enabled state.
     */
    public ComponentName getWallpaperComponent() {
        if (WallpaperHelper.INSTANCE.isEnabled()) {
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ComponentName(this, LiveWallpaperService.class);
        } else {
            Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ComponentName(this, LiveWallpaperService.class);
        }

    }

    // When several activities handle the intent, pin it to the preferred one if present.
    public final void resolveTargetActivity(Intent intent) {
        PackageManager pm = this.getPackageManager();
        final List amList = pm.queryIntentActivities(intent, 0);
        
        // With zero or one match the intent stays implicit and the system resolves it.
        if (amList.size() > 1) {
            Iterator iterator = amList.iterator();

            ResolveInfo rInfo;
            // Walks the matches until one has both the wanted class and package name; if the list
            // runs out first, the method returns and the intent is left as is.
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                Object element = iterator.next();
                rInfo = (ResolveInfo)element;
            } while(!(Objects.equals(rInfo.activityInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{})) && Objects.equals(rInfo.activityInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) || rInfo == null);

            ActivityInfo activityInfo = rInfo.activityInfo;
            // Makes the intent explicit, so the system opens that activity directly instead of
            // offering a choice.
            intent.setClassName(activityInfo.packageName, activityInfo.name);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            // RESULT_CANCELED is 0, so RESULT_OK (-1) or any custom code counts as set.
            boolean set = resultCode != 0;
            if (set) {
                SafeToast.showOnUiThread(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The subscription settings screen turns its switch on.
                EventBus.getDefault().post(new WallpaperServiceGrantedEvent());
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before startSettings, which reads the helper's enabled state through
        // getWallpaperComponent.
        WallpaperHelper.INSTANCE.attach(this);
        this.startSettings();
    }

    // The first resume follows onCreate; a later one means the settings screen returned.
    @Override
    public void onResume() {
        super.onResume();
        if (this.skipNextResume) {
            this.skipNextResume = false;
        } else {
            this.finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static final class Launcher {
        public final void startActivity(Context context, String extraText) {
            Intent intent = new Intent(context, LiveWallpaperSettingDelegateActivity.class);

            // Starting an activity from a non-Activity context such as an Application needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        }

        public Launcher() {
        }


    }
}
