package sdk.analytics.core.util.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads one value from the application's manifest meta-data and returns it as text, using an empty
 * string in place of a missing value.
 */
public class MetaDataReader {

    public static String readMetaData(Context context, String key) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                return "";
            }
            // Non-string values are converted with toString, so an integer meta-data value of 5
            // comes back as "5".
            Object object = info.metaData.get(key);
            return object == null ? "" : object.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup fails, so every failure path yields the same empty
        // string as a missing key.
        return "";
    }

}
