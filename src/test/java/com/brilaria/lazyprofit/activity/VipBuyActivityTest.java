package com.brilaria.lazyprofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.common.ui.helper.GoodsDetailFragment;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.core.pay.vip.VipRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import sdk.service.push.PushSettings;
import stubs.server.LocalServer;
import stubs.server.VipRoutes;

/** The VIP buy screen: the goods page it hosts shows the service's goods; an unpaid purchase grants nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipBuyActivityTest {

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void goodsShownAndUnpaidPurchaseGrantsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        PushSettings.cachedStatus = 0; // see VipPageTest: the hidden prefs key is shared with the page's flag
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            UserInfo user = new UserInfo();
            user.userId = "u9";
            UserManager.saveUser(app, user, false);

            // not resumed: 600 ms after onResume the screen paints its background from a hidden colour
            // string, which Color.parseColor rejects while the strings stay hidden
            VipBuyActivity screen = Robolectric.buildActivity(VipBuyActivity.class).create().start().postCreate(null).get();
            GoodsDetailFragment page = screen.contentFragment;
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                return page.goodsViewModel.goodsList != null;
            });
            assertNotNull(page.goodsViewModel.goodsList);
            assertEquals(3, page.getAdapter().getItemCount()); // the goods strip

            // ticked, logged in: the purchase goes to the pay service, which answers unpaid
            page.toggleExpand();
            page.startPurchase();
            waitFor(() -> server.requests().stream().anyMatch(r -> r.contains("/stream/v2/buy")));
            assertTrue(server.requests().contains("POST /stream/v2/buy"));
            Thread.sleep(300); // the order's answer, then the pay service's "unpaid"
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(UserManager.isVip());
            assertEquals(0, VipRepository.requestVipStatus().getStatus());
        } finally {
            VipRoutes.clear();
            UserManager.clear(RuntimeEnvironment.getApplication());
        }
    }
}
