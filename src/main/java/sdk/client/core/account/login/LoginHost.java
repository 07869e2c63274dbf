package sdk.client.core.account.login;

import android.content.Context;

/** Where a login handler runs: gives it the context for its requests and the saved user. */
public interface LoginHost {
    Context getContext();
}
