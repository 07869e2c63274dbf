/*
 * Tests the VIP page hosted in HostActivity. openPage builds the host, sets one monthly item from
 * goods() on the presenter and shows it, so no test depends on a goods request. The tests check
 * three things. Back on a page opened from Home shows the buy dialog. A purchase needs the tick
 * and then a login. The presenter reports a failed pay as unpaid, retries the rights check three
 * times before resetting, and refuses to sell when rights last past ten years. setUp initializes
 * AppContext and clears the user before each test.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.common.ui.helper.GoodsDetailFragment;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.core.pay.vip.VipStatus;
import cn.sybetro.account.login.ThirdLoginActivity;
import com.ai.app.vip.presenter.VipEquityPresenter;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;
import com.chaos.plugin.iap.model.IAPResult;
import com.brilaria.lazyprofit.activity.wx.BaseWXPayEntryActivity;
import com.pay.iap.PayListener;
import com.pay.iap.PayManager;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortevia.wallpaperaccts.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import sdk.service.push.PushSettings;
import stubs.server.LocalServer;

/**
 * The VIP page (HostActivity + GoodsDetailFragment + VipEquityPresenter).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipPageTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        // Cleared so that each test starts logged out; the first test saves its own user.
        UserManager.clear(app);
        // Push status known (0 = off): with the strings hidden, PushSettings' own prefs key is the same ("", "")
        // as the page's boolean first-open flag, so reading it there would fail on the type.
        PushSettings.cachedStatus = 0;
    }

    private static VipGoods goods(String id) {
        // position/isHidden as the page's (hidden) markers compare them
        GoodsExtra extra = new GoodsExtra("", null, null, null, null, null, null, null, "month", "", "", "", null, null);
        return new VipGoods(1, "1", "VIP", id, "Monthly", 0, 0, 0, "18.00", "18.00", "18.00", 31, 0,
                Collections.singletonList(""), new ArrayList<>(), extra);
    }

    private GoodsDetailFragment openPage() {
        // With no extras, the page is opened as if it were not coming from Home.
        return openPage(new Intent(app, HostActivity.class));
    }

    private GoodsDetailFragment openPage(Intent intent) {
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // detailFragment is read straight from the host after the looper has idled.
        GoodsDetailFragment page = host.detailFragment;
        List<VipGoods> list = new ArrayList<>();
        list.add(goods("vip_month"));
        // The same list is put on the presenter and shown in the adapter, so the purchase code and
        // the visible list agree.
        page.goodsViewModel.goodsList = list;
        page.showGoods(list);
        return page;
    }

    @Test
    public void backOnThePageOpenedFromHomeOffersTheBuyDialog() throws Exception {
        UserInfo user = new UserInfo();
        user.userId = "u1";
        UserManager.saveUser(app, user, false);
        // Reset so that the click on Home's vip view is not taken as a repeat.
        StringTable.common.util.Throttle.lastTime = -10_000L;
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The click records the intent to open the page, and that intent is then built into
            // the host.
            home.findViewById(R.id.vip).performClick();
            GoodsDetailFragment page = openPage(shadowOf(home).getNextStartedActivity());
            // Back goes through the activity, which shows goodsDialog instead of leaving.
            page.requireActivity().onBackPressed();
            assertTrue(page.goodsDialog != null && page.goodsDialog.isShowing());
        }
    }

    @Test
    public void purchaseNeedsTheTickThenTheLogin() {
        GoodsDetailFragment page = openPage();
        // The adapter shows the single item set by openPage.
        assertEquals(1, page.getAdapter().getItemCount());
        // no tick: nothing is bought, nothing opens
        page.startPurchase();
        // Without the tick, no goods id is set and no activity is started.
        assertNull(page.goodsViewModel.currentGoodsId);
        assertNull(shadowOf(app).getNextStartedActivity());
        // ticked, logged out: the login screen opens instead of a purchase
        page.toggleExpand();
        page.startPurchase();
        // The login screen is recorded on the application rather than on the host.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ThirdLoginActivity.class.getName(), next.getComponent().getClassName());
        // Still no goods id, so the purchase itself did not start.
        assertNull(page.goodsViewModel.currentGoodsId);
    }

    @Test
    public void unpaidLastingVipAndRightsRetries() {
        GoodsDetailFragment page = openPage();
        VipEquityPresenter presenter = page.goodsViewModel;
        IAPResult[] got = new IAPResult[1];
        // an unpaid answer reaches the purchase callback as a failure and grants nothing
        presenter.purchaseCallback = result -> got[0] = result;
        // The failure is raised on the global pay listener, and it reaches the presenter's
        // purchaseCallback.
        PayManager.Companion.getPayListener().onPayFail("cancelled");
        assertFalse(got[0].isSuccess());
        assertFalse(UserManager.isVip());
        // the rights check retries three times, then falls back to the stored values
        presenter.pollCount = 0;
        // Clearing this preferences file leaves no stored rights for the fallback to find.
        app.getSharedPreferences("", 0).edit().clear().commit(); // the stored rights: none
        for (int i = 1; i <= 3; i++) {
            presenter.scheduleRightsCheck(false);
            assertEquals(i, presenter.pollCount);
        }
        // The fourth call sets pollCount back to 0 instead of counting on.
        presenter.scheduleRightsCheck(false);
        assertEquals(0, presenter.pollCount);
        // rights lasting beyond ten years: "already owned", no purchase starts
        presenter.applyRights(new VipStatus(1, System.currentTimeMillis() + 20L * 365 * 24 * 3600 * 1000), null);
        assertTrue(presenter.isForever());
        got[0] = null;
        // buyGoods answers at once through its callback, with a failure that carries the
        // forever-owned message.
        presenter.buyGoods(page.requireContext(), 43, "vip_month", result -> got[0] = result);
        assertNotNull(got[0]);
        assertFalse(got[0].isSuccess());
        assertEquals(app.getString(R.string.vip_forever_owned), got[0].getMessage());
    }

}
