/*
 * Resolves server base URLs from keys in the remote config file "ai_common_host.prop". Each getter
 * falls back to a built-in default when the key is absent or the lookup yields null, and the
 * refund page URL is built on the VIP host.
 */
package com.app.config.host;

import app.cloud.config.SyncApi;

public final class AppConfig {
    public static final  String getShopHost() {
        String str = SyncApi.INSTANCE.getStringOr("ai_common_host.prop", "ai.host", "https://shop.service.example/");
        // Guards against getStringOr returning null even though a default was passed.
        return str != null ? str : "https://shop.service.example/";
    }

    public static final  String getVipHost() {
        String str = SyncApi.INSTANCE.getStringOr("ai_common_host.prop", "vip.host", "https://equity-api.service.example/");
        return str != null ? str : "https://equity-api.service.example/";
    }

    /** The account server (login, logout, account deletion). */
    public static final  String getAccountHost() {
        String str = SyncApi.INSTANCE.getStringOr("ai_common_host.prop", "account.host", "https://account.service.example/");
        return str != null ? str : "https://account.service.example/";
    }

    /** The refund web page (RefundH5Activity): served by the VIP host. */
    public static final  String getRefundUrl() {
        // Appends the path directly, so it relies on the host ending in a slash, as the built-in
        // default does.
        return getVipHost() + "refund/h5";
    }
}
