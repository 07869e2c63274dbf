/*
 * Adapts a Tinker ApplicationLike entry point to the PrivacyAwareApplication contract. The plain
 * Tinker callbacks, onBaseContextAttached(Context) and onCreate(), go to one ApplicationDelegate
 * that is built on first use and wraps this object. The overloads that take process flags, and the
 * attribution, privacy and collection hooks, pass this object to the shared Dispatcher. Patch work
 * is tied to the lifecycle: TinkerHelper.attach runs once the base context is attached, setup runs
 * only after privacy agreement, and start runs only in the main process.
 */
package trade.raptor.matrix.tinker;

import runtime.Checks;

import attribution.AttributionManager;

import strings.StringDecoder;

import lifecycle.ApplicationDelegate;
import lifecycle.AttributionResult;
import lifecycle.PrivacyAwareApplication;
import lifecycle.PrivacyItem;

import core.LazyKt;
import core.Lazy;
import core.LazyThreadSafetyMode;
import core.ServiceRegistrant;

import service.Service;

import function.Function0;
import function.Provider;

import privacy.PrivacyManager;

import patch.TinkerHelper;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.CallSuper;

import com.tencent.tinker.entry.ApplicationLike;

import java.util.List;

/**
 * Tinker application base class that routes lifecycle and privacy agreement callbacks
 * to a lazily created delegate and the shared dispatcher.
 */
public abstract class TinkerBaseApplication extends ApplicationLike implements PrivacyAwareApplication {

    /**
     * Built at most once under SYNCHRONIZED mode, so concurrent first calls to getDelegate all get
     * the same instance. Construction of the delegate is deferred until the first lifecycle
     * callback.
     */
    private final Lazy<ApplicationDelegate<PrivacyAwareApplication>> delegateLazy = LazyKt.lazy(
            LazyThreadSafetyMode.SYNCHRONIZED,
            new Function0<ApplicationDelegate<PrivacyAwareApplication>>() {
                @Override
                public ApplicationDelegate<PrivacyAwareApplication> invoke() {
                    // The delegate receives this object, typed as PrivacyAwareApplication.
                    return new ApplicationDelegate<>(TinkerBaseApplication.this);
                }
            }
    );

    /**
     * Only forwards Tinker's launch parameters to ApplicationLike and sets up no other state.
     */
    public TinkerBaseApplication(Application application, int tinkerFlags,
                                 boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
                                 long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    @CallSuper
    @Override
    public void onBaseContextAttached(Context context) {
        Checks.check(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The first call here creates the delegate. onCreate later reuses that same instance,
        // because the lazy holder keeps a single value.
        final ApplicationDelegate<PrivacyAwareApplication> delegate = getDelegate();
        Application application = getApplication();
        Checks.verify(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both the new base context and the host Application are handed to the delegate.
        delegate.attachBaseContext(context, application);
    }

    @CallSuper
    @Override
    public void onBaseContextAttached(Application application, boolean isMainProcess,
                                      boolean isPacketProcess) {
        Checks.check(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PrivacyAwareApplication.Dispatcher.dispatchBaseContextAttached(this, application,
                isMainProcess, isPacketProcess);

        // Runs after the dispatch, so the Dispatcher handles the attach event before
        // TinkerHelper.attach is called.
        TinkerHelper.attach(this);
    }

    @CallSuper
    @Override
    public void onCreate() {
        final ApplicationDelegate<PrivacyAwareApplication> delegate = getDelegate();
        Application application = getApplication();
        Checks.verify(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        delegate.onCreate(application);
    }

    @Override
    public void onCreate(Application application, boolean isMainProcess,
                         boolean isPacketProcess) {
        // Unlike the callbacks above, this overload is not marked CallSuper.
        PrivacyAwareApplication.Dispatcher.dispatchCreate(this, application, isMainProcess,
                isPacketProcess);
    }

    @Override
    public void onAttributionComplete(Application application, AttributionResult result, boolean fromAgreement) {
        PrivacyAwareApplication.Dispatcher.dispatchAttributionComplete(this, application, result, fromAgreement);
    }

    @CallSuper
    @Override
    public void onPrivacyAgreementAgreed(Application application, boolean isMainProcess) {
        Checks.check(application, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Dispatch happens before any Tinker setup, so the Dispatcher sees the agreement first.
        PrivacyAwareApplication.Dispatcher.dispatchPrivacyAgreed(this, application, isMainProcess);

        TinkerHelper.setup(this);
        // For example, when agreement arrives in a secondary process (isMainProcess false),
        // TinkerHelper.setup runs but start never does.
        if (isMainProcess) {
            TinkerHelper.start();
        }
    }

    @Override
    public void onPrivacyAgreementDisagreedWhenApplicationOnCreate(Application application, boolean isMainProcess) {
        PrivacyAwareApplication.Dispatcher.dispatchDisagreedOnCreate(this, application, isMainProcess);
    }

    @Override
    public List<PrivacyItem> collect() {
        // Collection is fully delegated; this class adds no items of its own.
        return PrivacyAwareApplication.Dispatcher.collectAttributions(this);
    }

    @Override
    public final AttributionResult getAttribution(Context context) {
        Checks.check(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return AttributionManager.Holder.instance().getAttribution(context);
    }

    @Override
    public final boolean isPrivacyAgreementAgreed(Context context) {
        Checks.check(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return PrivacyManager.Holder.get().isPrivacyAgreementAgreed(context);
    }

    @Override
    public Provider<Service, ServiceRegistrant> provideServiceRegistrant() {
        return PrivacyAwareApplication.Dispatcher.serviceRegistrant(this);
    }

    private ApplicationDelegate<PrivacyAwareApplication> getDelegate() {
        // Triggers the lazy initializer on the first call and returns the stored instance after
        // that.
        return delegateLazy.getValue();
    }
}
