/*
 * Gathers app, device, screen, network, locale and identifier data into one JSON object, then
 * serializes it as a FlatBuffers InletRequest wrapped by ProtocolResponse. encodeRequest is the
 * entry point and calls buildRequestJson, which reads the application Context from AppContext.
 * Optional extension fields are collected in a separate object, DES-encrypted with DESUtil and
 * stored as one string field. The device id is cached in a static volatile field, filled once
 * under a lock. Most other helpers are small static readers that return one value, mostly as a
 * string.
 */
package sdk.mediation.core.request.protocol;

import sdk.base.app.AppContext;
import sdk.base.core.network.NetworkUtil;
import sdk.base.core.utils.AdvertisingIdUtil;
import app.shield.sdk.device.AppConstants;
import app.shield.sdk.device.DeviceInfo2;
import sdk.base.core.utils.LocationInfo;
import app.shield.sdk.device.PrefsReader;
import app.shield.sdk.device.TimeUtil;
import sdk.device.info.ImeiHelper;
import sdk.mediation.core.config.AdConfig;
import app.shield.sdk.device.DeviceIdProvider;
import strings.codec.table.StringTable;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.bun.mittmdid.help.MiitHelper;
import org.lorvaria.mediation.am.flatbuffer.InletRequest;
import org.lorvaria.mediation.am.flatbuffer.parser.ProtocolResponse;
import org.lorvaria.mediation.am.flatbuffer.utils.DESUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求体构建器
 */
public class RequestBuilder {

    public static final String UNKNOWN = StringTable.decode("");

    static {
        StringTable.decode("");
    }

    public static final String NET_2G = StringTable.decode("");
    public static final String NET_3G = StringTable.decode("");
    /**
     * Monitor used only for the one-time fill of cachedDeviceId.
     */
    public static final String LOCK = StringTable.decode("");
    /**
     * Holds the first IMEI returned by ImeiHelper; volatile so a value written inside the lock in
     * getDeviceId is seen by threads that read it without locking.
     */
    public static volatile String cachedDeviceId;

    public static String getAppKey() {
        return AppConstants.APP_KEY;
    }

