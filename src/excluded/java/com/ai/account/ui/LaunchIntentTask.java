/*
 * Holds a context, phone number and login source so that a later invoke can open
 * ThirdLoginActivity through the shared launcher. The companion hands it to
 * SessionManager.runCheck in place of launching at once.
 */
package com.ai.account.ui;

import runtime.LambdaBase;

import result.VoidResult;

import function.Action;

import android.content.Context;

public final class LaunchIntentTask extends LambdaBase implements Action {
    public final Context context;
    public final String phoneNumber;
    public final String loginSource;

    public LaunchIntentTask(Context context, String str, String str2) {
        super(0);
        this.context = context;
        this.phoneNumber = str;
        this.loginSource = str2;
    }

    @Override
    public Object invoke() {
        performAction();
        return VoidResult.INSTANCE;
    }

    public final void performAction() {
        ThirdLoginActivity.launcher.launchIntent(this.context, this.phoneNumber, this.loginSource);
    }
}
