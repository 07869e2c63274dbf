/*
 * Two Robolectric tests share a setUp that initialises AppContext with the test application before
 * each one. The first starts the web page with a link extra and reads the link its WebView was
 * told to load. The second sets a pay listener, creates the WeChat pay entry activity, hands it a
 * PayResp directly and checks which callback fired and that the activity closes itself.
 */
package welnotia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.brilaria.lazyprofit.activity.wx.BaseWXPayEntryActivity;
import com.pay.iap.PayListener;
import com.pay.iap.PayManager;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tortevia.wallpaperaccts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sdk.base.app.AppContext;

/** The app's web page screen and WeChat's pay result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebPageAndWxPayTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", false, "", 0, 0);
    }

    @Test
    public void webPageLoadsTheLinkItIsGiven() {
        Intent intent = new Intent(app, RefundApplyActivity.class).putExtra(RefundApplyActivity.EXTRA_URL, "https://policy.example/p.html");
        RefundApplyActivity page = Robolectric.buildActivity(RefundApplyActivity.class, intent).setup().get();
        // The WebView shadow only records the URL given to loadUrl, so nothing is fetched over the
        // network.
        assertEquals("https://policy.example/p.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void weChatPayResultReachesThePayListener() {
        // The listener writes into a one-element array because an anonymous class can only capture
        // effectively final locals.
        String[] got = new String[1];
        PayManager.Companion.setPayListener(new PayListener() {
            @Override
            public void onPaySuccess() {
                got[0] = "paid";
            }

            @Override
            public void onPayFail(String message) {
                got[0] = "unpaid";
            }
        });
        // Only create() runs, which is enough to call onResp directly without WeChat.
        BaseWXPayEntryActivity entry = Robolectric.buildActivity(BaseWXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = -2; // the user left WeChat's pay page
        entry.onResp(resp);
        // Only onPayFail sets "unpaid"; its message is not checked.
        assertEquals("unpaid", got[0]);
        assertTrue(entry.isFinishing());
    }
}
