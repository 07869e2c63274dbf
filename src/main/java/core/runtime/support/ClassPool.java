package core.runtime.support;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import java.util.ArrayList;

import welnotia.PermissionService;

/** Classes the permission request starts by name. */
public final class ClassPool {
    private ClassPool() {
    }

    /** The see-through screen that asks the system for the permissions of one request. */
    public static Class<? extends Activity> getStub() {
        return Stub.class;
    }

    public static class Stub extends Activity {
        private long requestTime;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestTime = getIntent().getLongExtra(ObjectCache.defaultKey, 0);
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(ObjectCache.keyName), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            super.onRequestPermissionsResult(requestCode, permissions, results);
            ArrayList<String> granted = new ArrayList<>();
            ArrayList<String> denied = new ArrayList<>();
            // a cancelled request comes back empty; every permission that was asked for counts as refused
            if (permissions.length == 0) permissions = getIntent().getStringArrayExtra(ObjectCache.keyName);
            for (int i = 0; i < permissions.length; i++) {
                boolean ok = i < results.length && results[i] == PackageManager.PERMISSION_GRANTED;
                (ok ? granted : denied).add(permissions[i]);
            }
            String[] g = granted.toArray(new String[0]);
            String[] d = denied.toArray(new String[0]);
            // a request of another package waits for its answer in the service; the host app's own one kept its target here
            if (!PermissionService.deliver(requestTime, g, d)) answer(ObjectCache.getInstance().remove(requestTime), g, d);
            finish();
        }

        /** The rules of PermissionRequest2's result callback, for a target handed over in ObjectCache. */
        private void answer(Object target, String[] granted, String[] denied) {
            if (target == null) return;
            if (denied.length == 0) {
                if (target instanceof BaseHandler) ((BaseHandler) target).onGranted(granted);
                else AnnotationDispatcher.dispatchData(target, 0, ResultHandlers.Granted.class, granted);
                return;
            }
            ArrayList<String> priority = new ArrayList<>();
            ArrayList<String> stage = new ArrayList<>();
            for (String p : denied) (AnnotationDispatcher.checkPermission(this, p) == 1 ? priority : stage).add(p);
            int level = 0;
            if (!priority.isEmpty()) {
                if (target instanceof BaseHandler) {
                    ((BaseHandler) target).onData(priority.toArray(new String[0]));
                    level = ((BaseHandler) target).getLevel();
                } else AnnotationDispatcher.dispatchData(target, 0, ResultHandlers.Priority.class, priority.toArray(new String[0]));
            }
            if (!stage.isEmpty()) {
                if (!(target instanceof BaseHandler)) {
                    AnnotationDispatcher.dispatchData(target, 0, ResultHandlers.Stage.class, stage.toArray(new String[0]));
                } else if (level == 0) ((BaseHandler) target).onStop(stage.toArray(new String[0]));
            }
        }
    }
}
