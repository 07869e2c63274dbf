/*
 * Checks the refund list against a LocalServer for one saved user. With no purchase, the empty
 * view shows and the adapter holds nothing. After an order is requested and paid, a freshly opened
 * page lists one row whose text ends with that order number, and its apply button starts the
 * refund page. The finally block resets the test payment flag and the VIP routes, so no later test
 * sees the purchase.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.account.UserInfo;
import app.core.account.UserManager;
import app.core.pay.vip.VipRepository;
import com.pay.api.PayApi;
import com.tortevia.wallpaperaccts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;
import stubs.server.LocalServer;
import stubs.server.VipRoutes;

/** The refund list (mine page -> VIP notes): the user's orders from the VIP service, then the refund page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefundListTest {

    /**
     * Waits up to 100 rounds of 30 ms for the progress view to leave VISIBLE. It then lays the
     * list out at 1080x1920 so that rows exist as child views.
     */
    private static RefundListActivity open() throws InterruptedException {
        RefundListActivity page = Robolectric.buildActivity(RefundListActivity.class).setup().get();
        View loading = page.findViewById(R.id.circle_progress_bar);
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return page;
    }

    @Test
    public void ordersFromTheServiceOrTheEmptyView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            UserInfo user = new UserInfo();
            user.userId = "u7";
            // The orders are requested for this saved user, u7.
            UserManager.saveUser(app, user, false);

            // no purchase: the empty view, no rows
            RefundListActivity empty = open();
            assertEquals(View.VISIBLE, empty.findViewById(R.id.llNoData).getVisibility());
            assertEquals(0, empty.adapter.getItems().size());

            // one paid purchase: one row; its order number shown
            String order = VipRepository.requestBuy("vip_month", "52", false, "");
            // With the test flag set, the pay call marks the order paid. Its callbacks return null
            // and are not checked.
            PayApi.setPaidForTest(true);
            PayApi.instance.pay(null, order, () -> null, m -> null, () -> null);
            // A new page is opened so the list is fetched again after the purchase.
            RefundListActivity page = open();
            assertEquals(1, page.adapter.getItems().size());
            RecyclerView list = page.findViewById(R.id.recyclerView);
            // Child 0 exists only because open() laid the list out.
            View row = list.getChildAt(0);
            assertTrue(((TextView) row.findViewById(R.id.tv_camera)).getText().toString().endsWith(order));

            // "apply for a refund" opens the refund web page
            page.findViewById(R.id.apply_for_refund).performClick();
            assertEquals(RefundApplyActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        } finally {
            PayApi.setPaidForTest(false);
            VipRoutes.clear();
        }
    }
}
