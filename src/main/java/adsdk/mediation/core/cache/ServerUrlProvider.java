package adsdk.mediation.core.cache;

import strings.codec.table.StringTable;
import misadex.mediation.core.provider.Provider;
import app.cloud.config.SyncApi;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.google.common.base.Strings;

final public class ServerUrlProvider {
    public static final String serverUrlKey;

    static {
        StringTable.decode("");
        serverUrlKey = StringTable.decode("");
    }

    @SuppressLint("LongLogTag")
    @NonNull
    public static String getServerUrl() {
        String url = SyncApi.getString(serverUrlKey, null);
        // the default comes from the app's Provider (named by a hidden class name): asked only when no remote value
        url = Strings.isNullOrEmpty(url) ? Provider.getInstance().getSdkName() : url;
        return url;
    }
}
