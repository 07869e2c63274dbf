/*
 * Turns a login response into a UserInfo: builds the account from the loader's parsed data, the
 * singleton's login type and this loader's type, and rejects it if validation fails. It then
 * copies in the session and token held by the AdSourceKind singleton, falls back to the stored
 * account's token, and reports an event that depends on the remember setting.
 */
package sdk.login.lib.account.request;

import strings.codec.table.StringTable;
import app.core.account.UserInfo;
import sdk.login.lib.account.store.AccountStore;
import sdk.login.lib.account.util.AccountValidator;
import sdk.login.lib.net.BaseLoader;
import sdk.login.lib.net.RequestException;

import com.ai.report.EventReporter;

import android.content.Context;
import android.text.TextUtils;

public class AuthTaskLoader extends BaseLoader<UserInfo> {
    /**
     * Passed unchanged to AccountStore.createAccount on every parse.
     */
    public int type;

    public AuthTaskLoader(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public UserInfo parseResponse(String data) throws RequestException {
        // Reads the parsed this.data from BaseLoader; the data argument is not used.
        UserInfo account = AccountStore.createAccount(context, this.data, AdSourceKind.getInstance().getLoginType(), type);
        String session = AdSourceKind.getInstance().getSessionId();
        String token = AdSourceKind.getInstance().getToken();
        // Validation runs before the session or token is set, so a rejected account is thrown away
        // unmodified.
        if (!AccountValidator.isValid(account)) {
            throw new RequestException(-4115,
                    StringTable.get(""));
        }
        if (!TextUtils.isEmpty(session)) {
            account.sessionKey = session;
        }
        // fall back to the token of the stored account
        if (token == null) {
            UserInfo oldAcc = AccountStore.findAccount(context);
            if (oldAcc != null && oldAcc.token != null) token = oldAcc.token;
        }
        // Token can still be null if neither the singleton nor a stored account has one, and the
        // null is then assigned.
        account.token = token;

        if (AdSourceKind.getInstance().isRemember()) {
            EventReporter.report(StringTable.get(""), null, null);
        } else {
            EventReporter.report(StringTable.get(""), null, null);
        }
        return account;
    }
}
