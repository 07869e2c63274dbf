/*
 * A Runnable that, when run, writes one info line naming the application's package under the
 * InitCallback tag.
 */
package com.ai.core;

import android.app.Application;
import android.util.Log;

/** Run when the libraries' first init has finished. */
public final class InitCallback implements Runnable {
    private final Application application;

    public InitCallback(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        Log.i("InitCallback", "init finished for " + application.getPackageName());
    }
}
