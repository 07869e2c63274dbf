/*
 * Initializes the SDK once per process. It installs an app-hook callback that passes optimizing
 * events to the matching ComponentRegistry entry, checks that the caller's AppInfoBase class can
 * be instantiated, and then starts a Telemetry session. tryStartSession installs a network stats
 * listener that folds each RequestStats into totals for EventReporter.reportDetailed. It then
 * drains pendingListeners into Telemetry, starts the session, and registers the application only
 * when the start succeeds. If the first start fails, initialize schedules one more attempt on
 * BackgroundExecutor after 2000 ms. The static fields are shared: initialized blocks repeat setup,
 * and appInfoClass keeps the class passed in.
 */
package platform.stats.core.report;

import strings.codec.table.StringTable;

import engine.core.BackgroundExecutor;
import engine.core.Telemetry;

import tasks.TaskContinuation;

import sdk.net.RequestStats;
import sdk.net.StatsCollector;
import sdk.net.StatsListener;
import sdk.plugin.core.AppInfoBase;
import sdk.plugin.core.ComponentRegistry;
import sdk.runtime.app.hooks.AppHooks;

import android.app.Application;
import android.os.Bundle;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Entry point that initializes the SDK.
 */
public class SdkBootstrap {
    /**
     * Set under the class lock once the hook and instantiation steps pass, before any session
     * start, so a later initialize call returns early even if that session start failed.
     */
    public static boolean initialized = false;

    public static Class<? extends AppInfoBase> appInfoClass;

    /**
     * Drained by every tryStartSession call, retries included: each listener is added to
     * Telemetry, then the list is emptied.
     */
    public static List<ComponentRegistry.Listener> pendingListeners = new ArrayList<>();

    /**
     * Initialize the SDK.
     *
     * @param application the application needed to initialize the SDK.
     * @param appInfoClass The implementation class of {@link AppInfoBase} that provides information about your application
     */
    public static void initialize(final Application application, final Class<? extends AppInfoBase> appInfoClass) {
        //ensure the thread safety
        synchronized (SdkBootstrap.class) {

            // A repeat call stops here, so neither the hook callback nor appInfoClass is replaced.
            if(initialized) {
                return;
            }

            // Each hook event looks up the registry entry by the app class name it carries and
            // applies the given level and options bundle.
            AppHooks.Callback callback = new AppHooks.Callback() {
                @Override
                public void onEvent(String appClassName, int optimizingLevel, Bundle optimizingOptions) {
                    ComponentRegistry.get(appClassName).apply(optimizingLevel, optimizingOptions);
                }
            };

            AppHooks.setCallback(callback);

            // Loads the class by name and instantiates it reflectively. Any failure, such as no
            // accessible no-argument constructor or an abstract class, becomes a RuntimeException
            // inside the lock, and initialized stays false.
            if (appInfoClass != null) {
                try {
                    Class.forName(appInfoClass.getName()).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(StringTable.decode(""));
                }
            }

            initialized = true;
        }

        // Stored after the lock is released and only on the first successful pass. isAppInfoUnset
        // reads this field.
        SdkBootstrap.appInfoClass = appInfoClass;

        // Only one retry is scheduled: the result of startSession inside the continuation is
        // ignored, so a second failure is not retried.
        if (!tryStartSession(application, appInfoClass)) {
            //retry the request after 2 seconds.
            Task.delay(2 * 1000).continueWith(new TaskContinuation<Void, Void>() {
                @Override
                public Void then(Task<Void> task) throws Exception {
                    startSession(application, appInfoClass);
                    return null;
                }
            }, BackgroundExecutor.EXECUTOR);
        }
    }

    /**
     * Takes a raw Class so the retry continuation can call it; it delegates straight to
     * tryStartSession.
     */
    public static boolean startSession(Application application, Class appInfoClass) {
        return tryStartSession(application, appInfoClass);
    }

