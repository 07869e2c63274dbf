/*
 * Builds a transaction report request with a fixed request code. fillTransaction writes the app
 * version, ad model fields, the given codes and types, device identifiers, and an optional price
 * and extra source into params, then returns this for chaining. Fields tied to the primary
 * strategy are added only when types equals StrategyRequest.Types.PRIMARY.
 */
package sdk.core.engine.report;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import sdk.core.engine.constants.ChannelType;
import ads.mediation.core.inland.control.AdBaseModel;
import adsdk.mediation.sdk.core.base.ExtraSource;
import sdk.analytics.core.util.common.DeviceIdProvider;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.base.app.AppContext;
import sdk.core.engine.util.SceneUtils;
import strings.StringDecoder;

public class TransactionEventBuilder extends BaseRequest {

    public TransactionEventBuilder() {
        super(84030325);
    }

    @Override
    public void prepareExtras() {
    }

    public TransactionEventBuilder fillTransaction(AdBaseModel adParams, long riskCode, String types, boolean isRealTime, String sceneType,
                                                    @Nullable ExtraSource extraSource, @Nullable Double price) {
        // A null ad model returns the builder without adding any params.
        if (adParams == null) {
            return this;
        }
        params.putInt(StringDecoder.decode(""), AppContext.getVersionCode());
        // True when types is the primary type or SceneUtils matches the scene; the constant-first
        // equals tolerates a null types here.
        params.putBoolean(StringDecoder.decode(""), StrategyRequest.Types.PRIMARY.equals(types) || SceneUtils.isMatched(sceneType));
        params.putString(StringDecoder.decode(""), adParams.requestId);
        params.putString(StringDecoder.decode(""), adParams.placementId);
        params.putString(StringDecoder.decode(""), adParams.sourceTag);
        params.putLong(StringDecoder.decode(""), riskCode);
        params.putLong(StringDecoder.decode(""), adParams.getDuration());
        params.putString(StringDecoder.decode(""), types);
        params.putString(StringDecoder.decode(""), sceneType);
        // Unlike the check above, this calls equals on types, so types must be non-null. With the
        // primary type, a non-primary channel and a score of 0, only the realtime string is added.
        if (types.equals(StrategyRequest.Types.PRIMARY)) {
            params.putString(StringDecoder.decode(""), StringDecoder.decode(isRealTime ? "" : ""));
            if (adParams.channel == ChannelType.PRIMARY) {
                params.putString(StringDecoder.decode(""), "" + adParams.rank);
            }
            if (adParams.score != 0) {
                params.putDouble(StringDecoder.decode(""), adParams.score);
            }
        }
        params.putString(StringDecoder.decode(""), adParams.groupId);
        params.putString(StringDecoder.decode(""), adParams.label);
        params.putString(StringDecoder.decode(""), "" + adParams.level);
        params.putString(StringDecoder.decode(""), "" + adParams.channel.code);
        // The channel code is written under two key lookups.
        params.putString(StringDecoder.decode(""), "" + adParams.channel.code);
        params.putInt(StringDecoder.decode(""), adParams.index);

        // Identifiers follow the same presence rules as in EventRecordBuilder: an empty device id
        // or OAID, or an absent trace or frequency, adds nothing.
        String deviceId = DeviceIdProvider.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            params.putString(StringDecoder.decode(""), deviceId);
        }
        String oaid = DeviceIdProvider.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            params.putString(StringDecoder.decode(""), oaid);
        }
        Optional<String> traceId = adParams.getTraceId();
        if (traceId.isPresent()) {
            params.putString(StringDecoder.decode(""), traceId.get());
        }
        Optional<String> freq = adParams.getFrequency();
        if (freq.isPresent()) {
            params.putString(StringDecoder.decode(""), freq.get());
        }

        // Price and the extra source code are added only when supplied; null leaves their keys
        // out.
        if (price != null) {
            params.putDouble(StringDecoder.decode(""), price);
        }
        if (extraSource != null) {
            params.putInt(StringDecoder.decode(""), extraSource.getCode());
        }
        return this;
    }
}
