package welnotia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;

import core.runtime.support.ClassPool;
import core.runtime.support.ObjectCache;

import org.hercules.prm.IResultCallback;
import org.hercules.prm.IServerBinder;

/**
 * Asks for permissions on behalf of contexts of other packages (core.runtime.support.PermissionRequest2): opens the
 * stub screen for each request and hands its answer to the callback registered under the same request time.
 */
public class PermissionService extends Service {
    private static final HashMap<Long, IResultCallback> callbacks = new HashMap<>();

    private final IServerBinder.Stub binder = new IServerBinder.Stub() {
        @Override
        public void registerCallback(long requestTime, IResultCallback callback) {
            synchronized (callbacks) {
                callbacks.put(requestTime, callback);
            }
        }

        @Override
        public void requestpermission(long requestTime, String[] permissions) {
            ask(requestTime, permissions);
        }
    };

    /** The binding intent carries the first request. */
    @Override
    public IBinder onBind(Intent intent) {
        String[] permissions = intent.getStringArrayExtra(ObjectCache.keyName);
        if (permissions != null) ask(intent.getLongExtra(ObjectCache.defaultKey, 0), permissions);
        return binder;
    }

    private void ask(long requestTime, String[] permissions) {
        Intent i = new Intent(this, ClassPool.getStub());
        i.putExtra(ObjectCache.defaultKey, requestTime);
        i.putExtra(ObjectCache.keyName, permissions);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /** Hands the answer to the callback of that request; false when none waits for it. */
    public static boolean deliver(long requestTime, String[] granted, String[] denied) {
        IResultCallback callback;
        synchronized (callbacks) {
            callback = callbacks.remove(requestTime);
        }
        if (callback == null) return false;
        try {
            if (denied.length == 0) callback.accept(granted);
            else callback.deny(denied);
        } catch (RemoteException ignored) {
        }
        return true;
    }
}
