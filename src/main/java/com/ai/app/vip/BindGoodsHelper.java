package com.ai.app.vip;

import android.content.Context;

import sdk.storage.prefs.PrefsHelper;

/**
 * Goods sold bound to a subscription (extra.bindGoodsId set, pay mode on) can be bought once per
 * device: a bought one is remembered in the "vip_bind_goods" prefs file.
 */
public final class BindGoodsHelper {
    public static final BindGoodsHelper INSTANCE = new BindGoodsHelper();

    private static final String FILE = "vip_bind_goods";

    private BindGoodsHelper() {
    }

    public boolean canBuy(Context context, String goodsId) {
        return !PrefsHelper.getBoolean(FILE, context, goodsId, false);
    }

    public void markBought(Context context, String goodsId) {
        PrefsHelper.putBoolean(FILE, context, goodsId, true);
    }
}
