/*
 * Carries a runtime permission request from a caller object to its result handlers. request()
 * checks the input, records which permissions already pass AnnotationDispatcher.checkPermission,
 * and either reports success at once or calls dispatch(). dispatch() stamps the request with a
 * time key, then either starts the ClassPool stub activity (host package) or sends the request to
 * a bound PermissionService through IServerBinder, which answers through resultCallback. Static
 * fields share one binder, a count of outstanding requests and a queue of requests made during a
 * bind across all instances. The open* methods choose a settings screen by device manufacturer and
 * fall back to the app details page.
 */
package core.runtime.support;

import welnotia.PermissionService;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

import strings.StringDecoder;

import com.tortevia.wallpaperaccts.R;

public class PermissionRequest2 {

    /**
     * Counts requests registered with the service but not yet answered: incremented before each
     * registerCallback and decremented in release(), which unbinds when the count reaches zero.
     */
    public static AtomicInteger bindCount = new AtomicInteger(0);
    public static IServerBinder serverBinder;
    /**
     * Requests made while a bind is in progress wait here, keyed by their requestTime, until
     * onServiceConnected replays them through flushPending.
     */
    public static ArrayList<PendingRequest> pendingRequests = new ArrayList<>();
    public static HashMap<Long, IResultCallback> callbacksByTime = new HashMap<>();
    /**
     * True from bindService until onServiceConnected; while it is set, further dispatch calls
     * queue their request instead of binding again.
     */
    public static volatile boolean binding = false;
    /**
     * Static so that release() on any instance can unbind the connection used by the last
     * bindService call.
     */
    public static ServiceConnection boundConnection;

    public Context appContext;
    public String[] permissions;
    public boolean singlePermission = false;
    public Object target;
    public boolean useFallback = false;
    public int requestCode = 0;
    /**
     * Key for this request in ObjectCache, callbacksByTime and the service calls; set in
     * dispatch().
     */
    public long requestTime = 0;

    /**
     * Filled by recordGranted with each requested permission for which
     * AnnotationDispatcher.checkPermission returns 0.
     */
    public HashMap<String, Boolean> grantedPermissions = new HashMap<>();

