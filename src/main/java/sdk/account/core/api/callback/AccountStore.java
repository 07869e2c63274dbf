package sdk.account.core.api.callback;

import android.content.Context;

/** Receives the account SDK's errors (code and message) for the app to show or act on. */
public interface AccountStore {
    void onError(Context context, int code, String msg);
}
