package app.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.core.util.UpdateHelper;
import StringTable.common.util.SafeToast;

import com.tortevia.wallpaperaccts.R;

/**
 * Manual update check from the settings screen: with a newer version recorded it opens that
 * version's download address, otherwise it tells the user the app is up to date.
 */
public final class UpdateScheduler {
    private UpdateScheduler() {
    }

    public static void schedule(Context context) {
        String url = UpdateHelper.Companion.getDownloadUrl(context);
        if (UpdateHelper.Companion.isUpdateAvailable(context) && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return;
            } catch (Exception ignored) {
            }
        }
        SafeToast.showOnUiThread(context, context.getString(R.string.mine_update_latest));
    }
}
