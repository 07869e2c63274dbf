/*
 * Collects static device probes that each return a boolean or a cached value. Several delegate to
 * root, hook and environment detectors, and the rest read system settings, telephony, battery,
 * screen configuration, a keystore, camera services or network time. When a settings, telephony,
 * battery, keystore, clock or camera read throws, the result falls back to false, so a failure
 * reads as "not detected". Three results are memoized in public static fields (file text,
 * test-certificate verdict, delay). When DEBUG is true, calls are timed and logged and some checks
 * first consult debug overrides.
 */
package app.shield.sdk.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import sdk.base.app.AppContext;
import sdk.security.core.detection.checks.EnvironmentChecker;
import sdk.security.core.detection.checks.HookDetector;
import sdk.security.core.detection.checks.RootDetector;
import app.cloud.config.SyncApi;
import app.core.runtime.config.support.LogSinks;
import RORQ.BQBOR.DOBQPOR.network.NetworkTimeClock;
import strings.codec.table.StringTable;

public class DeviceChecks {
    /**
     * Gates the timing logs and the debug-override lookups below; a few catch blocks print stack
     * traces without checking it.
     */
    public final static Boolean DEBUG = false;

    /**
     * Delay in milliseconds from getCachedDelayMillis; 0 doubles as "not loaded", so a stored
     * value of 0 is fetched again on every call.
     */
    public static long cachedDelay = 0;

    /**
     * Set at the start of the first full hasTestKeyCertificate scan, so later calls return
     * foundTestCertificate even if that scan threw.
     */
    public static boolean certificateChecked;
    public static boolean foundTestCertificate;
    /**
     * Memo for readFileContents; null or empty means the file is read again.
     */
    public static String cachedFileText;

    /**
     * Returns the framework flag for whether the UI is being driven by a monkey test tool; the
     * DEBUG branches only time the call.
     */
    public static boolean isUserAMonkey() {
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        boolean ret = ActivityManager.isUserAMonkey();
        if (DEBUG) {
            final long delta = System.currentTimeMillis() - start;
            Log.v(StringTable.decode(""), StringTable.decode("") + ret + StringTable.decode("") + delta);
        }
        return ret;
    }

    /**
     * Returns the joined lines of one file, reading it again until a non-empty result is cached;
     * lines are concatenated without separators, so a file holding "ab\ncd" yields "abcd".
     */
    public static String readFileContents() {
        if (!TextUtils.isEmpty(cachedFileText)) {
            if (DEBUG) {
                Log.d(StringTable.decode(""), StringTable.decode("") + cachedFileText);
            }
            return cachedFileText;
        }
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        String result = "";
        final File file = new File(StringTable.decode(""));
        BufferedReader b = null;
        try {
            b = new BufferedReader(new FileReader(file));
            String l;
            // A read failure midway keeps the lines already appended, and those partial contents
            // are then cached like a full read.
            while ((l = b.readLine()) != null) {
                result += l;
            }
        } catch (Exception e) {
            if (DEBUG) {
                e.printStackTrace();
            }
        } finally {
            // Closing is attempted whenever the reader opened, even after a read error; a close
            // failure is printed regardless of DEBUG.
            if (b != null) {
                try {
                    b.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // An empty result is stored too, but the isEmpty check above treats it as a miss, so a
        // missing or empty file is retried on each call.
        cachedFileText = result;
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + cachedFileText);
            final long delta = System.currentTimeMillis() - start;
            Log.d(StringTable.decode(""), StringTable.decode("") + delta);
        }
        return cachedFileText;
    }

    /**
     * Builds a HookDetector from the given throwable and returns only its isHookDetected verdict;
     * DEBUG adds timing.
     */
    public static boolean isThrowableSuspicious(Throwable throwable) {
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        HookDetector checker = new HookDetector(throwable);
        boolean result = checker.isHookDetected();
        if (DEBUG) {
            final long delta = System.currentTimeMillis() - start;
            Log.v(StringTable.decode(""), StringTable.decode("") + result + StringTable.decode("") + delta);
        }
        return result;
    }

    /**
     * Reads an integer from global settings under a decoded key, defaulting to 0; any nonzero
     * value counts as enabled, and a failed lookup yields false.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isAdbEnabled() {
        boolean result = false;
        try {
            result = (Settings.Global.getInt(
                    AppContext.getContext().getContentResolver(),
                    StringTable.decode(""),
                    0) != 0);
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + result);
        }
        return result;
    }

    /**
     * When DEBUG is true, an override equal to the first decoded value forces true and one equal
     * to the second forces false; an empty or other override falls through to the secure-settings
     * read, where nonzero means enabled.
     */
    public static boolean isMockLocationEnabled() {
        if (DEBUG) {
            final String mockModeEnabled = AppContext.getDebugOverrides().getOverride(StringTable.decode(""));
            if (!TextUtils.isEmpty(mockModeEnabled)) {
                if (mockModeEnabled.equals(StringTable.decode(""))) {
                    return true;
                } else if (mockModeEnabled.equals(StringTable.decode(""))) {
                    return false;
                }
            }
        }
        boolean result = false;
        try {
            result = (Settings.Secure.getInt(
                    AppContext.getContext().getContentResolver(),
                    StringTable.decode(""),
                    0) != 0);
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + result);
        }
        return result;
    }

