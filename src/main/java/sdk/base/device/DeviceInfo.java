package sdk.base.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** The device ids this app can read, best first: the Android id (none without one). */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static List<String> getDeviceIds(Context context) {
        List<String> ids = new ArrayList<>();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            ids.add(androidId);
        }
        return ids;
    }
}
