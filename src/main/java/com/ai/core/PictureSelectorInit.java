/*
 * Registers an app adapter with the picture picker's PictureAppMaster. The adapter answers context
 * requests with the given application and forwards engine lookups to CameraApp.applicationLike.
 */
package com.ai.core;

import android.app.Application;
import android.content.Context;

import com.ai.app.CameraApp;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;

/** Hands the picture picker the application and, once the app is up, its picker engine. */
public final class PictureSelectorInit {
    private PictureSelectorInit() {
    }

    public static final class Holder {
        private Holder() {
        }

        public static void init(Application application) {
            PictureAppMaster.getInstance().setApp(new IApp() {
                @Override
                public Context getAppContext() {
                    return application;
                }

                @Override
                public PictureSelectorEngine getPictureSelectorEngine() {
                    // Looked up on each call rather than at init, so applicationLike is only cast
                    // when the picker asks for an engine; if it does not implement IApp, the cast
                    // throws.
                    return ((IApp) CameraApp.applicationLike).getPictureSelectorEngine();
                }
            });
        }
    }
}
