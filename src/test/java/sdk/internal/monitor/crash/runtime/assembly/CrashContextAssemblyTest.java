/*
 * Drives the static CrashContextAssembly singleton. getInstance must fail before init. After init,
 * processCrash takes a report with its FileKind, runs the handler kept for that kind, and returns
 * the same report object. Handlers live in the handlers map and are reused across calls. A kind
 * without a handler, including null, leaves the report unchanged and adds no map entry. Reports
 * come from ReportFactory with the Robolectric application.
 */
package sdk.internal.monitor.crash.runtime.assembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.backup.CacheBackup;
import app.backup.ReportFactory;
import app.util.CrashUtils.FileKind;

/** The crash assembly: crash, ANR and custom reports get their category's handler; other reports pass unchanged. */
@RunWith(RobolectricTestRunner.class)
public class CrashContextAssemblyTest {

    @Test
    public void categoryPicksHandler() {
        Application app = RuntimeEnvironment.getApplication();
        // Clearing the singleton makes the before-init check meaningful even if an earlier test in
        // the process ran init.
        CrashContextAssembly.instance = null;
        try {
            CrashContextAssembly.getInstance();
            // Reaching this line means getInstance returned normally, so the test fails; the
            // expected path is the IllegalArgumentException caught below.
            throw new AssertionError("getInstance before init must throw");
        } catch (IllegalArgumentException expected) {
        }
        CrashContextAssembly.init(app);
        CrashContextAssembly assembly = CrashContextAssembly.getInstance();

        CacheBackup crash = ReportFactory.create(app, new IllegalStateException("boom"));
        // The handler fills settings in the report's memoryStore. The tag is the package name plus
        // a kind suffix, for example the package name followed by "-crash" for CRASH.
        assertSame(crash, assembly.processCrash(FileKind.CRASH, crash));
        assertEquals(app.getPackageName() + "-crash", crash.memoryStore.getSetting("report_tag"));
        assertEquals(Build.MODEL, crash.memoryStore.getSetting("model"));
        assertTrue(assembly.handlers.get(FileKind.CRASH) instanceof JavaCrashHandler);

        CacheBackup anr = ReportFactory.create(app, new Throwable("main thread blocked"));
        assembly.processCrash(FileKind.ANR, anr);
        assertEquals(app.getPackageName() + "-anr", anr.memoryStore.getSetting("report_tag"));
        CacheBackup custom = ReportFactory.create(app, new RuntimeException("custom"));
        assembly.processCrash(FileKind.CUSTOM, custom);
        assertTrue(assembly.handlers.get(FileKind.CUSTOM) instanceof CustomJavaCrashHandler);

        // a caught exception's report has no handler: unchanged, nothing cached for it
        CacheBackup caught = ReportFactory.create(app, new RuntimeException("caught"));
        assertSame(caught, assembly.processCrash(FileKind.CAUGHT, caught));
        // Empty settings show that nothing wrote to the caught report.
        assertTrue(caught.memoryStore.settings.isEmpty());
        assertFalse(assembly.handlers.containsKey(FileKind.CAUGHT));
        // A null kind is accepted and also returns the report untouched.
        assertSame(caught, assembly.processCrash(null, caught));

        // the handler is built once and reused
        CrashType first = assembly.handlers.get(FileKind.CRASH);
        assembly.processCrash(FileKind.CRASH, ReportFactory.create(app, new IllegalStateException("again")));
        assertSame(first, assembly.handlers.get(FileKind.CRASH));
        // Resetting the singleton lets later tests start uninitialized; it does not run if an
        // assertion above fails.
        CrashContextAssembly.instance = null;
    }
}
