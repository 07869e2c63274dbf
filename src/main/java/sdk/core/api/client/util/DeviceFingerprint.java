/*
 * Builds a single-line device description from the OS release, default locale, model and build ID,
 * joined by table-supplied text. It strips non-printable characters and caches the result in a
 * shared static field for later calls.
 */
package sdk.core.api.client.util;

import android.os.Build;

import strings.codec.table.StringTable;

import java.util.Locale;

/**
 * 设备指纹工具类，用于采集并构建设备相关信息字符串。
 *
 * 该类通过获取系统版本、区域设置、机型等信息，生成一段只由可打印字符构成的设备指纹，结果会被缓存。
 *
 */
public class DeviceFingerprint {

    /**
     * 缓存的设备信息字符串，避免重复构建。
     */
    public static String cached;

    /**
     * 过滤掉不可打印的 ASCII 字符，只保留 0x20 ~ 0x7E 范围内的字符。
     *
     * @param s 原始字符串。
     * @return 只包含可打印字符的新字符串。
     */
    public static String filterPrintable(final String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Only printable ASCII survives, so tabs, newlines and non-ASCII letters such as
            // accented or CJK characters are removed, e.g. "a\tb" becomes "ab".
            if (c >= 0x20 && c <= 0x7E) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 依次拼接系统版本、区域设置、机型和 Build.ID，各段之间插入解码得到的分隔文本，
     * 过滤后缓存并返回。
     */
    public static synchronized String getDeviceInfo() {
        // Because the method is synchronized, concurrent first calls build the value once, and
        // later calls return the cached string even if the locale has since changed.
        if (cached != null) {
            return cached;
        }

        StringBuilder builder = new StringBuilder(StringTable.get(""));

        String release = Build.VERSION.RELEASE;
        if (release.length() > 0) {
            builder.append(release);
        } else {
            // An empty release is replaced by table text, while an empty model just adds nothing.
            builder.append(StringTable.get(""));
        }

        builder.append(StringTable.get(""));

        Locale locale = Locale.getDefault();
        String localeStr = locale.toString();
        builder.append(localeStr);

        builder.append(StringTable.get(""));

        String model = Build.MODEL;
        if (model.length() > 0) {
            builder.append(model);
        }

        builder.append(StringTable.get(""));

        builder.append(Build.ID);

        builder.append(StringTable.get(""));

        String finalData = builder.toString();
        // Filtering also covers the table text between fields, not only the device values.
        cached = filterPrintable(finalData);
        return cached;
    }
}
