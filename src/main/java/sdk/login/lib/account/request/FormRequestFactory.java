/*
 * Builds the okhttp form bodies and endpoint URLs for the login requests. Most body builders put a
 * numeric kind first, either a fixed code or the caller's bodyDiv, and then add their own fields.
 * They draw a 16-character random nonce, record it with the AdSourceKind singleton, and append the
 * shared fields from RequestHelper.addCommonParams before building. buildEmptyForm,
 * buildSimpleForm and buildMultiParamForm send no nonce. The URL getters join the host from
 * HostConfig with a fixed path.
 */
package sdk.login.lib.account.request;

import strings.codec.table.StringTable;
import sdk.login.lib.account.SdkInfo;
import sdk.login.lib.account.util.HostConfig;
import sdk.core.api.client.util.RequestHelper;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class FormRequestFactory {

    public static RequestBody buildTokenForm(Context context, String token) {
        // The same nonce string is both sent in the body and recorded, so the two always match for
        // this request.
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(11))
                .add(StringTable.get(""), token)
                .add(StringTable.get(""), nonce);
        AdSourceKind.getInstance().recordNonce(nonce);
        // Common parameters are appended last; FormBody keeps insertion order, so they follow the
        // request-specific fields.
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Kind code 15; a null phone is sent as an empty value because FormBody.Builder.add does not
     * accept null, while rcid has no such guard and must be non-null.
     */
    public static RequestBody buildLoginForm(Context context, String phone, String rcid) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(15))
                .add(StringTable.get(""), phone == null ? "" : phone)
                .add(StringTable.get(""), rcid)
                .add(StringTable.get(""), String.valueOf(System.currentTimeMillis()))
                .add(StringTable.get(""), nonce)
                .add(StringTable.get(""), String.valueOf(SdkInfo.getVersion()));
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    public static RequestBody buildEmptyForm(Context context) {
        // Carries only the common parameters, with no kind code or nonce.
        return RequestHelper.addCommonParams(context, new FormBody.Builder()).build();
    }

    /**
     * Kind comes from bodyDiv; action, fromApp and the nonce follow, and all of them must be
     * non-null.
     */
    public static RequestBody buildOptionalForm(Context context, int bodyDiv, String fromApp, boolean showC, String action) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(bodyDiv))
                .add(StringTable.get(""), action)
                .add(StringTable.get(""), nonce)
                .add(StringTable.get(""), fromApp);
        // The extra pair is a fixed key with a fixed value from the string table, added before the
        // common parameters.
        if (showC) {
            builder.add(StringTable.get(""), StringTable.get(""));
        }
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Each getter calls resolveHost on every invocation; nothing is cached in this class.
     */
    public static final String getLoginUrl(Context context) {
        return HostConfig.getInstance(context).resolveHost() + StringTable.get("");
    }

    public static final String getApiUrl(Context context) {
        return HostConfig.getInstance(context).resolveHost() + StringTable.get("");
    }

    public static final String getPayUrl(Context context) {
        return HostConfig.getInstance(context).resolveHost() + StringTable.get("");
    }

    /**
     * newToken goes in the first block and token after fromApp, so the two are sent under separate
     * keys in that order.
     */
    public static RequestBody buildKeyedForm(Context context, int bodyDiv, String fromApp, String newToken, String token, boolean showC) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(bodyDiv))
                .add(StringTable.get(""), newToken)
                .add(StringTable.get(""), nonce);
        builder.add(StringTable.get(""), fromApp);
        builder.add(StringTable.get(""), token);
        if (showC) {
            builder.add(StringTable.get(""), StringTable.get(""));
        }
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Same fields and order as buildLoginForm; the only difference is kind code 3 instead of 15.
     */
    public static RequestBody buildDatedForm(Context context, String phone, String rcid) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(3))
                .add(StringTable.get(""), phone == null ? "" : phone)
                .add(StringTable.get(""), rcid)
                .add(StringTable.get(""), String.valueOf(System.currentTimeMillis()))
                .add(StringTable.get(""), nonce)
                .add(StringTable.get(""), String.valueOf(SdkInfo.getVersion()));
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    public static final String getAgreementUrl(Context context) {
        return HostConfig.getInstance(context).resolveHost() + StringTable.get("");
    }

    public static final String getUpdateUrl(Context context) {
        return HostConfig.getInstance(context).resolveHost() + StringTable.get("");
    }

    /**
     * Unlike the other bodyDiv builders except buildMultiParamForm, it neither generates nor
     * records a nonce.
     */
    public static RequestBody buildSimpleForm(Context context, int bodyDiv, String fromApp, boolean showC) {
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(bodyDiv))
                .add(StringTable.get(""), fromApp);
        if (showC) {
            builder.add(StringTable.get(""), StringTable.get(""));
        }
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Kind code 14; it has the same layout as the login form, with session and token in place of
     * phone and rcid.
     */
    public static RequestBody buildSessionForm(Context context, String session, String token) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(14))
                .add(StringTable.get(""), session)
                .add(StringTable.get(""), token)
                .add(StringTable.get(""), String.valueOf(System.currentTimeMillis()))
                .add(StringTable.get(""), nonce)
                .add(StringTable.get(""), String.valueOf(SdkInfo.getVersion()));
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    public static final String getCdnUrl(Context context) {
        return HostConfig.getInstance(context).resolveHost() + StringTable.get("");
    }

    /**
     * rCount is sent as given, so it must be non-null.
     */
    public static RequestBody buildCountForm(Context context, String rCount, int bodyDiv) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(bodyDiv))
                .add(StringTable.get(""), rCount)
                .add(StringTable.get(""), nonce);
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Field order: kind, fromApp, nonce, token, action, then the common parameters.
     */
    public static RequestBody buildRecordForm(Context context, int bodyDiv, String token, String fromApp, String action) {
        String nonce = RequestHelper.randomString(16);
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(bodyDiv))
                .add(StringTable.get(""), fromApp)
                .add(StringTable.get(""), nonce);
        builder.add(StringTable.get(""), token);
        builder.add(StringTable.get(""), action);
        AdSourceKind.getInstance().recordNonce(nonce);
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }

    /**
     * Optional groups are added only when every input in the group is non-empty, so null or empty
     * strings never reach add. pageCode and session go in together or not at all, as do userId and
     * token.
     */
    public static RequestBody buildMultiParamForm(Context context, int bodyDiv, String rCount, String pageName, String pageCode, String session, String userId, String token, boolean showC) {
        FormBody.Builder builder = new FormBody.Builder()
                .add(StringTable.get(""), String.valueOf(bodyDiv))
                .add(StringTable.get(""), String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(rCount)) {
            builder.add(StringTable.get(""), rCount);
        }
        if (!TextUtils.isEmpty(pageName)) {
            builder.add(StringTable.get(""), pageName);
            builder.add(StringTable.get(""), pageName);
        }
        if (!TextUtils.isEmpty(pageCode) && !TextUtils.isEmpty(session)) {
            builder.add(StringTable.get(""), pageCode);
            builder.add(StringTable.get(""), session);
        }
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
            builder.add(StringTable.get(""), userId);
            builder.add(StringTable.get(""), token);
            // showC only has an effect when userId and token are both present; otherwise the extra
            // pair is left out.
            if (showC) {
                builder.add(StringTable.get(""), StringTable.get(""));
            }
        }
        RequestHelper.addCommonParams(context, builder);
        return builder.build();
    }
}
