package com.brilaria.lazyprofit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.ui.helper.GoodsDetailFragment;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.core.pay.vip.VipRepository;
import app.core.ui.detail.adapter.ChoiceAdapter;
import com.pay.api.PayApi;
import com.tortevia.wallpaperaccts.R;

import java.text.SimpleDateFormat;
import java.util.Date;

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
import welnotia.HomeActivity;
import welnotia.MineActivity;
import welnotia.RefundListActivity;

/** The VIP buy screen: the goods page it hosts shows the service's goods; an unpaid purchase grants nothing, a paid one VIP. */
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
    public void goodsShownUnpaidGrantsNothingPaidMakesVip() throws Exception {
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
            assertTrue(VipRepository.requestOrderList(1, 20).getItems().isEmpty());

            // paid with Alipay (the second pay choice): VIP until the monthly goods' 31 days end, on Mine and Home
            PayApi.setPaidForTest(true);
            ChoiceAdapter.setSelectedIndex(page.getThumbnailHolder(), 1);
            page.startPurchase();
            waitFor(UserManager::isVip);
            String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 31 * 86_400_000L));
            MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
            assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_my_center_info_vip).getVisibility());
            assertEquals(app.getString(R.string.oj, end), ((TextView) mine.findViewById(R.id.tv_vip_time_tips)).getText().toString());
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            assertEquals(View.VISIBLE, home.findViewById(R.id.iv_my_info_vip).getVisibility());

            // the orders list: that order with its goods, price and pay channel
            RefundListActivity orders = Robolectric.buildActivity(RefundListActivity.class).setup().get();
            waitFor(() -> !orders.adapter.getItems().isEmpty());
            assertEquals(1, orders.adapter.getItems().size());
            assertEquals("52", orders.adapter.getItems().get(0).getChannelId());
            View row = orders.findViewById(R.id.recyclerView);
            row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            row.layout(0, 0, 1080, 1920);
            assertEquals("Monthly", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.tv_resolution)).getText().toString().endsWith(":18.00"));
            assertTrue(((TextView) row.findViewById(R.id.tv_type)).getText().toString().endsWith(":Alipay"));

            // paid with WeChat (the first pay choice): WeChat's pay result reaches the page's pay listener
            ChoiceAdapter.setSelectedIndex(page.getThumbnailHolder(), 0);
            page.startPurchase();
            waitFor(() -> VipRepository.requestOrderList(1, 20).getItems().size() == 2);
            assertTrue(VipRepository.requestOrderList(1, 20).getItems().stream().anyMatch(o -> "43".equals(o.getChannelId())));
        } finally {
            PayApi.setPaidForTest(false);
            VipRoutes.clear();
            UserManager.clear(RuntimeEnvironment.getApplication());
        }
    }
}
