/*
 * An invisible pass-through Activity that launches another activity described by an Intent stored
 * in its own launch extras, then hands a result back to its own caller and finishes. onCreate
 * reads that wrapped Intent, its request code and an app id. On a fresh start it either processes
 * a launch Bundle through handleLaunchExtras, or registers AssistReceiver and starts the target.
 * Results can arrive through onActivityResult (via handleResult), onNewIntent (by command code) or
 * AssistReceiver, and each calls setResult. The restored and resumedOnce flags, kept across
 * recreation, and timeoutHandler let onResume close the activity when it returns to the front with
 * nothing left to wait for.
 */
package com.tencent.connect.common;

import callbacks.Callback;

import callbacks.ResponseResult;

import strings.StringDecoder;

import logging.Logger;

import checks.PackageChecker;

import bridge.Extras;

import bridge.ListenerRegistry;

import reporting.ReportManager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import org.json.JSONObject;

public class AssistActivity extends Activity {
    /**
     * Read in onCreate from the Extras.ASSISTED extra, defaulting to false. When true,
     * onActivityResult waits 200 ms on the main looper before finishing instead of finishing at
     * once.
     */
    public boolean returnToCaller;

    /**
     * Created in onCreate on the first fresh start that reaches registration, then reused if
     * registration runs again. onDestroy unregisters it only when it is non-null.
     */
    public AssistReceiver resultReceiver;

    /**
     * Taken from the wrapped Intent in onCreate, or "" when there is no wrapped Intent.
     * getStringExtra can still leave it null when the extra is absent. handleResult passes it to
     * every ReportManager.report call.
     */
    public String callingAppId;

    /**
     * Set in onCreate from the saved-state Bundle, where onSaveInstanceState always writes true. A
     * recreated instance therefore skips relaunching the target, and onResume may finish it.
     */
    public boolean restored = false;
    /**
     * False until the first onResume sets it. Every later resume sends timeoutHandler message 0,
     * which closes the activity. It is saved and restored with the state Bundle, so a recreated
     * instance keeps counting from the saved value.
     */
    public boolean resumedOnce = false;

    /**
     * Created at field initialisation with the no-argument Handler constructor, so it runs on the
     * thread that constructs the activity. onResume posts message 0 and onPause removes any
     * pending one.
     */
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                // Another path (onResume, onNewIntent or a result) may already have called
                // finish(). This check keeps a queued message from finishing the activity a second
                // time.
                if (!isFinishing()) {
                    Logger.info(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));

