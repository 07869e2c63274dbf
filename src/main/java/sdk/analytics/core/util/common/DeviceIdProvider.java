/*
 * Supplies device identifiers: getDeviceId returns the first id from DeviceInfo, with a decoded
 * fallback value, once telemetry is ready; generateUniqueId hashes random and time-based parts
 * together with that id or a system setting; getOaid reads the OAID through MiitHelper with its
 * own fallback. Failures from the underlying lookups are swallowed, so callers get a fallback
 * value instead of an exception.
 */
package sdk.analytics.core.util.common;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.bun.mittmdid.help.MiitHelper;

import sdk.ads.core.data.HashUtil;
import sdk.base.app.AppContext;
import sdk.base.device.DeviceInfo;
import strings.codec.table.StringTable;

public class DeviceIdProvider {
    static {
        StringTable.decode("");
        Collections.synchronizedSet(new HashSet<String>());
    }

    public static String getDeviceId() {
        // Before telemetry is ready no lookup is attempted and null is returned, which callers
        // must handle.
        if (!engine.core.Telemetry.obtain().isReady()) {
            return null;
        }
        String deviceId = null;
        List<String> deviceIds = null;
        try {
            Context context = AppContext.getContext();
            deviceIds = DeviceInfo.getDeviceIds(context);
        } catch (Exception ignored) {
        }
        if (deviceIds != null && deviceIds.size() > 0) {
            deviceId = deviceIds.get(0);
        }
        // Covers a lookup that threw, an empty list, and a first entry that is null or empty.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = StringTable.decode("");
        }
        return deviceId;
    }


    /**
     * A random UUID and System.nanoTime() are part of the hashed input, so every call returns a
     * different value even on the same device.
     */
    public static String generateUniqueId() {
        Context context = AppContext.getContext();
        final String tmDevice, tmSerial, idPart;
        tmDevice = UUID.randomUUID().toString();
        final long nanoTimes = System.nanoTime();
        tmSerial = String.valueOf(nanoTimes);

        // Falls back to a system setting when no device id is available
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId) || deviceId.equals(StringTable.decode(""))) {
            idPart = Settings.System.getString(context.getContentResolver(), StringTable.decode(""));
        } else {
            idPart = deviceId;
        }
        // If the system setting is missing, Java string concatenation adds the text "null" rather
        // than failing.
        return HashUtil.hexDigest(tmDevice + tmSerial + idPart);
    }

    public static String getOaid() {
        String oaid = null;
        try {
            oaid = MiitHelper.getOAID();
        } catch (Exception e) {}
        // A null, empty or specific sentinel OAID is replaced by a decoded default, so non-null
        // text is always returned.
        if (oaid == null || oaid.length() <= 0 || oaid.equals(StringTable.decode(""))) {
            oaid = StringTable.decode("");
        }
        return oaid;
    }
}
