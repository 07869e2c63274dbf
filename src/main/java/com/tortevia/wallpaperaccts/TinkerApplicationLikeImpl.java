/*
 * ApplicationLike created by Tinker that builds a CameraApp from the same constructor arguments
 * and forwards each overridden lifecycle, context and resource hook to it unchanged. Its own
 * superclass state is still set up, but the getters report the delegate's values, so CameraApp
 * holds the app's real behavior.
 */
package com.tortevia.wallpaperaccts;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.ai.app.CameraApp;
import com.tencent.tinker.entry.ApplicationLike;

@Keep
public final class TinkerApplicationLikeImpl extends ApplicationLike {
    /**
     * Created once in the constructor and never replaced; every override below goes through it.
     */
    @NonNull
    private final ApplicationLike delegate;

    public TinkerApplicationLikeImpl(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        // Given exactly the arguments this instance received, so both see the same Application,
        // flags and start times.
        delegate = new CameraApp(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public Application getApplication() {
        return delegate.getApplication();
    }

    @Override
    public long getApplicationStartElapsedTime() {
        return delegate.getApplicationStartElapsedTime();
    }

    @Override
    public long getApplicationStartMillisTime() {
        return delegate.getApplicationStartMillisTime();
    }

    @Override
    public AssetManager getAssets(AssetManager superFunction) {
        return delegate.getAssets(superFunction);
    }

    @Override
    public Context getBaseContext(Context superFunction) {
        return delegate.getBaseContext(superFunction);
    }

    @Override
    public ClassLoader getClassLoader(ClassLoader superFunction) {
        return delegate.getClassLoader(superFunction);
    }

    @Override
    public Resources getResources(Resources superFunction) {
        return delegate.getResources(superFunction);
    }

    @Override
    public Object getSystemService(String name, Object superFunction) {
        return delegate.getSystemService(name, superFunction);
    }

    @Override
    public int mzNightModeUseOf() {
        return delegate.mzNightModeUseOf();
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Nothing runs here before or after the delegate, so all attach-time setup lives in
        // CameraApp.
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onConfigurationChanged(Configuration originNewConfig) {
        delegate.onConfigurationChanged(originNewConfig);
    }

    @Override
    public void onCreate() {
        // onCreate and the later lifecycle calls forward the same way, with no work of their own.
        delegate.onCreate();
    }

    @Override
    public void onLowMemory() {
        delegate.onLowMemory();
    }

    @Override
    public void onTerminate() {
        delegate.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        delegate.onTrimMemory(level);
    }
}
