/*
 * Checks under Robolectric that a single call to PreferenceMigrator.migrate runs the callbacks
 * registered with AppContext and replaces the session id held in SessionManager's static field.
 */
package sdk.core.app.prefs;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.base.app.AppContext;
import sdk.service.internal.event.SessionManager;

/** The preference migration in the main process ends the libraries' first init and starts a new stats session. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceMigratorTest {

    @Test
    public void migrationFinishesTheFirstInitAndRenewsTheSession() {
        Application app = RuntimeEnvironment.getApplication();
        // AppContext is initialized first, before a callback is registered and before the
        // migration reads it.
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        AtomicBoolean initDone = new AtomicBoolean();
        AppContext.registerCallback(() -> initDone.set(true));
        // The id is captured before the migration, so the last assertion compares the session from
        // before against the one after.
        String session = SessionManager.sessionId;

        new PreferenceMigrator().migrate();

        assertTrue(initDone.get());
        assertNotEquals(session, SessionManager.sessionId);
    }
}
