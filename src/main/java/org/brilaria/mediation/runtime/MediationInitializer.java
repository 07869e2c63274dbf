/*
 * Runs the mediation runtime's startup from a ContentProvider, whose onCreate Android calls while
 * the app process starts, before Application.onCreate. onCreate casts the provider's context to
 * Application and passes it through the shared Delegate into the static initApplication. That
 * method registers the activity tracker, stores the app context and sets the ad activity
 * presenter. The query, getType, insert, delete and update methods only reject a null uri and
 * otherwise serve no data.
 */
package org.brilaria.mediation.runtime;

import kotlin.jvm.internal.Intrinsics;

import sdk.runtime.app.build.config.flags.BuildConfigCustom;

import strings.codec.table.StringTable;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * {@link ContentProvider} subclass used for auto initialization.
 */
public final class MediationInitializer extends ContentProvider {

    /**
     * A single shared instance whose methods forward to this class's static methods.
     */
    public static final Delegate initDelegate = new Delegate();





    public final static class Delegate {

        /**
         * A static form that takes the delegate explicitly; onCreate calls this one.
         */
        public static final void initApplication(Delegate delegate, Application application) {
            delegate.initApplication(application);
        }

        /**
         * Called when the provider is created, so library state is initialized
         * without a manual init call from clients.
         */
        public final void initApplication(Application application) {
            MediationInitializer.initApplication(application);
        }

        public final void applyDebugMode(boolean debugEnabled) {
            MediationInitializer.applyDebugMode(debugEnabled);
        }

        /**
         * Sets the build flag first, then pushes the same value to the ad API.
         */
        public final void setDebugEnabled(boolean debugEnabled) {
            BuildConfigCustom.setDebug(debugEnabled);
            applyDebugMode(debugEnabled);
        }
    }

    @Override
    public boolean onCreate() {

        Context context = getContext();

        // With no attached context, provider creation fails instead of silently skipping
        // initialization.
        if (context == null) {
            throw new NullPointerException(StringTable.get(""));
        }
        // Throws ClassCastException if the context is not an Application.
        Application app = (Application) context;

        Delegate.initApplication(initDelegate, app);

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Throws if uri is null; a non-null uri always yields null, so the provider exposes no
        // rows.
        Intrinsics.checkNotNullParameter(uri, StringTable.get(""));

        return null;
    }

    @Override
    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, StringTable.get(""));

        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, StringTable.get(""));

        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, StringTable.get(""));

        // Always reports zero rows affected.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, StringTable.get(""));

        return 0;
    }

    public static final void initApplication(Application app) {
        // The adapters take the activity in front from the tracker (GroMore needs one to load)
        mediation.sdk.core.ad.common.ActivityTracker.getInstance().register(app);
        // The app-facing ad API starts its host pages with this context
        sdk.ads.core.api.AdSdk.appContext = app;
        // Points InlandAdActivity's presenter at AdImpl::present, so its presenting is delegated
        // there.
        org.galmera.mediation.activity.InlandAdActivity.presenter = renbezo.mediation.ads.base.impl.AdImpl::present;
    }

    /**
     * Unlike Delegate.setDebugEnabled, this leaves the BuildConfigCustom flag unchanged.
     */
    public static final void applyDebugMode(boolean debugEnabled) {
        sdk.ads.core.api.AdSdk.setDebugMode(debugEnabled);
    }
}
