/*
 * Exercises the account screens and the login layer under Robolectric. It covers phone-code login
 * with its input checks, the failure codes when the server is closed or the network is off,
 * third-party login and the switch to phone login, and account withdrawal. Each test starts after
 * init resets the stored user, and most point the app at a LocalServer. The await helper pumps the
 * main looper until a condition holds or five seconds pass, and toast reads the latest toast text,
 * so assertions made after await see work that was posted back to the main thread.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.tortevia.wallpaperaccts.R;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.account.sdk.AccountSdkManager;
import app.core.account.UserInfo;
import app.core.account.UserManager;
import cn.sybetro.account.login.GetCodeActivity;
import cn.sybetro.account.login.PhoneLoginActivity;
import cn.sybetro.account.login.ThirdLoginActivity;
import cn.sybetro.account.login.WithdrawAccountActivity;
import com.tencent.connect.common.AssistActivity;
import sdk.account.lib.core.login.LoginManager;
import sdk.base.app.AppContext;
import sdk.client.core.account.login.LoginListener;
import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountLoginTest {
    private Application app;

    /**
     * This runs before each test: it initialises the app again and resets UserManager, so a user
     * saved by one test does not decide isLogin in the next.
     */
    @Before
    public void init() {
        app = RuntimeEnvironment.getApplication();
        AppContext.initialize(app, 0, "test", true, "", 0, 0);
        UserManager.clear(app);
    }

    /**
     * The helper returns on the first true check or after 5000 ms without failing, so callers
     * still assert afterwards. The final idle flushes anything posted during the last sleep, such
     * as a toast queued just before the deadline.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * String.valueOf turns a missing toast into the text "null", so equality checks against a
     * string resource never throw.
     */
    private String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneCodeLoginWithItsInputMessages() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            PhoneLoginActivity act = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
            act.getCodeButton.performClick();                      // empty number: nothing is sent
            assertTrue(server.requests().isEmpty());
            // A number starting with 2 is rejected on the device with num_error. 13812345678 is
            // accepted and shown grouped as 3, 4 and 4 digits.
            act.phoneInput.setText("23812345678");
            act.getCodeButton.performClick();
            assertEquals(app.getString(R.string.num_error), toast());
            act.phoneInput.setText("13812345678");
            assertEquals("138 1234 5678", act.phoneInput.getText().toString());
            act.getCodeButton.performClick();
            // After the code request finishes, the screen has left the phone stage and the resend
            // button is disabled.
            await(() -> !act.loggingIn);
            assertFalse(act.phoneStage);
            assertFalse(act.getCodeButton.isEnabled());            // code sent: the countdown runs
            act.loginWithCode("12");                                // incomplete code
            assertEquals(app.getString(R.string.error_code), toast());
            act.codeInput.setText("000000");                       // wrong code
            await(() -> app.getString(R.string.code_error).equals(toast()));
            assertEquals(app.getString(R.string.code_error), toast());
            act.codeInput.setText("345678");                       // the code "sent" to the number
            // Setting the right code starts the login with no button press; the user id is the
            // number with a p prefix.
            await(UserManager::isLogin);
            assertEquals("p13812345678", UserManager.getUserId());
            assertEquals(app.getString(R.string.verify_success), toast());
            assertTrue(act.isFinishing());
        }
    }

    @Test
    public void noNetworkAndFailedRequestsEndWithTheirCodes() throws Exception {
        // The server is opened, pointed at, and then closed, which leaves the app with an address
        // that refuses connections, so requests fail in transport.
        PhoneLoginActivity act = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        LocalServer closed = new LocalServer();
        closed.pointApp(app);
        closed.close();
        AtomicInteger code = new AtomicInteger();
        AtomicInteger prepared = new AtomicInteger();
        // Success stores 1 and failure stores its status code, so code stays 0 until one of them
        // fires, which is the condition await waits on.
        LoginListener listener = new LoginListener() {
            public void onPrepareFinish() { prepared.incrementAndGet(); }
            public void onPreLogin(int type) { }
            public void onPrePrepare(int type) { }
            public void onLoginSuccess(UserInfo userInfo) { code.set(1); }
            public void onLoginFailed(int statusCode, String reason) { code.set(statusCode); }
        };
        Bundle params = new Bundle();
        params.putString("user_name", "13812345678");
        params.putString("nation_code", "86");
        LoginManager.Factory.create(act, LoginManager.TYPE_PHONE_CODE).requestCode(params, listener);
        await(() -> code.get() != 0);
        assertEquals(-4113, code.get());                            // request failed (no server)
        // Both counters are reset so that the password restore is judged by its own callbacks
        // only.
        code.set(0);
        prepared.set(0);
        Bundle session = new Bundle();
        session.putString("", "digest");                           // the session keys are hidden ("" in this build)
        LoginManager.Factory.create(act, LoginManager.TYPE_PASSWORD).restoreSession(session, listener);
        await(() -> code.get() != 0);
        assertEquals(-101, code.get());                             // a failed password restore ends preparing
        assertEquals(1, prepared.get());

        // With no active network, requestCode must report -4114 synchronously, because the
        // assertion right after it has no await.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        code.set(0);
        LoginManager.Factory.create(act, LoginManager.TYPE_PHONE_CODE).requestCode(params, listener);
        assertEquals(-4114, code.get());                            // no network
        // The same no-network case, driven through the screen's button, ends in the intenet_error
        // toast.
        act.phoneInput.setText("13812345678");
        act.getCodeButton.performClick();
        await(() -> !act.loggingIn);
        assertEquals(app.getString(R.string.intenet_error), toast());

        GetCodeActivity getCode = Robolectric.buildActivity(GetCodeActivity.class).setup().get();
        getCode.sendButton.performClick();                          // empty code
        assertEquals(app.getString(R.string.error_code), toast());
    }

    @Test
    public void wechatLoginEndsInTheSdkFailureAndPhoneButtonOpensPhoneLogin() throws Exception {
        // The first tap only warns with please_agree_tip; the agreement row must be tapped before
        // the login goes on.
        Intent intent = new Intent(app, ThirdLoginActivity.class).putExtra("form_source", "Vip");
        ThirdLoginActivity act = Robolectric.buildActivity(ThirdLoginActivity.class, intent).setup().get();
        act.wechatLoginView.performClick();
        assertEquals(app.getString(R.string.please_agree_tip), toast());
        act.agreeTipLayout.performClick();
        // Installing a package with this name makes the app look installed, so the next tap
        // reaches the login SDK, which ends in wx_login_fail and leaves the screen open.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        act.wechatLoginView.performClick();
        await(() -> app.getString(R.string.wx_login_fail).equals(toast()));
        assertEquals(app.getString(R.string.wx_login_fail), toast());
        assertFalse(act.isFinishing());
        // The phone button starts PhoneLoginActivity and finishes this screen.
        act.phoneLoginButton.performClick();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
        // QQ: without a request from QQ's SDK the assist screen closes at once.
        assertTrue(Robolectric.buildActivity(AssistActivity.class).setup().get().isFinishing());
        // The account layer's error sink (AccountSdkManager) shows the transport errors.
        AccountSdkManager.errorListener.onError(app, -4114, "offline");
        // The looper is idled so that a toast posted from onError is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("offline", toast());
    }

    @Test
    public void withdrawingTheAccountLogsOut() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.pointApp(app);
            // A saved user with an id and a token makes isLogin true before the screen opens;
            // after deregisterAccount the test waits for the login to end and checks that the
            // screen finishes.
            UserInfo user = new UserInfo();
            user.userId = "p1";
            user.token = "tk";
            user.save(app, true);
            WithdrawAccountActivity act = Robolectric.buildActivity(WithdrawAccountActivity.class).setup().get();
            act.deregisterAccount();
            await(() -> !UserManager.isLogin());
            assertFalse(UserManager.isLogin());
            assertTrue(act.isFinishing());
        }
    }
}
