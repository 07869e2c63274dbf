/*
 * Gives the user library three fixed endpoint strings and routes typed key lookups to SyncApi, so
 * int, long and string settings are read from SyncApi, with each caller's default handed on
 * unchanged.
 */
package app.main.setup.config.impl;

import app.cloud.config.SyncApi;
import lib.user.BaseApiConfig;

public class ApiConfig extends BaseApiConfig {

    @Override
    public String getDsUrl() {
        return "https://suser.backend.example/v4/ds/w";
    }

    @Override
    public String getUserUrl() {
        return "https://suser.backend.example/v4/u/w";
    }

    @Override
    public String getDdUrl() {
        return "https://suser.backend.example/v4/dd/w";
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return SyncApi.getIntByKey(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return SyncApi.getLong(key, defaultValue);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return SyncApi.getString(key, defaultValue);
    }
}
