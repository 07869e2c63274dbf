/*
 * Tests the refund web page against a local VIP server. A paid order is placed first through
 * VipRepository and PayApi with a saved user, so the service has an order to list. The test then
 * checks that the page's URL comes from the server base, and that a bridge call from the page's
 * script is answered through evaluated JavaScript. Reloading orders must fill the page's list with
 * that order and push it to the page. The finally block resets paid mode, the server's VIP routes
 * and the saved user so later tests start clean.
 */
package com.brilaria.lazyprofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.core.pay.vip.VipRepository;
import com.pay.api.PayApi;
import com.chaos.engine.js.builder.JSBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.VipRoutes;

/** The JS refund page: its page from the VIP service, the page's bridge calls reaching the app, the orders sent back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefundH5ActivityTest {

    @Test
    public void pageFromTheServiceAndItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            UserInfo user = new UserInfo();
            user.userId = "u5";
            UserManager.saveUser(app, user, false);
            // Creates an order for the monthly goods on channel 52 and returns its order id. The
            // order is compared with the page's list later.
            String order = VipRepository.requestBuy("vip_month", "52", false, "");
            // Paid mode makes the pay call below count as paid, so the service holds a paid order
            // to list.
            PayApi.setPaidForTest(true);
            PayApi.instance.pay(null, order, () -> null, m -> null, () -> null);

            RefundH5Activity page = Robolectric.buildActivity(RefundH5Activity.class).setup().get();
            ShadowWebView web = shadowOf(page.webView);
            // The page's address is the server base followed by refund/h5.
            assertEquals(server.baseUrl() + "refund/h5", web.getLastLoadedUrl());

            // the page's script calls the bridge: the app's handler answers the call and its callback
            JSBuilder.Bridge bridge = (JSBuilder.Bridge) web.getJavascriptInterface(JSBuilder.BRIDGE_NAME);
            // The bridge returns its synchronous answer at once; the callback to the page is
            // posted to the main looper.
            assertEquals("", bridge.customAction("", "{}", "page-1"));
            // Runs the posted callback, so the script evaluation below has happened.
            shadowOf(Looper.getMainLooper()).idle();
            // The callback carries the call id the page passed, page-1, together with the OK
            // answer.
            assertTrue(web.getLastEvaluatedJavascript().contains("onChaosCallback(\"page-1\",\"OK\""));

            // the orders the page lists come from the service
            RefundH5Activity.reloadOrders(page);
            // Polls up to 100 rounds of 30 ms, about 3 s, for the background reload to fill the
            // list.
            for (int i = 0; i < 100 && page.getOrderList().isEmpty(); i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // One more idle runs the push of the orders to the page, which is posted after the
            // list fills.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(order, page.getOrderList().get(0).getOrderId());
            assertTrue(web.getLastEvaluatedJavascript().contains(order));
        } finally {
            PayApi.setPaidForTest(false);
            VipRoutes.clear();
            UserManager.clear(app());
        }
    }

    /**
     * Returns the same Robolectric application the test used.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