    /**
     * Same override-then-setting pattern as isMockLocationEnabled with a different secure-setting
     * key; an exception leaves the result false.
     */
    public static boolean isDevSettingsEnabled() {
        if (DEBUG) {
            final String devMode = AppContext.getDebugOverrides().getOverride(StringTable.decode(""));
            if (!TextUtils.isEmpty(devMode)) {
                if (devMode.equals(StringTable.decode(""))) {
                    return true;
                } else if (devMode.equals(StringTable.decode(""))) {
                    return false;
                }
            }
        }
        boolean result = false;
        try {
            result = (Settings.Secure.getInt(
                    AppContext.getContext().getContentResolver(),
                    StringTable.decode(""),
                    0) != 0);
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + result);
        }
        return result;
    }

    /**
     * Masks screenLayout down to its size bits and compares with SCREENLAYOUT_SIZE_LARGE, so large
     * and extra-large layouts return true while small, normal and undefined sizes return false.
     */
    public static boolean isLargeScreen() {
        final int screenSize =
                AppContext.getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean result = (screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        if (DEBUG) {
            Log.v(StringTable.decode(""), StringTable.decode("") + result);
        }
        return result;
    }

    /**
     * Returns RootDetector.isDeviceRooted for the given context, with a new detector per call;
     * DEBUG only adds timing.
     */
    public static boolean isSuspiciousContext(Context context) {
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        RootDetector checker = new RootDetector(context);
        boolean result = checker.isDeviceRooted();
        if (DEBUG) {
            final long delta = System.currentTimeMillis() - start;
            Log.v(StringTable.decode(""), StringTable.decode("") + result + StringTable.decode("") + delta);
        }
        return result;
    }

    public static boolean isSimAbsent() {
        if (DEBUG) {
            final String simAbsent = AppContext.getDebugOverrides().getOverride(StringTable.decode(""));
            if (!TextUtils.isEmpty(simAbsent)) {
                if (simAbsent.equals(StringTable.decode(""))) {
                    return true;
                } else if (simAbsent.equals(StringTable.decode(""))) {
                    return false;
                }
            }
        }
        boolean simAbsent = false;
        try {
            // The service is looked up by a decoded name and cast; a null or mismatched service
            // throws inside the try, which leaves simAbsent false.
            TelephonyManager telManager = (TelephonyManager) AppContext.getContext().getSystemService(StringTable.decode(""));
            int simState = telManager.getSimState();
            // Only state 1 counts as absent; every other state returns false.
            simAbsent = (simState == 1);
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + simAbsent);
        }
        return simAbsent;
    }

    public static boolean isCharging() {
        if (DEBUG) {
            final String charging = AppContext.getDebugOverrides().getOverride(StringTable.decode(""));
            if (!TextUtils.isEmpty(charging)) {
                if (charging.equals(StringTable.decode(""))) {
                    return true;
                } else if (charging.equals(StringTable.decode(""))) {
                    return false;
                }
            }
        }
        boolean charging = false;
        try {
            Context context = AppContext.getContext();
            // Registering a null receiver returns the current sticky broadcast matching the filter
            // without subscribing; if none comes back, getIntExtra throws and the result stays
            // false.
            Intent batteryStatus = context.registerReceiver(null, new IntentFilter(StringTable.decode("")));
            int status = batteryStatus.getIntExtra(StringTable.decode(""), -1);
            // A missing extra gives -1, which matches neither accepted value, so only status 1 or
            // 2 counts as charging.
            charging = (status == 2 ||
                    status == 1);
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + charging);
        }
        return charging;
    }

    /**
     * Blocks on a network time fetch, hence WorkerThread; a failed fetch or a network time of 0
     * returns false, so an unreachable time source never reports skew.
     */
    @WorkerThread
    public static boolean isClockSkewed() {
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        long ntpTime = 0;
        try {
            ntpTime = NetworkTimeClock.getNetworkTime();
        } catch (Exception e) {
            if (DEBUG) {
                Log.v(StringTable.decode(""), "", e);
            }
            return false;
        }
        if (ntpTime == 0) {
            return false;
        }
        final int fiveMinutes = 5 * 60 * 1000;

        final long now = System.currentTimeMillis();

        // Strict comparison with 300000 ms: local 1,000,400,000 against network 1,000,000,000
        // differs by 400,000 and returns true, while a difference of exactly 300,000 returns
        // false; abs makes a clock running behind count the same as one running ahead.
        boolean result = Math.abs(now - ntpTime) > fiveMinutes;//larger than 5 minutes
        if (DEBUG) {
            final long delta = System.currentTimeMillis() - start;
            Log.v(StringTable.decode(""), StringTable.decode("") + result + StringTable.decode("") + delta);
        }
        return result;
    }

    public static boolean hasTestKeyCertificate() {
        if (DEBUG) {
            final String ret = AppContext.getDebugOverrides().getOverride(StringTable.decode(""));
            if (!TextUtils.isEmpty(ret)) {
                if (ret.equals(StringTable.decode(""))) {
                    return true;
                } else if (ret.equals(StringTable.decode(""))) {
                    return false;
                }
            }
        }
        // The memo is checked after the overrides, so with DEBUG on an override still wins after a
        // scan has run.
        if (certificateChecked) {
            return foundTestCertificate;
        }

        // Marked before scanning, so a scan that throws is not retried and later calls keep
        // answering false.
        certificateChecked = true;

        final String[] emulators = new String[]{
                StringTable.decode(""),
                StringTable.decode(""),
                StringTable.decode(""),
                StringTable.decode("")
        };

        try {
            KeyStore ks = KeyStore.getInstance(StringTable.decode(""));
            // A KeyStore must be loaded before its aliases can be listed; null parameters load it
            // without a stream or password.
            ks.load(null, null);
            Enumeration<String> aliases = ks.aliases();
            while (aliases.hasMoreElements()) {
                String alias = aliases.nextElement();
                // Only aliases beginning with the decoded prefix are examined.
                if (!alias.startsWith(StringTable.decode(""))) {
                    continue;
                }
                X509Certificate ce = (X509Certificate) ks.getCertificate(alias);
                String subjectInfo = ce.getSubjectDN().toString();
                String issuerInfo = ce.getIssuerDN().getName();
                for (final String candidate : emulators) {
                    // Matches by substring against the subject DN's string form and the issuer
                    // name; the first hit stores true and returns, leaving later aliases
                    // unchecked.
                    if (subjectInfo.contains(candidate) ||
                            issuerInfo.contains(candidate)) {
                        if (DEBUG) {
                            Log.d(StringTable.decode(""), StringTable.decode("") + subjectInfo + StringTable.decode("") + issuerInfo);
                            Log.d(StringTable.decode(""), StringTable.decode("") + candidate);
                        }
                        foundTestCertificate = true;
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            if (DEBUG) {
                ex.printStackTrace();
            }
        }
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + foundTestCertificate);
        }
        return foundTestCertificate;
    }

    /**
     * Returns true when the device lacks the camera feature or has no camera devices.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean hasCamera(Context context) {
        // A null context logs a warning and returns false, the same answer as a device that has a
        // camera.
        if (context == null) {
            LogSinks.consumeWarn(StringTable.decode(""));
            return false;
        }
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            boolean hasCameraFeature = packageManager.hasSystemFeature(StringTable.decode(""));
            CameraManager cameraManager = (CameraManager) context.getSystemService(StringTable.decode(""));
            boolean hasCameraDevice = cameraManager.getCameraIdList().length >= 1;
            // Having a camera needs both the feature flag and at least one camera id, which
            // returns false; lacking either returns true.
            if (hasCameraFeature && hasCameraDevice) {
                if (DEBUG) {
                    final long delta = System.currentTimeMillis() - start;
                    Log.v(StringTable.decode(""), StringTable.decode("") + delta);
                }
                return false;
            }
            if (DEBUG) {
                final long delta = System.currentTimeMillis() - start;
                Log.v(StringTable.decode(""), StringTable.decode("") + delta);
            }
            return true;
        } catch (Exception ex) {
            // Errors from the package manager, the service cast or getCameraIdList fall through to
            // false and are printed regardless of DEBUG.
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a new EnvironmentChecker per call and returns its verdict for the context; nothing
     * is cached.
     */
    public static boolean isSuspiciousDevice(Context context) {
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        EnvironmentChecker compromisedChecker = new EnvironmentChecker();
        boolean result = compromisedChecker.isEnvironmentCompromised(context);
        if (DEBUG) {
            final long delta = System.currentTimeMillis() - start;
            Log.v(StringTable.decode(""), StringTable.decode("") + result + StringTable.decode("") + delta);
        }
        return result;
    }

    /**
     * Reads a seconds value from SyncApi under a decoded key with "" as default and converts it to
     * milliseconds, for example "30" becomes 30000.
     */
    public static long getCachedDelayMillis() {
        if (cachedDelay != 0) {
            if (DEBUG) {
                Log.d(StringTable.decode(""), StringTable.decode("") + cachedDelay);
            }
            return cachedDelay;
        }
        long start = 0;
        if (DEBUG) {
            start = System.currentTimeMillis();
        }
        long result = 0;
        String time = SyncApi.getString(StringTable.decode(""), "");
        try {
            // An empty or non-numeric string throws and leaves result 0; because 0 is the
            // not-loaded marker, the lookup repeats on the next call.
            result = Long.parseLong(time) * 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        cachedDelay = result;
        if (DEBUG) {
            Log.d(StringTable.decode(""), StringTable.decode("") + cachedDelay);
            final long delta = System.currentTimeMillis() - start;
            Log.d(StringTable.decode(""), StringTable.decode("") + delta);
        }
        return cachedDelay;
    }
}
