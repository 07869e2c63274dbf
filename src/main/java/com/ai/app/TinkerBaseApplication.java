/*
 * An ApplicationLike base that gates startup on a privacy agreement and delivers a splash
 * attribution to subclasses. onBaseContextAttached installs a PrivacyManager callback whose
 * answers come from overridable hooks, then reports whether this is the main process. onCreate
 * runs the subclass setup hook and initialises PrivacyManager. Depending on agreement, it either
 * passes an already known attribution to OnceRunner or waits for one from EventHub. Both paths end
 * in onAttributionComplete. Hooks marked CallSuper must call the base, which only checks its
 * arguments for null.
 */
package com.ai.app;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.core.startup.SplashConfig;
import app.core.init.EventHub;
import app.core.init.OnceRunner;
import strings.codec.table.StringTable;
import com.base.config.runtime.AppConfig;
import com.privacy.agreement.core.PrivacyManager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.tencent.tinker.entry.ApplicationLike;

/**
 * Use tinker module
 */
public abstract class TinkerBaseApplication extends ApplicationLike {
    public static final String TAG = StringTable.get("");

    /**
     * Registers a listener on the shared EventHub. On its first update the listener removes itself
     * with deleteObserver, so it handles one attribution only. It then hands that attribution and
     * an AttributionCompleteAction bound to this application to OnceRunner.
     */
    private void observeUserAttribution() {
        EventHub.INSTANCE.addListener(new EventHub.Listener() {
            @Override
            public void update(EventHub hub, SplashConfig.Attribute attribution) {
                Intrinsics.checkNotNullParameter(hub, StringTable.get(""));
                Intrinsics.checkNotNullParameter(attribution, StringTable.get(""));
                hub.deleteObserver(this);

                OnceRunner.INSTANCE.run(attribution, new AttributionCompleteAction(TinkerBaseApplication.this));
            }
        });
    }

    public TinkerBaseApplication(Application application, int tinkerFlags
            , boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime
            , long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag
                , applicationStartElapsedTime, applicationStartMillisTime
                , tinkerResultIntent);
    }

    @CallSuper
    @Override
    public void onBaseContextAttached(Context base) {
        Intrinsics.checkNotNullParameter(base, StringTable.get(""));
        // Each callback method forwards to a hook of this class: isAgreed to
        // isPrivacyAgreementAgreed, and onAgreed to onPrivacyAgreementAgreed with the debug flag.
        // onDisagreed ignores its context and calls startSplashActivity, and getAllowedActivities
        // returns the allow-list hook's array.
        PrivacyManager.setCallback(new PrivacyManager.Callback() {
            @Override
            public boolean isAgreed() {
                return isPrivacyAgreementAgreed();
            }

            @Override
            public void onAgreed() {
                Application application = getApplication();
                Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
                onPrivacyAgreementAgreed(application, AppConfig.isDebug());
            }

            @Override
            public void onDisagreed(Context context) {
                Intrinsics.checkNotNullParameter(context, StringTable.get(""));
                startSplashActivity();
            }

            @Override
            public Class<? extends Activity>[] getAllowedActivities() {
                return activitiesAllowedStartBeforePrivacyAgreementAgreed();
            }
        });

        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
        // isMainProcess is true only when the base context's package name equals
        // AppConfig.getProcessName(). A secondary process whose name adds a suffix after the
        // package, such as a ":remote" process, yields false.
        onBaseContextAttached(application, Intrinsics.areEqual(base.getPackageName(), AppConfig.getProcessName()), isPrivacyAgreementAgreed());
    }

    @CallSuper
    public void onBaseContextAttached(Application application, boolean isMainProcess, boolean isAgreed) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
    }

    @CallSuper
    @Override
    public void onCreate() {
        Application application = getApplication();
        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
        // The subclass hook runs before PrivacyManager.init. isPrivacyAgreementAgreed is read
        // again below, so if its answer changes in between, the later answer decides the branch.
        onCreate(application, AppConfig.isDebug(), isPrivacyAgreementAgreed());
        PrivacyManager.init(getApplication());

        // Already agreed: PrivacyManager.start runs at once, and an attribution already returned
        // by getAttribution goes straight to OnceRunner. A null result sends control to the
        // EventHub listener instead.
        if (isPrivacyAgreementAgreed()) {
            PrivacyManager.start(getApplication());
            Application applicationContext = getApplication();
            Intrinsics.checkNotNullExpressionValue(applicationContext, StringTable.get(""));
            SplashConfig.Attribute attribution = getAttribution(applicationContext);
            if (attribution != null) {
                // Behaves like AttributionCompleteAction but reaches the enclosing application
                // implicitly instead of through a field.
                final class AttributionCallback extends Lambda implements Function1 {
                    public final void onComplete(SplashConfig.Attribute result) {
                        Intrinsics.checkNotNullParameter(result, StringTable.get(""));
                        Application application = getApplication();
                        Intrinsics.checkNotNullExpressionValue(application, StringTable.get(""));
                        onAttributionComplete(application, result, AppConfig.isDebug());
                    }

                    @Override
                    public Object invoke(Object o) {
                        onComplete((SplashConfig.Attribute) o);
                        return Unit.INSTANCE;
                    }

                    public AttributionCallback() {
                        super(1);
                    }
                }
                OnceRunner.INSTANCE.run(attribution, new AttributionCallback());
            } else {
                observeUserAttribution();
            }
        } else {
            // Not agreed: the listener is still registered, so an attribution published later
            // reaches onAttributionComplete. The subclass is then told that onCreate ran without
            // agreement.
            observeUserAttribution();
            Application application2 = getApplication();
            Intrinsics.checkNotNullExpressionValue(application2, StringTable.get(""));
            onPrivacyAgreementDisagreedWhenApplicationOnCreate(application2, AppConfig.isDebug());
        }
    }

    @CallSuper
    public void onCreate(Application application, boolean isDebug, boolean isAgreed) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
    }

    /**
     * Called from the PrivacyManager callback when the user disagrees.
     */
    public abstract void startSplashActivity();

    public abstract boolean isPrivacyAgreementAgreed();

    /**
     * May return null, which makes onCreate wait on EventHub instead of calling OnceRunner
     * directly.
     */
    public abstract SplashConfig.Attribute getAttribution(Context context);

    /**
     * By default no activity may start before agreement; the array reaches PrivacyManager through
     * getAllowedActivities.
     */
    public Class<? extends Activity>[] activitiesAllowedStartBeforePrivacyAgreementAgreed() {
        return new Class[0];
    }

    @CallSuper
    public void onPrivacyAgreementAgreed(Application application, boolean isDebug) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
    }

    @CallSuper
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isDebug) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
    }

    @CallSuper
    public void onAttributionComplete(Application application, SplashConfig.Attribute attr, boolean isDebug) {
        Intrinsics.checkNotNullParameter(application, StringTable.get(""));
        Intrinsics.checkNotNullParameter(attr, StringTable.get(""));
    }

    /**
     * Empty companion holder; the marker constructor only delegates to the no-argument one.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
