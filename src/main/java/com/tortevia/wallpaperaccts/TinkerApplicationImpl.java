/*
 * Application class that starts Tinker's loader and names TinkerApplicationLikeImpl as the class
 * to create for the app's lifecycle calls.
 */
package com.tortevia.wallpaperaccts;

import androidx.annotation.Keep;

import com.tencent.tinker.loader.app.TinkerApplication;

@Keep
public final class TinkerApplicationImpl extends TinkerApplication {

    public TinkerApplicationImpl() {
        super(
                15,
                "com.tortevia.wallpaperaccts.TinkerApplicationLikeImpl",
                "com.tencent.tinker.loader.TinkerLoader",
                false,
                false
        );
    }

}
