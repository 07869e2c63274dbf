package sdk.account.core.api.callback;

/** Session cookie options of the account SDK (the app sets none). */
public interface SessionCookies {
}
