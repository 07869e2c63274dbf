package sdk.core.collect;

import android.content.Context;
import android.net.Uri;

import sdk.base.app.AppContext;

/** Builds the address of a stats upload: the given URL with the app's package, version code and channel as query. */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static String buildUrl(Context context, String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("pkg", context.getPackageName())
                .appendQueryParameter("vc", String.valueOf(AppContext.getVersionCode()))
                .appendQueryParameter("ch", String.valueOf(AppContext.getChannel()))
                .build().toString();
    }
}