    public static boolean tryStartSession(Application application, Class<? extends AppInfoBase> appInfoClass) {
        // Runs on every attempt, retries included, so each call installs a fresh listener before
        // the session start is tried.
        StatsCollector.setListener(new StatsListener() {

                        @Override
                        public void onStats(RequestStats statistics) {
                            String reason = String.valueOf(statistics.reason);
                            String oldUrl;
                            // A missing URL becomes a decoded placeholder, so the splitting below
                            // always works on a non-null string.
                            if (statistics.oldUrl == null) {
                                oldUrl = StringTable.decode("");
                            } else {
                                oldUrl = statistics.oldUrl.toString();
                            }
                            String newUrl;
                            if (statistics.newUrl == null) {
                                newUrl = StringTable.decode("");
                            } else {
                                newUrl = statistics.newUrl.toString();
                            }
                            String oldUrlLocation = oldUrl;
                            String newQueryStr = "";
                            String newUrlLocation = newUrl;
                            if (newUrl.contains(StringTable.decode(""))) {
                                newUrlLocation = newUrl.substring(0, newUrl.indexOf('?'));
                                newQueryStr = newUrl.length() - newUrlLocation.length() > 1 ? newUrl.substring(newUrl.indexOf('?') + 1, newUrl.length()) : StringTable.decode("");
                            }
                            if (oldUrl.contains(StringTable.decode(""))) {
                                oldUrlLocation = oldUrl.substring(0, oldUrl.indexOf('?'));
                            }
                            // The success flag selects one of two decoded labels.
                            String appClass = StringTable.decode(statistics.successful ? "" : "");
                            String exception = statistics.error == null ? StringTable.decode("") : statistics.error.getMessage();
                            long latency = statistics.duration;
                            long totalConnectTime = 0;
                            long totalHandshakeTime = 0;
                            long totalRequestHeadersTime = 0;
                            long totalRequestBodyTime = 0;
                            long totalResponseBytes = 0;
                            long totalResponseBodyTime = 0;
                            long totalRequestBytes = 0;
                            long totalResponseHeadersTime = 0;
                            long totalElapsed = 0;
                            // One server is counted per attempt.
                            int serverCount = statistics.attempts.size();
                            // -100 is kept only when there are no attempts. Otherwise the loop
                            // leaves the last attempt's ipVersion.
                            byte ipVersion = -100;

                            JSONArray ipAddresses = new JSONArray();

                            String path = String.valueOf(statistics.path);
                            // Totals are summed over all attempts: elapsed per attempt, connect
                            // and handshake per connection, and header/body times and byte counts
                            // per exchange. For example, attempts with elapsed 30 and 50 give
                            // totalElapsed 80.
                            for (RequestStats.Attempt response : statistics.attempts) {
                                ipVersion = response.ipVersion;
                                totalElapsed = totalElapsed + response.elapsed;
                                for (RequestStats.Connection fragment : response.connections) {
                                    totalConnectTime = totalConnectTime + fragment.connectTime;
                                    totalHandshakeTime = totalHandshakeTime + fragment.handshakeTime;

                                    // Only connections whose socket address resolves to an
                                    // InetAddress add a host address.
                                    if (fragment.address != null && fragment.address.getAddress() != null) {
                                        ipAddresses.put(fragment.address.getAddress().getHostAddress());
                                    }
                                }

                                for (RequestStats.Exchange fragment : response.exchanges) {
                                    totalResponseHeadersTime += fragment.responseHeadersTime;
                                    totalRequestHeadersTime += fragment.requestHeadersTime;
                                    totalRequestBodyTime += fragment.requestBodyTime;
                                    totalResponseBytes += fragment.responseBytes;
                                    totalResponseBodyTime += fragment.responseBodyTime;
                                    totalRequestBytes += fragment.requestBytes;
                                }
                            }
                            // The arguments are positional, and several longs sit next to each
                            // other, so their order must match reportDetailed exactly.
                            EventReporter.reportDetailed(reason, oldUrlLocation, ipVersion, serverCount, totalConnectTime, totalHandshakeTime, totalElapsed, latency, appClass, exception, totalRequestHeadersTime, totalRequestBodyTime, totalResponseHeadersTime, totalResponseBodyTime, totalRequestBytes, totalResponseBytes, path, newQueryStr, newUrlLocation);
                        }
                    });


        //Register pending listeners before starting the session
        for (ComponentRegistry.Listener listener : pendingListeners) {
            // Listeners are attached before start so they are in place when the session begins.
            Telemetry.obtain().addListener(listener);
        }
        pendingListeners.clear();

        boolean sessionStarted = false;
        try {
            // An exception from start or applyOptions is swallowed and leaves sessionStarted
            // false, which makes initialize schedule its retry.
            Telemetry.obtain().start(appInfoClass.getName());

            Bundle metadata = new Bundle();
            metadata.putInt(StringTable.decode(""), 4);
            Telemetry.obtain().applyOptions(metadata);

            sessionStarted = true;
        } catch (Exception ex) {
            //do nothing.
        }

        if (sessionStarted) {
            // The application is registered only after a successful start.
            ApplicationRegistrar.register(application);
        }

        return sessionStarted;
    }

    /**
     * The argument is ignored. The result is true while appInfoClass is null, which holds before
     * initialize stores it or after null was passed.
     */
    public static boolean isAppInfoUnset(final String value) {
        return appInfoClass == null;
    }
}
