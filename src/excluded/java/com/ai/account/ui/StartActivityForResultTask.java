/*
 * Stores an activity, phone number, login source and request code so that a later invoke can start
 * ThirdLoginActivity for a result. The companion hands it to SessionManager.runCheck instead of
 * launching immediately.
 */
package com.ai.account.ui;

import runtime.LambdaBase;

import result.VoidResult;

import function.Action;

import android.app.Activity;

public final class StartActivityForResultTask extends LambdaBase implements Action {
    public final Activity activity;
    public final String phoneNumber;
    public final String loginSource;
    public final int requestCode;

    public StartActivityForResultTask(Activity activity, String str, String str2, int i) {
        super(0);
        this.activity = activity;
        this.phoneNumber = str;
        this.loginSource = str2;
        this.requestCode = i;
    }

    @Override
    public Object invoke() {
        performAction();
        return VoidResult.INSTANCE;
    }

    public final void performAction() {
        // Calls the companion's for-result launch directly, so the session check that deferred
        // this task is not run again.
        ThirdLoginActivity.Companion.accessLaunchIntentForResult(ThirdLoginActivity.launcher, this.activity, this.phoneNumber, this.loginSource, this.requestCode);
    }
}