    public static String getDeviceId(Context context) {
        // A null context yields an empty string even when an id was already cached.
        if (context == null) {
            return "";
        }
        // Double-checked fill: the outer test skips the lock once an id exists, and the inner test
        // stops a thread that waited on the lock from querying ImeiHelper again. If ImeiHelper
        // returns null the field stays empty and later calls retry.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            synchronized (LOCK) {
                if (TextUtils.isEmpty(cachedDeviceId)) {
                    List<String> imeis = ImeiHelper.getImeiList(context);
                    if (imeis != null) {
                        cachedDeviceId = imeis.get(0);
                    }
                }
            }
        }
        // Can be null when no IMEI list was ever obtained.
        return cachedDeviceId;
    }

    public static String getChannel() {
        return DeviceIdProvider.get();
    }

    public static String getOaid() {
        return MiitHelper.getOAID();
    }

    public static String getNetworkType(@NonNull Context context) {
        // NetworkUtil gives a byte code: -1 maps to UNKNOWN, 2, 3, 4, 8 and 9 each get their own
        // label, and every other code shares the default label.
        byte nm = NetworkUtil.getNetworkType(context);
        switch (nm) {
            case -1:
                return UNKNOWN;
            case 2:
                return NET_2G;
            case 3:
                return NET_3G;
            case 4:
                return StringTable.decode("");
            case 8:
                return StringTable.decode("");
            case 9:
                return StringTable.decode("");
            default:
                return StringTable.decode("");
        }
    }

    public static String getAppId(@NonNull Context context) {
        // Concatenating with "" turns the DeviceInfo2 result into a String, so a null result
        // becomes "null" rather than a null field.
        return "" + DeviceInfo2.getAppId(context, context.getPackageName());
    }

    public static String getAppVersion(@NonNull Context context) {
        return "" + DeviceInfo2.getAppVersion(context, context.getPackageName());
    }

    public static String getAppName(@NonNull Context context) {
        return "" + DeviceInfo2.getAppName(context);
    }

    /**
     * 1 表示横屏
     * 0 表示其他方向
     */
    public static int getOrientation(Context context) {
        int ori = context.getResources().getConfiguration().orientation;
        // Only landscape gives 1; portrait and an undefined orientation both give 0.
        return ori == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public static String getPackageName(@NonNull Context context) {
        return context.getPackageName();
    }

    public static String getMcc(@NonNull Context context) {
        String simOperator = PrefsReader.getSimOperator(context);
        if (!TextUtils.isEmpty(simOperator)) {
            // The operator string is MCC then MNC; only the five-character form is split, e.g.
            // "12345" gives "123". Any other length returns "".
            if (simOperator.length() == 5) {
                return simOperator.substring(0, 3);
            }
        }
        return "";
    }

    public static String getMnc(@NonNull Context context) {
        String simOperator = PrefsReader.getSimOperator(context);
        if (!TextUtils.isEmpty(simOperator)) {
            // For "12345" this returns "45"; a six-character operator string returns "" here too.
            if (simOperator.length() == 5) {
                return simOperator.substring(3, 5);
            }
        }
        return "";
    }

    public static String getUnknown() {
        return UNKNOWN;
    }

    public static String getScreenWidth(@NonNull Context context) {
        return "" + context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getScreenHeight(@NonNull Context context) {
        return "" + context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getScreenDensity(@NonNull Context context) {
        return "" + context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getInstallerPackage(@NonNull Context context) {
        // Any exception from the package manager becomes ""; a null installer name is passed
        // through as null.
        try {
            return context.getPackageManager().getInstallerPackageName(getPackageName(context));
        } catch (Exception ignore) {
            return "";
        }
    }

    public static String getTimeZoneOffset() {
        // The offset is requested in minutes and turned into a string.
        return "" + TimeUtil.getTimeZoneOffset(TimeUnit.MINUTES);
    }

    public static boolean isConfigEnabled() {
        // False when there is no AdConfig instance or it is not yet initialized.
        return null != AdConfig.getInstance() && AdConfig.getInstance().isInitialized();
    }

    public static JSONObject buildRequestJson(String appKey, String requestId) {

        final Context context = AppContext.getContext();
        // Without a Context nothing is collected; encodeRequest then fails on the null body and
        // returns null.
        if (null == context) {
            return null;
        }
        JSONObject body = new JSONObject();

        try {
            String appKey_ = getAppKey();
            // The key from AppConstants is added only when non-empty; the appKey parameter is
            // written separately below.
            if (!TextUtils.isEmpty(appKey_)) {
                body.putOpt(StringTable.decode(""), appKey_);
            }
            // putOpt skips null values, so any getter here that returns null simply leaves its
            // field out.
            body.putOpt(StringTable.decode(""), ImeiHelper.getClientId(context));
            body.putOpt(StringTable.decode(""), requestId);
            body.putOpt(StringTable.decode(""), UNKNOWN);

            // 手机的系统版本号
            body.putOpt(StringTable.decode(""), "" + Build.VERSION.SDK_INT);

            // 手机的系统版本名
            body.putOpt(StringTable.decode(""), "" + Build.VERSION.RELEASE);

            // 手机型号
            body.putOpt(StringTable.decode(""), Build.MODEL);

            // 手机品牌
            body.putOpt(StringTable.decode(""), Build.BRAND);

            // 屏幕的宽
            body.putOpt(StringTable.decode(""), getScreenWidth(context));

            // 屏幕的高
            body.putOpt(StringTable.decode(""), getScreenHeight(context));

            // 屏幕密度
            body.putOpt(StringTable.decode(""), getScreenDensity(context));

            // 网络类型
            body.putOpt(StringTable.decode(""), getNetworkType(context));

            // 设备方向
            body.putOpt(StringTable.decode(""), getOrientation(context));

            // 本地化参数
            body.putOpt(StringTable.decode(""), getLocale());

            // 本地时戳
            body.putOpt(StringTable.decode(""), System.currentTimeMillis());

            // 时区
            body.putOpt(StringTable.decode(""), getTimeZoneOffset());

            body.putOpt(StringTable.decode(""), AppContext.getVersionName());

            body.putOpt(StringTable.decode(""), getAppName(context));

            body.putOpt(StringTable.decode(""), AppContext.getVersionCode());

            // 包名
            body.putOpt(StringTable.decode(""), getPackageName(context));

            // 获取到APK安装来源
            body.putOpt(StringTable.decode(""), getInstallerPackage(context));

            body.putOpt(StringTable.decode(""), getAppVersion(context));

            body.putOpt(StringTable.decode(""), getAppId(context));

            // The second getDeviceId call is served from the cache. The ids go out as a
            // one-element array, and the field is omitted when no id is cached.
            if (!TextUtils.isEmpty(getDeviceId(context))) {
                JSONArray deviceIds = new JSONArray();
                deviceIds.put(getDeviceId(context));
                body.put(StringTable.decode(""), deviceIds);
            }

            // Like the later flag fields, this writes UNKNOWN when the condition holds and a fixed
            // alternate string otherwise.
            body.putOpt(StringTable.decode(""), AppConstants.FLAG_ENABLED ? UNKNOWN : StringTable.decode(""));

            // With no AdConfig instance this field is left out entirely, whereas the config flag
            // further down is always written.
            if (AdConfig.getInstance() != null) {
                body.putOpt(StringTable.decode(""), AdConfig.getInstance().canCollectDeviceInfo() ? UNKNOWN : StringTable.decode(""));
            }

            body.putOpt(StringTable.decode(""), appKey);

            body.putOpt(StringTable.decode(""), getUnknown());
            body.putOpt(StringTable.decode(""), UNKNOWN);

            body.putOpt(StringTable.decode(""), isConfigEnabled() ? UNKNOWN : StringTable.decode(""));

            // 拓展参数

            final JSONObject dt = new JSONObject();
            // Extension fields go into dt rather than body, so they are sent only in encrypted
            // form.
            LocationInfo location = LocationInfo.obtain(AppContext.getContext());
            if (location != null) {
                double latitude = location.latitude;
                double longitude = location.longitude;
                dt.putOpt(StringTable.decode(""), latitude);
                dt.putOpt(StringTable.decode(""), longitude);
            }

            // Serial number, MCC and MNC are read only when PrefsReader reports that phone state
            // can be read; each is also skipped when empty.
            if (PrefsReader.canReadPhoneState(AppContext.getContext())) {

                String serialno = PrefsReader.getSerialNumber(AppContext.getContext());
                if (!TextUtils.isEmpty(serialno)) {
                    dt.putOpt(StringTable.decode(""), serialno);
                }

                // mcc
                String mcc = getMcc(context);
                if (!TextUtils.isEmpty(mcc)) {
                    dt.putOpt(StringTable.decode(""), mcc);
                }

                // mnc
                String mnc = getMnc(context);
                if (!TextUtils.isEmpty(mnc)) {
                    dt.putOpt(StringTable.decode(""), mnc);
                }
            }

            // From Android 10 onward the OAID from MiitHelper is sent. On older versions the
            // DeviceIdProvider value goes under its own key instead, unless it is empty or equals
            // a fixed decoded string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                String oaid = getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    dt.putOpt(StringTable.decode(""), oaid);
                }
            } else {
                String channel = getChannel();
                if (!TextUtils.isEmpty(channel) &&
                        !TextUtils.equals(channel, StringTable.decode(""))) {
                    dt.putOpt(StringTable.decode(""), getChannel());
                }
            }

            // The advertising id is added on every API level whenever it is non-empty.
            String oid = AdvertisingIdUtil.getAdvertisingId(AppContext.getContext());
            if (!TextUtils.isEmpty(oid)) {
                dt.putOpt(StringTable.decode(""), oid);
            }

            // dt.toString() is at least "{}", so the encrypted field is written even when dt holds
            // no entries.
            String data = dt.toString();
            // DES 加密数据的拓展字段
            if (!TextUtils.isEmpty(data)) {
                String dsEnData = DESUtil.entrypt(data);
                body.putOpt(StringTable.decode(""), dsEnData);
            }

        } catch (JSONException ignore) {
        }

        return body;
    }

    public static byte[] encodeRequest(String appKey, String requestId) {

        // Any exception, including a null body from buildRequestJson, is printed and gives a null
        // return, which EncryptedRequestBody turns into an IOException.
        try {
            JSONObject body = buildRequestJson(appKey, requestId);
            String data = body.toString();

            FlatBufferBuilder builder = new FlatBufferBuilder();
            // The whole JSON text becomes a single string field of the InletRequest table; finish
            // must run before sizedByteArray, which returns only the used bytes.
            final int modelRequest = InletRequest.createInletRequest(builder, builder.createString(data));
            builder.finish(modelRequest);
            byte[] bRequest = builder.sizedByteArray();

            ProtocolResponse protocolResponse = new ProtocolResponse(bRequest);
            return protocolResponse.serialize((byte) 81);

        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return null;
    }
}
