package sdk.crash.report.collectors;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.backup.CrashHandler;
import app.config.CrashInfo;
import app.main.setup.config.impl.CrashReporter;

/** A crash through the app's crash pipeline: the report handed to the report service carries the activity trail. */
@RunWith(RobolectricTestRunner.class)
public class CrashAttachmentsTest {

    @Test
    public void crashReportCarriesActivityTrail() {
        Application app = RuntimeEnvironment.getApplication();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.initialized = false;
        try {
            CrashReporter.initCrashReporter(app);
            Activity activity = Robolectric.buildActivity(Activity.class).create().start().get();
            // main looper not idled: the handler's posted start record (a crash within 10 s of it counts
            // as a crash loop and is not reported) has not run yet

            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

            // the report handed to the report service
            Intent sent = shadowOf(app).getNextStartedService();
            CrashInfo info = sent.getParcelableExtra("");
            byte[] trail = info.report.getMemoryStore().getEntry(ActivityTracker.LOG_TAG);
            assertNotNull(trail);
            assertTrue(new String(trail, StandardCharsets.UTF_8).contains(Activity.class.getSimpleName()));
            // once the report is saved the tracked screen is closed
            assertTrue(activity.isFinishing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
