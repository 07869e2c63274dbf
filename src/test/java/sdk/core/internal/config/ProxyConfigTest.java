/*
 * Resets ProxyConfig's static singleton and rebuilds it from the Robolectric application. It then
 * checks the primary value and the proxy switch on the fresh config, both before and after a
 * write.
 */
package sdk.core.internal.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ads.mediation.core.inland.control.ConfigKeys;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyConfigTest {

    /** Nothing stored: the default primary value and the proxy allowed; a stored 0 turns it off. */
    @Test
    public void proxyIsAllowedByDefault() {
        // Clearing the static instance makes getInstance build a new config, so a config left by
        // an earlier test in the same process cannot decide the result.
        ProxyConfig.instance = null;
        ProxyConfig config = ProxyConfig.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(ConfigKeys.DEFAULT_VALUE, config.getPrimaryValue());
        assertTrue(config.isAllowed());
        // The write goes through the config object itself, so isAllowed is read again from the
        // same instance.
        config.putInt("", 0);
        assertFalse(config.isAllowed());
    }
}
