/*
 * Builds one report request of a fixed type by writing caller values, device identifiers and the
 * current config id into the inherited params Bundle. Each optional value is written only when
 * present, so a missing value leaves its key out rather than storing an empty one. fillRequest and
 * putIdentifier return this for chaining, and sending is left to the inherited run or send.
 */
package sdk.core.engine.report;

import strings.codec.table.StringTable;

import sdk.analytics.core.util.common.DeviceIdProvider;
import sdk.client.core.common.env.TokenConstants;
import adsdk.mediation.core.cache.AdRequest;
import adsdk.mediation.sdk.core.base.ExtraSource;
import sdk.client.core.config.AdImageInfo;
import sdk.client.core.config.SettingsProvider;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.base.Strings;

public class RequestBuilder2
        extends BaseRequest {

    public RequestBuilder2() {
        // This type is not one of the two that run prepares extras for, so the empty prepareExtras
        // is never reached through run.
        super(84030069);
    }

    @Override
    public void prepareExtras() {
    }

    public RequestBuilder2 fillRequest(String sdkVersion,
                                       String packageName,
                                       String appVersion,
                                       long sdkTime,
                                       String token,
                                       boolean type,
                                       AdRequest pi,
                                       @Nullable String requestId,
                                       @Nullable String policyName,
                                       @Nullable Integer width,
                                       @Nullable Integer height,
                                       @Nullable ExtraSource extraSource,
                                       @Nullable Double financial_score) {

        params.putString(StringTable.decode(""), sdkVersion);
        params.putString(StringTable.decode(""), packageName);
        params.putString(StringTable.decode(""), appVersion);
        params.putLong(StringTable.decode(""), sdkTime);
        params.putString(StringTable.decode(""), token);
        String deviceId = DeviceIdProvider.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            params.putString(StringTable.decode(""), deviceId);
        }
        final String oaid = DeviceIdProvider.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.putString(StringTable.decode(""), oaid);
        }
        // token is dereferenced here, so a null token throws NullPointerException; for the flagged
        // kind, type picks which of two decoded values is stored.
        if (token.equals(TokenConstants.Kinds.FLAGGED)) {
            params.putString(StringTable.decode(""), StringTable.decode(
                    type ? "" : ""));
        }

        if (pi != null && !TextUtils.isEmpty(pi.getPlacementId())) {
            params.putString(StringTable.decode(""), pi.getPlacementId());
        }

        if (!Strings.isNullOrEmpty(requestId)) {
            params.putString(StringTable.decode(""), requestId);
        }

        if (!Strings.isNullOrEmpty(policyName)) {
            params.putString(StringTable.decode(""), policyName);
        }

        // width and height are unboxed only after the null check, so putInt never sees a null
        // Integer.
        if (width != null) {
            params.putInt(StringTable.decode(""), width);
        }
        if (height != null) {
            params.putInt(StringTable.decode(""), height);
        }

        if (financial_score != null) {
            params.putDouble(StringTable.decode(""), financial_score);
        }

        if (extraSource != null) {
            params.putInt(StringTable.decode(""), extraSource.getCode());
        }

        // This is written on every call, even when every optional argument is null.
        params.putInt(StringTable.decode(""), SettingsProvider.getInstance().getConfigId());

        return this;
    }

    @NonNull
    public RequestBuilder2 putIdentifier(@NonNull AdImageInfo image) {
        // orNull turns an absent identifier into a null string stored under the key, unlike
        // fillRequest, which leaves absent values out.
        params.putString(StringTable.decode(""), (String) image.getIdentifier().orNull());
        return this;
    }
}
