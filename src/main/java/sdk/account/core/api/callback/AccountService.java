package sdk.account.core.api.callback;

import android.os.Bundle;

/** Receives the account SDK's events. */
public interface AccountService {
    void onEvent(int event, Bundle data);
}
