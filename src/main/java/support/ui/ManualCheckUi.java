package support.ui;

import android.content.Context;
import android.widget.Toast;

import com.tortevia.wallpaperaccts.R;

import app.update.entry.UpdateEntry;
import bolts.Task;

/** What the user sees of a check they started: "checking", then "latest version" when nothing newer was found. */
public final class ManualCheckUi {
    private ManualCheckUi() {
    }

    public static void start(Context context) {
        toast(context, R.string.app_update_manual_check_start_toast);
    }

    public static void finish(Context context, UpdateEntry found) {
        if (found == null) {
            toast(context, R.string.app_update_manual_check_no_update_toast);
        }
    }

    private static void toast(Context context, int text) {
        final Context app = context.getApplicationContext();
        Task.call(() -> {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }
}
