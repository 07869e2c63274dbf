/*
 * Configures the download library. Whether downloads are on is read from the static flag enabled
 * on each isEnabled call, and icons come from app resources. Each createDownloadManager call
 * builds a new DownloadHelper, no BackendNet is supplied, and the official site address is read
 * from SyncApi's base_host.prop entry.
 */
package app.main.setup.config.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.service.BackendNet;
import app.download.DownloadManager;
import app.cloud.config.SyncApi;
import lib.download.config.BaseDownloadConfig;

import com.tortevia.wallpaperaccts.R;

public class AppDownloadConfig extends BaseDownloadConfig {

    /**
     * Shared by all instances; isEnabled ignores its context argument and returns whatever this
     * holds.
     */
    public static boolean enabled;

    @Override
    public boolean isEnabled(Context context) {
        return enabled;
    }

    @Override
    public int getIconRes() {
        return R.mipmap.a;
    }

    @Override
    public Drawable getDefaultIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.na);
    }

    @Override
    public DownloadManager createDownloadManager() {
        return new DownloadHelper();
    }

    @Override
    public BackendNet getBackendNet() {
        return null;
    }

    public static String getOfficialUrl() {
        return SyncApi.getPropValue("base_host.prop", "official_url", "");
    }

    @Override
    public String getOfficialSiteUrl() {
        return getOfficialUrl();
    }
}
