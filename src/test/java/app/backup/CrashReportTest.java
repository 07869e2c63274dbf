/*
 * Covers three crash paths. The first is the default uncaught-exception handler installed by
 * CrashReporter, which starts CrashRecoveryService with the crash; the test then calls store
 * itself to write the report into the crash directory. The second is the pruning of pending native
 * .dmp reports by age and by count. The third is the handler guard, which kills the process when a
 * message fails with a bad window token. The first test saves the previous default handler and
 * restores it in finally, and it resets CrashHandler.initialized so that initialisation runs again
 * within the same test JVM.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;

import java.io.File;
import java.util.Arrays;

import org.crashrecovery.service.CrashRecoveryService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import app.core.crash.handler.HandlerCrashGuard;

import app.main.setup.config.impl.CrashReporter;
import app.util.FileHelper;

/** Crash reporting: an uncaught exception goes through the app's handler and ends in a stored report. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void uncaughtCrashEndsInStoredReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The flag is reset so that initCrashReporter installs its handler even if an earlier test
        // already ran it.
        CrashHandler.initialized = false;
        try {
            CrashReporter.initCrashReporter(app);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertSame(CrashHandler.instance, handler);

            // The handler is called directly on the test thread instead of by a real throw, so the
            // test keeps running and can inspect the service intent it sent.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

            Intent sent = shadowOf(app).getNextStartedService();
            assertEquals(CrashRecoveryService.class.getName(), sent.getComponent().getClassName());
            // The started service is only recorded by the shadow, so store is called with the same
            // intent to produce the report file.
            File stored = CrashRecoveryService.store(app, sent);
            assertNotNull(stored);
            assertEquals(CrashDirs.getCrashDir(app), stored.getParentFile());
            String text = FileHelper.readText(stored);
            assertTrue(text, text.contains("java.lang.IllegalStateException: boom"));
            assertTrue(text, text.contains(app.getPackageName()));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    /** Pending native reports: too old or unparsable ones go, then the oldest until one more fits under 10. */
    @Test
    public void pendingReportsKeepAgeAndCountCap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = CrashDirs.getNativeDir(app);
        long nowSeconds = System.currentTimeMillis() / 1000;
        // There are twelve files named by epoch seconds, 20000 s apart; the newest is 20000 s old
        // and the oldest 240000 s, under three days.
        for (int i = 0; i < 12; i++) {
            assertTrue(new File(dir, (nowSeconds - 20000L * (i + 1)) + ".dmp").createNewFile());
        }
        // One file is six days old and one has a name that is not a number; both are expected to
        // go whatever the count.
        assertTrue(new File(dir, (nowSeconds - 6 * 86400L) + ".dmp").createNewFile());
        assertTrue(new File(dir, "broken.dmp").createNewFile());

        CrashReports.pruneExpiredReports(app);

        String[] left = dir.list();
        // All the remaining names have the same number of digits, so a string sort puts them in
        // numeric order, oldest first.
        Arrays.sort(left);
        // Of 14 files, the old and the broken one go, which leaves 12; the three oldest then go,
        // which leaves 9, one below the cap of 10.
        assertEquals(9, left.length);
        // the three oldest of the twelve recent ones are gone
        assertEquals((nowSeconds - 20000L * 9) + ".dmp", left[0]);
        assertEquals((nowSeconds - 20000L) + ".dmp", left[8]);
    }

    /** The handler guard ends the process quietly instead of letting a bad window token crash the loop. */
    @Test
    public void guardSwallowsBadTokenAndPassesOtherMessages() {
        Handler failing = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                throw new WindowManager.BadTokenException("token gone");
            }
        };
        HandlerCrashGuard.GuardCallback guard = new HandlerCrashGuard.GuardCallback(failing);
        // Earlier kills are cleared so that wasKilled reflects only this dispatch.
        ShadowProcess.clearKilledProcesses();

        // A message with what 159 to the throwing handler makes the guard return true and mark the
        // current process killed; what 1 returns false.
        assertTrue(guard.dispatchForApi30(Message.obtain(failing, 159)));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(guard.dispatchForApi30(Message.obtain(failing, 1)));
    }
}
