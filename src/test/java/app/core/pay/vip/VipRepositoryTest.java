/*
 * Drives VipRepository against the in-process LocalServer: goods groups, VIP status while logged
 * out and logged in, buying, and the order list. pointAt routes requests to the server by writing
 * the host file. login stores a user through UserManager, and the status calls follow that stored
 * login. PayApi's paid-for-test flag and VipRoutes' recorded state are static, so the finally
 * block resets both for the tests that follow.
 */
package app.core.pay.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.account.UserInfo;
import app.core.account.UserManager;
import com.brilaria.lazyprofit.bean.VipGoodsGroup;
import com.pay.api.PayApi;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.VipRoutes;

/** The VIP service through the app's own repository, against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VipRepositoryTest {

    private static Application pointAt(LocalServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        File dir = new File(app.getFilesDir(), "cloud_config");
        dir.mkdirs();
        try (FileWriter out = new FileWriter(new File(dir, "ai_common_host.prop"))) {
            out.write("vip.host=" + server.baseUrl() + "\n");
        }
        // The application is returned so that the test can log users in and out on the same
        // context that AppContext was initialized with.
        return app;
    }

    private static void login(Application app, String userId) {
        UserInfo user = new UserInfo();
        // Only userId is set; every other UserInfo field keeps its default.
        user.userId = userId;
        UserManager.saveUser(app, user, false);
    }

    @Test
    public void goodsAndRightsComeFromTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Application app = pointAt(server);
            List<VipGoodsGroup> groups = VipRepository.fetchGoodsGroups();
            assertEquals(3, groups.get(0).getGoods().size());
            // An absent position comes back as an empty string rather than null.
            assertEquals("", groups.get(0).getGoods().get(0).getExtra().getPosition());

            // logged out: no rights request at all
            UserManager.clear(app);
            assertNull(VipRepository.requestVipStatus());

            // logged in without a purchase: not VIP; the purchase is the server's to record
            login(app, "u1");
            assertEquals(0, VipRepository.requestVipStatus().getStatus());
            // A status of 0 also clears UserManager's VIP flag, so callers may read either one.
            assertFalse(UserManager.isVip());
            // an order the billing SDK says was paid: VIP, the order listed
            String order = VipRepository.requestBuy("vip_forever", "52", false, "");
            PayApi.setPaidForTest(true);
            // With the paid flag on, pay reports success; the activity is null and each callback
            // returns null, as the Kotlin function types require.
            PayApi.instance.pay(null, order, () -> null, m -> null, () -> null);
            VipStatus status = VipRepository.requestVipStatus();
            assertEquals(1, status.getStatus());
            assertTrue(UserManager.isVip());
            // Page 1 with 20 items per page; the order just paid is expected first.
            assertEquals(order, VipRepository.requestOrderList(1, 20).getItems().get(0).getOrderId());
        } finally {
            PayApi.setPaidForTest(false);
            VipRoutes.clear();
        }
    }
}
