package org.brilaria.mediation.jd.adapter;

import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;

import app.cloud.config.SyncApi;
import strings.codec.table.StringTable;

/** Starts the JD union SDK once, with the app id from the remote ad settings. */
public final class JDInitHelper {
    private static volatile boolean sInitStatus;

    private JDInitHelper() {
    }

    public static synchronized void init(Context context) {
        if (sInitStatus || context == null) {
            return;
        }
        JadYunSdk.init(context.getApplicationContext(), SyncApi.getString(StringTable.get(""), ""));
        sInitStatus = true;
    }

    public static boolean getInitStatus() {
        return sInitStatus;
    }
}
