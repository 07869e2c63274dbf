package com.ai.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import StringTable.common.util.SafeToast;

/** A short tip: a dialog with one button on a live screen, a toast otherwise. */
public final class TipDialog {
    private TipDialog() {
    }

    public static void show(Context context, String message) {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        } else {
            SafeToast.showOnUiThread(context, message);
        }
    }
}
