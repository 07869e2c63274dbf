/*
 * Tests PermissionRequest2 by the two routes the results show. A request made from the host's own
 * context starts the ClassPool.Stub activity, and the stub's permission answer reaches methods
 * marked with ResultHandlers annotations. A request from a context with another package name binds
 * PermissionService, and the service starts the stub. Two such requests share one binding, and
 * requestTime is the key in ObjectCache and in the stub intent. answer builds the stub from a
 * started intent, checks that it asked for the camera, and feeds it a result.
 */
package core.runtime.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import welnotia.PermissionService;

/** Permission requests: the host app's own through the stub screen, another package's through the bound service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionRequest2Test {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /**
     * Records which annotated method each answer reaches, so the tests can assert the exact order
     * of calls.
     */
    public static class Marked {
        final ArrayList<String> calls = new ArrayList<>();

        @ResultHandlers.Granted
        void granted(String[] p) {
            calls.add("granted " + p[0]);
        }

        /**
         * The results show that a refusal reaches the method with the default Priority, not this
         * one with value 7.
         */
        @ResultHandlers.Priority(7)
        void otherRequest(String[] p) {
            calls.add("other request");
        }

        @ResultHandlers.Priority
        void refusedForGood(String[] p) {
            calls.add("refused for good " + p[0]);
        }
    }

    /**
     * Records grants and stops for the service route, which works with a BaseHandler subclass.
     */
    static class Handler extends BaseHandler {
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public void onGranted(String[] p) {
            calls.add("granted");
        }

        @Override
        public void onStop(String[] p) {
            calls.add("stop " + p[0]);
        }
    }

    /**
     * create() alone is enough, because the stub asks for the permission during creation. Request
     * code 1 is then answered with the one given result.
     */
    private ClassPool.Stub answer(Intent started, int result) {
        assertEquals(ClassPool.Stub.class.getName(), started.getComponent().getClassName());
        ClassPool.Stub stub = Robolectric.buildActivity(ClassPool.Stub.class, started).create().get();
        assertArrayEquals(CAMERA, shadowOf(stub).getLastRequestedPermission().requestedPermissions);
        stub.onRequestPermissionsResult(1, CAMERA, new int[]{result});
        return stub;
    }

    @Test
    public void hostAppAsksThroughTheStubScreenAndAnswersTheMarkedMethods() {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Marked target = new Marked();

        PermissionRequest2 request = PermissionRequest2.create(screen).setPermissions(CAMERA).setTarget(target);
        request.request();
        // The first request is denied, which reaches the refused-for-good method.
        answer(shadowOf(app).getNextStartedActivity(), PackageManager.PERMISSION_DENIED);
        PermissionRequest2.create(screen).setPermissions(CAMERA).setTarget(target).request();
        // The repeated request is granted, and the stub finishes after delivering the answer.
        assertTrue(answer(shadowOf(app).getNextStartedActivity(), PackageManager.PERMISSION_GRANTED).isFinishing());
        assertEquals("[refused for good android.permission.CAMERA, granted android.permission.CAMERA]", target.calls.toString());
        // Once answered, the first request's cache entry is gone, so removing it again yields
        // null.
        assertNull(ObjectCache.getInstance().remove(request.requestTime));

        // With the permission already granted and the started list cleared, a new request must
        // start no stub.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).clearNextStartedActivities();
        PermissionRequest2.create(screen).setPermissions(CAMERA).setTarget(target).request();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Three calls: the refusal, the first grant, and a direct grant made without a stub.
        assertEquals(3, target.calls.size());

        // the system cancels the dialog and answers with empty arrays: a refusal, not a grant
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Marked cancelled = new Marked();
        // A fresh target is used, so only the answer to the cancelled dialog is recorded.
        PermissionRequest2.create(screen).setPermissions(CAMERA).setTarget(cancelled).request();
        Robolectric.buildActivity(ClassPool.Stub.class, shadowOf(app).getNextStartedActivity()).create().get()
                .onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals("[refused for good android.permission.CAMERA]", cancelled.calls.toString());
    }

    @Test
    public void otherPackageBindsTheServiceWhichRelaysTheAnswerThenUnbinds() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service. The bind mapping below then hands its binder to any
        // bindService call for that component.
        PermissionService service = Robolectric.setupService(PermissionService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PermissionService.class), service.onBind(new Intent()));
        // A different package name sends the request through the service instead of starting the
        // stub directly.
        Context plugin = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "plugin.other";
            }
        };
        Handler handler = new Handler();

        PermissionRequest2 request = PermissionRequest2.create(plugin).setPermissions(CAMERA).setTarget(handler);
        request.request();
        // No activity starts at once; the service starts the stub after binding.
        assertNull(shadowOf(app).getNextStartedActivity());
        service.onBind(shadowOf(app).getNextStartedService());
        // Idling delivers the service connection and lets the service start the stub.
        shadowOf(Looper.getMainLooper()).idle();
        // a second request shares the binding and is answered last: the binding's own connection is released
        SystemClock.sleep(1);
        PermissionRequest2 second = PermissionRequest2.create(plugin).setPermissions(CAMERA).setTarget(new Handler());
        second.request();
        Intent first = shadowOf(app).getNextStartedActivity();
        Intent last = shadowOf(app).getNextStartedActivity();
        // The two stub starts may come in either order, so the first request's intent is found by
        // its cache key and the two are swapped if needed.
        if (first.getLongExtra(ObjectCache.defaultKey, 0) != request.requestTime) {
            Intent swap = first;
            first = last;
            last = swap;
        }
        answer(first, PackageManager.PERMISSION_DENIED);
        answer(last, PackageManager.PERMISSION_DENIED);

        // The first handler gets only a stop for the denied camera permission, and no grant.
        assertEquals("[stop android.permission.CAMERA]", handler.calls.toString());
        // The first request's connection is unbound, while the second's is not, and the shared
        // static binder is cleared.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(request.serviceConnection));
        assertFalse(shadowOf(app).getUnboundServiceConnections().contains(second.serviceConnection));
        assertNull(PermissionRequest2.serverBinder);
    }
}
