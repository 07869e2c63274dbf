package com.ai.base.common.track;

import android.app.Application;
import android.content.Context;

/** Work after init, run off the main thread: warms the app's default preferences. */
public final class PostInitTask {
    private PostInitTask() {
    }

    public static void run(Application application) {
        application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE).getAll();
    }
}
