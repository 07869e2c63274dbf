// Stands in for Tencent Tinker's com.tencent.tinker.loader.app.TinkerApplication (not served by Maven Central):
// an Application that runs the named loader, builds the named ApplicationLike delegate by reflection in
// attachBaseContext and forwards the Application's calls to it.
package com.tencent.tinker.loader.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * In attachBaseContext it records the start times, runs the named loader's tryLoad by reflection,
 * then builds the named ApplicationLike with those values. It then forwards the lifecycle calls
 * and the resource, class loader, asset, service and base-context lookups to that delegate. Until
 * the delegate exists, each lookup returns the Application's own value. A loader that fails leaves
 * an empty result Intent, while a delegate that cannot be built throws IllegalStateException.
 */
public abstract class TinkerApplication extends Application {
    private final int tinkerFlags;
    private final boolean tinkerLoadVerifyFlag;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean useDelegateLastClassLoader;

    private long applicationStartElapsedTime;
    private long applicationStartMillisTime;
    private Intent tinkerResultIntent;
    private ApplicationLike applicationLike;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag, boolean useDelegateLastClassLoader) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
        this.useDelegateLastClassLoader = useDelegateLastClassLoader;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        applicationStartElapsedTime = SystemClock.elapsedRealtime();
        applicationStartMillisTime = System.currentTimeMillis();
        loadTinker();
        applicationLike = createDelegate();
        applicationLike.onBaseContextAttached(base);
    }

    private void loadTinker() {
        try {
            Class<?> loader = Class.forName(loaderClassName, false, TinkerApplication.class.getClassLoader());
            Object instance = loader.getConstructor().newInstance();
            tinkerResultIntent = (Intent) loader.getMethod("tryLoad", TinkerApplication.class).invoke(instance, this);
        } catch (Throwable e) {
            tinkerResultIntent = new Intent();
        }
    }

    private ApplicationLike createDelegate() {
        try {
            Class<?> delegateClass = Class.forName(delegateClassName, false, TinkerApplication.class.getClassLoader());
            return (ApplicationLike) delegateClass
                    .getConstructor(Application.class, int.class, boolean.class, long.class, long.class, Intent.class)
                    .newInstance(this, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                            applicationStartMillisTime, tinkerResultIntent);
        } catch (Throwable e) {
            throw new IllegalStateException("create ApplicationLike delegate failed: " + delegateClassName, e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (applicationLike != null) {
            applicationLike.onCreate();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (applicationLike != null) {
            applicationLike.onTerminate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (applicationLike != null) {
            applicationLike.onLowMemory();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (applicationLike != null) {
            applicationLike.onTrimMemory(level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (applicationLike != null) {
            applicationLike.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        return applicationLike != null ? applicationLike.getResources(resources) : resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        ClassLoader classLoader = super.getClassLoader();
        return applicationLike != null ? applicationLike.getClassLoader(classLoader) : classLoader;
    }

    @Override
    public AssetManager getAssets() {
        AssetManager assets = super.getAssets();
        return applicationLike != null ? applicationLike.getAssets(assets) : assets;
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        return applicationLike != null ? applicationLike.getSystemService(name, service) : service;
    }

    @Override
    public Context getBaseContext() {
        Context base = super.getBaseContext();
        return applicationLike != null ? applicationLike.getBaseContext(base) : base;
    }

    public int mzNightModeUseOf() {
        return applicationLike != null ? applicationLike.mzNightModeUseOf() : 1;
    }
}