                    finish();
                }
                break;
            }
        }
    };

    /**
     * Turns the data returned by the target into this activity's result. Null data gives
     * RESULT_CANCELED. Otherwise a JSON string extra decides among three outcomes, and a missing
     * or empty string gives RESULT_OK with the data unchanged. If parsing throws, the exception is
     * only logged and the result keeps whatever value was set before this call.
     */
    public void handleResult(int requestCode, Intent data) {
        if (data == null) {
            Logger.info(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));

            setResult(Activity.RESULT_CANCELED);

            // Only request code 11101 sends a cancel report. Null data under any other code
            // cancels without reporting.
            if (requestCode == 11101) {
                ReportManager.getInstance().report(
                        "", callingAppId,
                        StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            return;
        }

        try {
            // The data seen here already carries the extra added in onActivityResult, because that
            // extra is put in before this method runs.
            String responseStr = data.getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Logger.warn(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (!TextUtils.isEmpty(responseStr)) {
                JSONObject jo = new JSONObject(responseStr);
                String fromLoginURI = jo.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                String fromSigURI = jo.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                String fromTokenURI = jo.optString(StringDecoder.decode(new byte[] {}, new byte[] {}));
                // optLong returns 0 when the key is missing or not numeric, so 0 is treated as "no
                // time".
                long lastAuthTime = jo.optLong(
                        StringDecoder.decode(new byte[] {}, new byte[] {}), 0L);

                // The branches are checked in order. If the first two fields are both non-empty,
                // the result is OK and the first field is reported. Otherwise, if the third field
                // is empty or the time is 0, the result is CANCELED and "" is reported. Otherwise
                // the result is OK with no report. For example, first and second fields empty,
                // third non-empty and time 5 reach the last branch.
                if (!TextUtils.isEmpty(fromLoginURI) && !TextUtils.isEmpty(fromSigURI)) {
                    Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));
                    setResult(Activity.RESULT_OK, data);

                    ReportManager.getInstance().report(
                            fromLoginURI,
                            callingAppId,
                            StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));
                } else if (TextUtils.isEmpty(fromTokenURI) || lastAuthTime == 0L) {
                    Logger.info(StringDecoder.decode(new byte[] { -17, -127, -66, 60, 19,
                            -58, -58, 94, -52, -66, -100, 124, 1, -15, -2, 104, -13, -123,
                            -102, 49, 52, -21, -5, 104, -12, -120 }, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));

                    // The cancel still returns the data Intent, so the caller can inspect the
                    // response despite RESULT_CANCELED.
                    setResult(Activity.RESULT_CANCELED, data);

                    ReportManager.getInstance().report(
                            "",
                            callingAppId,
                            StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));
                } else {
                    Logger.debug(StringDecoder.decode(new byte[] { -13, -119, 109, -35, -104,
                            -114, 17, -52, -48, -74, 79, -99, -118, -71, 41, -6, -17, -115,
                            73, -48, -65, -93, 44, -6, -24, -128 }, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));
                    setResult(Activity.RESULT_OK, data);
                }
            } else {
                Logger.info(StringDecoder.decode(new byte[] { 124, -68, 81, 72, 53, -83,
                        41, -66, 95, -125, 115, 8, 39, -102, 17, -120, 96, -72, 117, 69,
                        18, -128, 20, -120, 103, -75 }, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
                setResult(Activity.RESULT_OK, data);
            }
        } catch (Exception e) {
            // This also catches JSONException from a response string that is not valid JSON. Such
            // a string therefore leaves setResult uncalled here.
            Logger.error(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            e.printStackTrace();
        }
    }

    /**
     * Handles a launch that carries a Bundle instead of a wrapped Intent. The action picks one of
     * two label/scope pairs, and both fall back to "" for any other action. The package named in
     * the Bundle is then checked. On a mismatch, the listener registered for the action gets code
     * -6 and the activity finishes. On a match, nothing is launched or finished here. Both paths
     * call reportDetail, each with its own constant arguments.
     */
    public final void handleLaunchExtras(Bundle launchBundle) {
        String appId = launchBundle.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String action = launchBundle.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String pkgName = launchBundle.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String signature = launchBundle.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));
        String cgi = launchBundle.getString(StringDecoder.decode(new byte[] {}, new byte[] {}));

        // Scope stays "" unless one of the two known actions matches, so reportDetail always
        // receives a non-null scope.
        String scope = "";
        String actionStr;
        if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(action)) {
            actionStr = StringDecoder.decode(new byte[] {}, new byte[] {});
            scope = StringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (StringDecoder.decode(new byte[] {}, new byte[] {}).equals(action)) {
            actionStr = StringDecoder.decode(new byte[] {}, new byte[] {});
            scope = StringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            actionStr = "";
        }

        if (!PackageChecker.matches(this, pkgName)) {
            // The listener is looked up by the raw action string. When none is registered, the
            // failure is only reported and no callback runs.
            Callback callback = ListenerRegistry.getInstance().getListener(action);
            if (callback != null) {
                ResponseResult result = new ResponseResult(-6,
                        StringDecoder.decode(new byte[] {}, new byte[] {}), null);
                callback.onResult(result);
            }

            ReportManager.getInstance().reportDetail(signature, cgi, actionStr, scope,
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    appId, StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            finish();
        } else {
            ReportManager.getInstance().reportDetail(signature, cgi, actionStr, scope,
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    appId, StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        // getIntent() returns this activity's stored Intent, so the removal is visible to later
        // reads in this instance, such as the flag checks in onResume.
        getIntent().removeExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * Receives the target's result when it was started with startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                new StringBuilder().append(StringDecoder.decode(new byte[] {}, new byte[] {})).append(requestCode)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {}))
                        .append(resultCode)
                        .append(StringDecoder.decode(new byte[] {}, new byte[] {}))
                        .append(data == null).toString());

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is both the fallback when the wrapped Intent has no code and a valid
        // code. Such results are ignored here, and the activity then closes only through the
        // onResume timeout or another path.
        if (requestCode == 0) {
            return;
        }

        // A marker extra is added before handleResult so that the Intent passed to setResult
        // carries it.
        if (data != null) {
            data.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
        }

        handleResult(requestCode, data);

        // handleResult has already set the result, so finishing here delivers it. When the delay
        // is used, the result set now is still the one returned.
        if (!returnToCaller) {
            Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            finish();
        } else {
            // Give the caller a moment before this activity goes away.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}));
                    finish();
                }
            }, 200L);
        }
    }

    /**
     * Window flags and requestWindowFeature come before super.onCreate, because
     * requestWindowFeature must run before any content is set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(bundle);

        returnToCaller = getIntent().getBooleanExtra(Extras.ASSISTED, false);

        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}) + returnToCaller);

        if (getIntent() == null) {
            Logger.error(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            finish();
        }

        // The wrapped Intent is the target to launch. Without it, requestCode falls back to 0 and
        // callingAppId to "".
        Intent intent = (Intent) getIntent().getParcelableExtra(
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        int requestCode = intent == null ? 0
                : intent.getIntExtra(
                        StringDecoder.decode(new byte[] {}, new byte[] {}), 0);
        callingAppId = intent == null ? ""
                : intent.getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));

        Bundle launchBundle = getIntent().getBundleExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));

        // A non-null Bundle means the system is recreating this instance from saved state.
        if (bundle != null) {
            restored = bundle.getBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}));
            resumedOnce = bundle.getBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), false);
        }

        // On a fresh start, a launch Bundle takes priority. Without one, a missing wrapped Intent
        // finishes at once, and otherwise the receiver is registered and the target is started. A
        // restored instance only logs, so the target is not launched twice.
        if (!restored) {
            if (launchBundle != null) {
                Logger.info(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
                handleLaunchExtras(launchBundle);
            } else if (intent == null) {
                Logger.error(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
                finish();
            } else {
                Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        new StringBuilder().append(
                                StringDecoder.decode(new byte[] {}, new byte[] {})).append(
                                requestCode).toString());

                try {
                    // getData() may be null, and then the NullPointerException is caught below.
                    // The receiver is simply not registered, and launching the target still goes
                    // ahead.
                    String queryValue = intent.getData()
                            .getQueryParameter(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    // The action is a constant prefix followed by the query value. A missing
                    // parameter gives null, which string concatenation turns into the text "null".
                    IntentFilter filter = new IntentFilter(
                            StringDecoder.decode(new byte[] {}, new byte[] {}) + queryValue);
                    if (this.resultReceiver == null) {
                        this.resultReceiver = new AssistReceiver();
                    }
                    registerReceiver(this.resultReceiver, filter);
                } catch (Exception e) {
                    Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                            StringDecoder.decode(new byte[] {}, new byte[] {}) + e.getMessage());
                }
                try {
                    // A wrapped Intent that resolves to an activity in this app's own package is
                    // rejected by throwing. That lands in the catch, which finishes. A null
                    // resolution continues, and if no activity exists, startActivity throws and
                    // the same catch finishes.
                    ComponentName target = intent.resolveActivity(getPackageManager());
                    if (target != null && getPackageName().equals(target.getPackageName())) {
                        throw new SecurityException("target activity belongs to this package");
                    }
                    // The flag defaults to true, so a result is requested unless the wrapped
                    // Intent opts out. In that case only the onResume timeout or onNewIntent
                    // closes this activity.
                    boolean startForResult = intent.getBooleanExtra(
                            StringDecoder.decode(new byte[] {}, new byte[] {}), true);
                    if (startForResult) {
                        startActivityForResult(intent, requestCode);
                    } else {
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // The finally block makes finish() run even if the first log call throws.
                    try {
                        Logger.error(
                                StringDecoder.decode(new byte[] {}, new byte[] {}),
                                StringDecoder.decode(new byte[] {}, new byte[] {})
                                        + e.getMessage());
                    } finally {
                        Logger.error(
                                StringDecoder.decode(new byte[] {}, new byte[] {}),
                                StringDecoder.decode(new byte[] {}, new byte[] {}));
                        finish();
                    }
                }
            }
        } else
            Logger.warn(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    /**
     * The receiver is unregistered after super.onDestroy whenever the field is set.
     */
    @Override
    public void onDestroy() {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));

        super.onDestroy();

        if (this.resultReceiver != null)
            unregisterReceiver(this.resultReceiver);
    }

    /**
     * Handles a command Intent delivered to the running instance. Each known code marks the
     * Intent, sets RESULT_OK with it and finishes. Codes 10108 to 10112 behave alike, 10113 copies
     * one string extra under another key, and any other code, including the default -1, takes the
     * last branch. The new Intent is not stored with setIntent, so getIntent() in onResume still
     * returns the launch Intent.
     */
    @Override
    public void onNewIntent(Intent paramIntent) {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));

        super.onNewIntent(paramIntent);

        int cmd = paramIntent.getIntExtra(
                StringDecoder.decode(new byte[] {}, new byte[] {}), -1);

        if (cmd == 10108) {
            paramIntent.putExtra(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            boolean hideBar = paramIntent.getBooleanExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    false);
            if (hideBar) {
                // moveTaskToBack(true) sends the whole task to the background even when this
                // activity is not the task's root.
                moveTaskToBack(true);
            }
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                finish();
            }
        } else if (cmd == 10109) {
            paramIntent.putExtra(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            boolean hideBar = paramIntent.getBooleanExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    false);
            if (hideBar) {
                moveTaskToBack(true);
            }
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                finish();
            }
        } else if (cmd == 10110) {
            paramIntent.putExtra(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            boolean hideBar = paramIntent.getBooleanExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    false);
            if (hideBar) {
                moveTaskToBack(true);
            }
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                finish();
            }
        } else if (cmd == 10111) {
            paramIntent.putExtra(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            boolean hideBar = paramIntent.getBooleanExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    false);
            if (hideBar) {
                moveTaskToBack(true);
            }
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                finish();
            }
        } else if (cmd == 10112) {
            paramIntent.putExtra(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            boolean hideBar = paramIntent.getBooleanExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    false);
            if (hideBar) {
                moveTaskToBack(true);
            }
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                finish();
            }
        } else if (cmd == 10113) {
            // If the extra is missing, resultData is null and null is stored under the new key.
            String resultData = paramIntent
                    .getStringExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
            paramIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}), resultData);
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
                finish();
            }
        } else {
            paramIntent.putExtra(
                    StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            setResult(Activity.RESULT_OK, paramIntent);
            if (!isFinishing()) {
                Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
                finish();
            }
        }
    }

    /**
     * Removing message 0 stops a timeout queued by the last resume from finishing the activity
     * after it has gone to the background.
     */
    @Override
    public void onPause() {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.timeoutHandler.removeMessages(0);
        super.onPause();
    }

    /**
     * Two launch flags control the checks. The first returns early, skipping both the finish and
     * the timeout. When the second is false on a restored, not-yet-finishing instance, finish() is
     * called. Execution then continues, and the queued message is skipped because the handler
     * checks isFinishing.
     */
    @Override
    public void onResume() {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));

        super.onResume();

        Intent intent = getIntent();

        if (intent.getBooleanExtra(
                StringDecoder.decode(new byte[] {}, new byte[] {}), false))
            return;
        if (!intent.getBooleanExtra(
                StringDecoder.decode(new byte[] {}, new byte[] {}), false) &&
                this.restored && !isFinishing())
            finish();
        // Example of a fresh start: the first resume only sets resumedOnce. The target then covers
        // this activity, and on return the second resume sends message 0. The activity then
        // finishes unless a result path already finished it.
        if (this.resumedOnce) {
            Message msg = this.timeoutHandler.obtainMessage(0);
            this.timeoutHandler.sendMessage(msg);
        } else {
            this.resumedOnce = true;
        }
    }

    /**
     * Marks the state as saved so onCreate sets restored, and keeps resumedOnce. The two keys
     * written here are read back in onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        outState.putBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), true);
        outState.putBoolean(StringDecoder.decode(new byte[] {}, new byte[] {}), this.resumedOnce);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        super.onStart();
    }

    @Override
    public void onStop() {
        Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        super.onStop();
    }

    /**
     * Inner, non-static receiver, so it can set the result on the activity that registered it. It
     * sets a result but does not finish.
     */
    public class AssistReceiver extends BroadcastReceiver {
        public AssistReceiver() {
        }

        // Copies the key/value pairs of the returned URI's query into the result intent.
        @Override
        public void onReceive(Context context, Intent intent) {
            // The marker extra is set before parsing, so it is present in the result even when
            // parsing fails.
            Intent resultIntent = new Intent();
            resultIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                    StringDecoder.decode(new byte[] {}, new byte[] {}));
            try {
                // A missing Uri extra makes toString throw, and the catch then adds two error
                // extras.
                Uri data = (Uri) intent.getParcelableExtra(StringDecoder.decode(new byte[] {}, new byte[] {}));
                String strData = data.toString();
                String separator;
                // If the first token is present, its separator is used; otherwise the second. If
                // the chosen separator is absent too, indexOf returns -1 and parsing starts at
                // index 0, the whole string.
                if (strData.contains(StringDecoder.decode(new byte[] {}, new byte[] {}))) {
                    separator = StringDecoder.decode(new byte[] {}, new byte[] {});
                } else {
                    separator = StringDecoder.decode(new byte[] {}, new byte[] {});
                }
                // Example: if the separator first occurs at index 10, parsing starts at index 11
                // and runs to the end of the string.
                String[] result = strData
                        .substring(
                                strData.indexOf(separator) + 1,
                                strData.length()).split(
                                StringDecoder.decode(new byte[] {}, new byte[] {}));
                for (int i = 0; i < result.length; i++) {
                    // Only the first two parts of each piece are used. A piece without the
                    // key/value delimiter yields a one-element array, so temp[1] throws. Extras
                    // put before that point stay in the result, and putExtra replaces a repeated
                    // key with the later value.
                    String[] temp = result[i].split(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    resultIntent.putExtra(temp[0], temp[1]);
                }
                resultIntent.setData(data);
            } catch (Exception e) {
                Logger.debug(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}) +
                                e.getMessage());
                resultIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
                resultIntent.putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            // With no Handler given at registration, onReceive runs on the main thread, the same
            // thread as the other setResult calls. Any later setResult, such as one from
            // onActivityResult, replaces this result.
            AssistActivity.this.setResult(RESULT_OK, resultIntent);
        }
    }
}