    /**
     * Binder callback that the service invokes with the outcome; both methods end with release(),
     * so the outstanding count drops once per answered request.
     */
    public IResultCallback resultCallback = new IResultCallback.Stub() {
        @Override
        public void accept(String[] permissions) {
            try {
                // A BaseHandler hears of the grant only when its level is 0; other targets get
                // their Granted-annotated methods for this requestCode through
                // AnnotationDispatcher.
                if (target instanceof BaseHandler) {
                    if (((BaseHandler) target).getLevel() == 0)
                        ((BaseHandler) target).onGranted(permissions);
                } else {
                    AnnotationDispatcher.dispatchData(target, requestCode, ResultHandlers.Granted.class, permissions);
                }
            } catch (Exception ignored) {
            }

            // Reached even if the handler threw, because that exception is swallowed above, so the
            // count is still decremented.
            release();

        }

        @Override
        public void deny(String[] permissions) {

            // Denied permissions are split by AnnotationDispatcher.checkPermission: a result of 1
            // goes to priority, any other to stage. For example ["A","B"] with results 1 and 2
            // gives priority=[A] and stage=[B].
            ArrayList<String> priority = new ArrayList<String>();
            ArrayList<String> stage = new ArrayList<String>();

            int callType = 0;

            for (String p : permissions) {
                if (AnnotationDispatcher.checkPermission(appContext, p) == 1)
                    priority.add(p);
                else
                    stage.add(p);
            }

            if (priority.size() != 0) {
                if (target instanceof BaseHandler) {
                    ((BaseHandler) target).onData(priority.toArray(new String[priority.size()]));
                    // The handler's level is read after onData; a nonzero level suppresses the
                    // onStop call for the stage list below.
                    callType = ((BaseHandler) target).getLevel();
                } else
                    AnnotationDispatcher.dispatchData(target, requestCode, ResultHandlers.Priority.class, priority.toArray(new String[priority.size()]));

            }

            // When priority was empty, callType is still 0, so a BaseHandler always gets onStop
            // for the stage list.
            if (stage.size() != 0) {
                if (target instanceof BaseHandler) {
                    if (callType == 0)
                        ((BaseHandler) target).onStop(stage.toArray(new String[stage.size()]));
                } else
                    AnnotationDispatcher.dispatchData(target, requestCode, ResultHandlers.Stage.class,
                            stage.toArray(new String[stage.size()]));
            }

            release();
        }
    };

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // No requestpermission call is made here for the instance that started the bind; its
            // time and permissions went in the bind Intent's extras, so only its callback is
            // registered.
            serverBinder = IServerBinder.Stub.asInterface(service);//绑定服务
            try {
                binding = false;
                bindCount.incrementAndGet();
                serverBinder.registerCallback(requestTime, resultCallback);
                // flushPending reads the static queues, so this one connection replays the
                // requests of every instance that queued during the bind.
                flushPending();
            } catch (RemoteException e) {

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the binder is cleared; binding and bindCount keep their values.
            serverBinder = null;
        }
    };

    public PermissionRequest2(Context context) {
        appContext = context;
    }

    public static PermissionRequest2 create(Context context) {
        return new PermissionRequest2(context);
    }

    /**
     * Requires permissions to be set and, in single-permission mode, to hold at most one entry; a
     * zero-length array passes both checks.
     */
    public final void validate() {
        if (permissions == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        if (singlePermission && permissions.length > 1)
            throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    /**
     * 请求权限
     */
    public final void dispatch() {
        // On API 18 and above the key is nanoseconds since boot, on older versions wall-clock
        // milliseconds; either way it becomes the map and service key for this request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1)
            requestTime = SystemClock.elapsedRealtimeNanos();
        else requestTime = System.currentTimeMillis();

        // Host path: the target is cached under requestTime and the stub activity receives the
        // time and permissions as extras; NEW_TASK is set because appContext may not be an
        // Activity.
        if (isHostApp()) {
            ObjectCache.getInstance().put(requestTime, this.target);
            Intent i = new Intent();
            i.setClass(appContext, ClassPool.getStub());
            i.setPackage(appContext.getPackageName());
            i.putExtra(ObjectCache.defaultKey, requestTime);
            i.putExtra(ObjectCache.keyName, permissions);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {

                appContext.startActivity(i);

            } catch (ActivityNotFoundException e) {

            }
        } else {

            // Three cases: a bind in progress queues the request, no binder and no bind starts
            // one, and a live binder takes the request directly.
            if (serverBinder == null) {
                if (binding) {
                    callbacksByTime.put(requestTime, this.resultCallback);
                    addPending(requestTime, permissions);
                } else {
                    binding = true;
                    Intent i = new Intent();
                    i.setClass(appContext, PermissionService.class);
                    Bundle bundle = new Bundle();
                    bundle.putLong(ObjectCache.defaultKey, requestTime);
                    bundle.putStringArray(ObjectCache.keyName, permissions);
                    i.putExtras(bundle);
                    boundConnection = serviceConnection;
                    // Binding through the application context keeps the connection independent of
                    // any single Activity's lifetime.
                    appContext.getApplicationContext().bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
                }
            } else {

                try {
                    // Incremented before registering so that the release() run by this request's
                    // callback balances it.
                    bindCount.incrementAndGet();
                    serverBinder.registerCallback(requestTime, resultCallback);
                    serverBinder.requestpermission(requestTime, permissions);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public PermissionRequest2 setTarget(Object target) {
        this.target = target;
        return this;
    }

    /**
     * Each queued request gets one count increment and its own stored callback; both static
     * collections are cleared after the loop whether or not every remote call succeeded.
     */
    public final void flushPending() {
        for (PendingRequest req : pendingRequests) {
            try {
                bindCount.incrementAndGet();
                serverBinder.registerCallback(req.requestTime, callbacksByTime.get(req.requestTime));
                serverBinder.requestpermission(req.requestTime, req.permissions);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        callbacksByTime.clear();
        pendingRequests.clear();
    }

    /**
     * 检查权限状态
     */
    public PermissionState checkPermission(String permission) {
        try {
            // Any exception from the check is reported as DENIED rather than propagated.
            int p = ContextCompat.checkSelfPermission(appContext, permission);
            if (p == PackageManager.PERMISSION_GRANTED) return PermissionState.GRANTED;
            return PermissionState.DENIED;
        } catch (Exception ex) {
            return PermissionState.DENIED;
        }
    }

    /**
     * 检查权限组状态
     */
    public PermissionState resolveStatus(String[] p) {
        // A null array counts as GRANTED; the first denied permission ends the loop with DENIED.
        if (p == null) return PermissionState.GRANTED;
        for (String s : p) {
            if (checkPermission(s) == PermissionState.DENIED) return PermissionState.DENIED;
        }
        return PermissionState.GRANTED;
    }

    public final boolean isActivity(Context ctx) {
        return ctx instanceof Activity;
    }

    /**
     * 判断是否包含全部权限
     */
    public final boolean hasAllPermissions(String[] per) {
        // A null or empty array returns true; only an explicit PERMISSION_DENIED result makes it
        // false.
        if (per == null) return true;
        for (String p : per)
            if (ContextCompat.checkSelfPermission(appContext, p) == PackageManager.PERMISSION_DENIED)
                return false;
        return true;
    }

    /**
     * 是否使用宿主app
     */
    public final boolean isHostApp() {
        // True only when this context's package equals the package AnnotationDispatcher reports as
        // host, which sends dispatch() down the stub-activity path.
        if (appContext.getPackageName().equals(AnnotationDispatcher.getHostPackage())) return true;
        else return false;
    }

    /**
     * 设置请求权限
     */
    public PermissionRequest2 setPermissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * A null or empty permissions array records nothing.
     */
    public final void recordGranted() {
        if (permissions != null && permissions.length > 0) {
            for (String p : permissions) {
                if (AnnotationDispatcher.checkPermission(appContext, p) == 0) {
                    grantedPermissions.put(p, true);
                }
            }
        }
    }

    /**
     * request
     * 参数确认
     * 权限检查
     * 版本判断
     */
    public void request() {
        // Order matters: validate() must pass before recordGranted and the permission checks touch
        // the array.
        validate();
        recordGranted();

        // Below API 23 permissions are granted at install time, so success is reported without
        // asking; handler exceptions are swallowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {

                if (target instanceof BaseHandler) {
                    ((BaseHandler) target).onGranted(permissions);
                } else {
                    AnnotationDispatcher.dispatchData(target, requestCode, ResultHandlers.Granted.class, permissions);
                }

            } catch (Exception ignored) {
            }
            return;
        } else {
            if (hasAllPermissions(permissions)) {
                try {

                    if (target instanceof BaseHandler) {
                        ((BaseHandler) target).onGranted(permissions);
                    } else {
                        AnnotationDispatcher.dispatchData(target, requestCode, ResultHandlers.Granted.class, permissions);
                    }

                } catch (Exception ignored) {
                }
            } else {
                // The fallback path applies only to BaseHandler targets. In single mode, a
                // checkPermission result of 0 for the one permission delivers a Rank message
                // instead of asking; any other result dispatches.
                if (useFallback && target instanceof BaseHandler) {
                    ((BaseHandler) target).onFallback(new Message2() {});
                } else if (singlePermission) {
                    if (AnnotationDispatcher.checkPermission(appContext, permissions[0]) == 0) {
                        if (target instanceof BaseHandler) {
                            ((BaseHandler) target).onMessage(new Message2() {});
                        } else {
                            AnnotationDispatcher.dispatchMessage(target, requestCode, ResultHandlers.Rank.class, new Message2() {
                            });
                        }
                    } else {
                        dispatch();
                    }
                } else {
                    dispatch();
                }
            }
        }
    }

    /**
     * An inner (non-static) class, so each instance also holds a reference to the
     * PermissionRequest2 that created it.
     */
    public class PendingRequest {
        public PendingRequest(long requestTime, String[] permissions) {
            this.requestTime = requestTime;
            this.permissions = permissions;
        }

        public long requestTime;
        public String[] permissions;
    }

    public final void addPending(long requestTime, String[] permissions) {
        pendingRequests.add(new PendingRequest(requestTime, permissions));
    }

    /**
     * Unbinds only when the count drops to exactly zero, and clears serverBinder so the next
     * dispatch() starts a fresh bind.
     */
    public final void release() {
        if (bindCount.decrementAndGet() == 0) {
            appContext.getApplicationContext().unbindService(boundConnection);
            serverBinder = null;
        }
    }

    /**
     * Thin wrappers over the platform request call, one for an Activity and one for a Fragment.
     */
    public void requestPermissions(Activity a, String[] p, int r) {
        ActivityCompat.requestPermissions(a, p, r);
    }

    public void requestPermissions(Fragment f, String[] p, int r) {
        f.requestPermissions(p, r);
    }

    /**
     * Compares the first output line of readCommandOutput with fixed values to pick one of two
     * intents; any other output, including null, goes straight to openAppDetails.
     */
    public final void openSettings(Context ctx, int[] rcs, String pkgName) {
        String output = readCommandOutput();
        Intent intent = new Intent();
        if (StringDecoder.decode("").equals(output) || StringDecoder.decode("").equals(output)) {
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), pkgName);
        } else if (StringDecoder.decode("").equals(output) ||
                StringDecoder.decode("").equals(output) || StringDecoder.decode("").equals(output)) {
            intent.setAction(StringDecoder.decode(""));
            intent.setClassName(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), pkgName);
        } else {
            openAppDetails(ctx, rcs);
            return;
        }

        try {
            Toast.makeText(appContext, appContext.getString(R.string.permission_fail), Toast.LENGTH_SHORT).show();
            // A result code is used only when ctx is an Activity and exactly one code was passed;
            // otherwise the intent is started without one. Any failure falls back to
            // openAppDetails.
            if (isActivity(ctx) && rcs.length == 1) ((Activity) ctx).startActivityForResult(intent, rcs[0]);
            else ctx.startActivity(intent);
        } catch (Exception ex) {
            openAppDetails(ctx, rcs);
        }
    }

    /**
     * Runs a command and returns the first line of its output, or null on an I/O error.
     */
    public final String readCommandOutput() {
        // Only the first line of output is read. An IOException from exec or reading returns null;
        // otherwise null means the process printed no line.
        String argument = StringDecoder.decode("");
        String cmd = StringDecoder.decode("") + argument;
        String line = null;
        BufferedReader input = null;
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    /**
     * 检测厂商，弹出设置界面
     */
    public void openManufacturerSettings(Context ctx, int... rcs) {
        // The manufacturer string's hashCode selects a case and equals confirms it, so a colliding
        // hash gives -1 and ends in openAppDetails. Indices 1, 2, 3 and 6 reach helpers that only
        // open app details.
        String brand = Build.MANUFACTURER;
        String pkgName = ctx.getApplicationInfo().packageName;
        // the manufacturer is matched by hash first, then by name
        int index;
        switch (brand.hashCode()) {
            case -1678088054:
                index = brand.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case -1675632421:
                index = brand.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 2427:
                index = brand.equals(StringDecoder.decode("")) ? 8 : -1;
                break;
            case 2432928:
                index = brand.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 2582855:
                index = brand.equals(StringDecoder.decode("")) ? 7 : -1;
                break;
            case 3620012:
                index = brand.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case 74224812:
                index = brand.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            case 1864941562:
                index = brand.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 2141820391:
                index = brand.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                openComponentNewTask(ctx, rcs, pkgName);
                break;
            case 1:
                openLegacy(ctx, rcs);
                break;
            case 2:
                openDefaultSettings(ctx, rcs);
                break;
            case 3:
                openFallbackSettings(ctx, rcs);
                break;
            case 4:
                openCategoryIntent(ctx, rcs, pkgName);
                break;
            case 5:
                openSettings(ctx, rcs, pkgName);
                break;
            case 6:
                Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
                openBackupSettings(ctx, rcs);
                break;
            case 7:
                openComponentDirect(ctx, rcs, pkgName);
                break;
            case 8:
                openComponent(ctx, rcs, pkgName);
                break;
            default:
                openAppDetails(ctx, rcs);
                break;
        }
    }

    /**
     * The package name is used as the intent action and an explicit component is set; NEW_TASK
     * allows starting from a non-Activity context. Any exception falls back to openAppDetails.
     */
    public final void openComponentNewTask(Context ctx, int[] rcs, String pkgName) {
        try {
            Intent intent = new Intent(pkgName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(
                    new ComponentName(StringDecoder.decode(""),
                            StringDecoder.decode("")));
            if (isActivity(ctx) && rcs.length == 1)
                ((Activity) ctx).startActivityForResult(intent, rcs[0]);
            else ctx.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            openAppDetails(ctx, rcs);
        }
    }

    public final void openBackupSettings(Context ctx, int[] rcs) {
        openAppDetails(ctx, rcs);
    }

    public final void openDefaultSettings(Context ctx, int[] rcs) {
        openAppDetails(ctx, rcs);
    }

    public final void openFallbackSettings(Context ctx, int[] rcs) {
        openAppDetails(ctx, rcs);
    }

    /**
     * Same as openComponentNewTask but without NEW_TASK, so starting from a non-Activity context
     * throws and falls back.
     */
    public final void openComponent(Context ctx, int[] rcs, String pkgName) {
        try {
            Intent intent = new Intent(pkgName);
            intent.setComponent(
                    new ComponentName(StringDecoder.decode(""),
                            StringDecoder.decode("")));

            if (isActivity(ctx) && rcs.length == 1)
                ((Activity) ctx).startActivityForResult(intent, rcs[0]);
            else ctx.startActivity(intent);
        } catch (Exception ex) {
            openAppDetails(ctx, rcs);
        }
    }

    /**
     * Same shape as openComponent with another component and a logged stack trace; any exception
     * falls back to openAppDetails.
     */
    public final void openComponentDirect(Context ctx, int[] rcs, String pkgName) {
        try {
            Intent intent = new Intent(pkgName);
            intent.setComponent(
                    new ComponentName(StringDecoder.decode(""),
                            StringDecoder.decode("")
            ));
            if (isActivity(ctx) && rcs.length == 1)
                ((Activity) ctx).startActivityForResult(intent, rcs[0]);
            else ctx.startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
            openAppDetails(ctx, rcs);
        }
    }

    /**
     * Only ActivityNotFoundException triggers the fallback; any other exception propagates to the
     * caller.
     */
    public final void openCategoryIntent(Context ctx, int[] rcs, String pkgName) {
        try {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.addCategory(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), pkgName);
            if (isActivity(ctx) && rcs.length == 1)
                ((Activity) ctx).startActivityForResult(intent, rcs[0]);
            else ctx.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
            openAppDetails(ctx, rcs);
        }
    }

    public final void openLegacy(Context ctx, int[] rcs) {
        openAppDetails(ctx, rcs);
    }

    /**
     * Builds an intent whose data Uri carries this app's package. From an Activity it starts for a
     * result with the single passed code, or 152 when zero or several codes are passed; other
     * contexts need NEW_TASK. Nothing here catches failures.
     */
    public final void openAppDetails(Context ctx, int... rcs) {
        final Intent i = new Intent(StringDecoder.decode(""));
        i.setData(Uri.fromParts(StringDecoder.decode(""), ctx.getPackageName(), null));
        if (ctx instanceof Activity) {
            int rc = (rcs.length == 1) ? rcs[0] : 152;
            ((Activity) ctx).startActivityForResult(i, rc);
        } else {
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(i);
        }
    }

}
