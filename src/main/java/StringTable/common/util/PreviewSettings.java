package StringTable.common.util;

import app.main.entity.UpdatePreviewModelMsg;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

public final class PreviewSettings {
    public static final PreviewSettings INSTANCE;

    static {
        PreviewSettings previewSettings = new PreviewSettings();
        INSTANCE = previewSettings;
    }

    /**
     * Reads the stored mode, advances it with convertMode, stores it back, then posts a new
     * UpdatePreviewModelMsg on the EventBus.
     */
    public final void applyPreviewModel(Context context) {
        // A missing key reads as 0, so the first call stores 1.
        int i = PrefsHelper.INSTANCE.getInt(context, "PreviewModel");
        PrefsHelper.INSTANCE.putInt(context, "PreviewModel", convertMode(i));
        EventBus.getDefault().post(new UpdatePreviewModelMsg(false, 1, null));
    }

    /* cycles the stored mode 0 -> 1 -> 2 -> 0, any other value maps to 0 */
    public final int convertMode(int i) {
        if(i != 0) {
            if(i != 1) {
                return 0;
            } else {
                return 2;
            }
        } else {
            return 1;
        }
    }
}
