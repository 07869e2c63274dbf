package engine.core;

import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.base.app.AppContext;
import platform.stats.core.report.ReflectiveInfoProvider;
import sdk.plugin.core.AppInfoBase;
import sdk.plugin.core.ComponentRegistry;

/**
 * The stats engine: started once with the app's {@link AppInfoBase} class (which supplies device, user and
 * server facts), holds the session options and tells its listeners when the session has started.
 */
public final class Telemetry {
    private static final Telemetry INSTANCE = new Telemetry();

    private final List<ComponentRegistry.Listener> listeners = new CopyOnWriteArrayList<>();
    private final Bundle options = new Bundle();
    private volatile ReflectiveInfoProvider appInfo;

    private Telemetry() {
    }

    public static Telemetry obtain() {
        return INSTANCE;
    }

    public void addListener(ComponentRegistry.Listener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
        if (appInfo != null) {
            listener.onStarted(appInfo.realProvider.getClass().getName());
        }
    }

    /** Starts the session; fails (to be retried by the caller) while the app context is not set up yet. */
    public synchronized void start(String appInfoClassName) throws ReflectiveOperationException {
        if (appInfo != null) {
            return;
        }
        if (AppContext.getContext() == null) {
            throw new IllegalStateException("app context not ready");
        }
        appInfo = new ReflectiveInfoProvider(appInfoClassName);
        for (ComponentRegistry.Listener listener : listeners) {
            listener.onStarted(appInfoClassName);
        }
    }

    public void applyOptions(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        synchronized (options) {
            options.putAll(bundle);
        }
    }

    /** The app's facts class the session started with, read through its reflective provider (null before start). */
    public ReflectiveInfoProvider getStatsStore() {
        return appInfo;
    }

    public boolean isReady() {
        return appInfo != null;
    }
}
