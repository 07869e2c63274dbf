package sdk.client.core.account.login;

import android.content.Intent;
import android.os.Bundle;

/**
 * One way of signing in (code, token, password, third party, default). startLogin begins it;
 * restoreSession finishes it with the data the user or the other app handed back.
 */
public abstract class BaseLoginHandler {
    public final LoginHost host;
    public final int type;

    public BaseLoginHandler(LoginHost host, int type) {
        this.host = host;
        this.type = type;
    }

    public abstract void startLogin(LoginListener listener);

    /** Without data of its own the attempt just ends its preparation. */
    public void restoreSession(Bundle data, LoginListener listener) {
        if (listener != null) {
            listener.onPrepareFinish();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
