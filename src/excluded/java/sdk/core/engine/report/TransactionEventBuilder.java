package sdk.core.engine.report;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.common.base.Optional;

import sdk.core.engine.constants.ChannelType;
import adsdk.mediation.sdk.core.base.AdParams;
import adsdk.mediation.sdk.core.base.ExtraSource;
import sdk.analytics.core.util.common.DeviceIdProvider;
import sdk.analytics.core.util.common.StrategyRequest;
import sdk.core.engine.settings.SettingsProvider;
import sdk.core.engine.util.SceneUtils;
import strings.StringDecoder;

public class TransactionEventBuilder extends BaseRequest {

    public TransactionEventBuilder() {
        super(84030325);
    }

    @Override
    public void execute() {
    }

    public TransactionEventBuilder fillTransaction(AdParams adParams, long riskCode, String types, boolean isRealTime, String sceneType,
                                                    @Nullable ExtraSource extraSource, @Nullable Double price) {
        if (adParams == null) {
            return this;
        }
        EventParams.putInt(StringDecoder.decode(""), SettingsProvider.getInstance().getVersionCode());
        EventParams.putBoolean(StringDecoder.decode(""), StrategyRequest.Types.PRIMARY.equals(types) || SceneUtils.isMatched(sceneType));
        EventParams.putString(StringDecoder.decode(""), adParams.requestId);
        EventParams.putString(StringDecoder.decode(""), adParams.unitId);
        EventParams.putString(StringDecoder.decode(""), adParams.sourceId);
        EventParams.putLong(StringDecoder.decode(""), riskCode);
        EventParams.putLong(StringDecoder.decode(""), adParams.getDuration());
        EventParams.putString(StringDecoder.decode(""), types);
        EventParams.putString(StringDecoder.decode(""), sceneType);
        if (types.equals(StrategyRequest.Types.PRIMARY)) {
            EventParams.putString(StringDecoder.decode(""), StringDecoder.decode(isRealTime ? "" : ""));
            if (adParams.channel == ChannelType.PRIMARY) {
                EventParams.putString(StringDecoder.decode(""), "" + adParams.rank);
            }
            if (adParams.score != 0) {
                EventParams.putDouble(StringDecoder.decode(""), adParams.score);
            }
        }
        EventParams.putString(StringDecoder.decode(""), adParams.groupId);
        EventParams.putString(StringDecoder.decode(""), adParams.label);
        EventParams.putString(StringDecoder.decode(""), "" + adParams.level);
        EventParams.putString(StringDecoder.decode(""), "" + adParams.channel.code);
        EventParams.putString(StringDecoder.decode(""), "" + adParams.channel.code);
        EventParams.putInt(StringDecoder.decode(""), adParams.index);

        String deviceId = DeviceIdProvider.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            EventParams.putString(StringDecoder.decode(""), deviceId);
        }
        String oaid = DeviceIdProvider.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            EventParams.putString(StringDecoder.decode(""), oaid);
        }
        Optional<String> traceId = adParams.getTraceId();
        if (traceId.isPresent()) {
            EventParams.putString(StringDecoder.decode(""), traceId.get());
        }
        Optional<String> freq = adParams.getFrequency();
        if (freq.isPresent()) {
            EventParams.putString(StringDecoder.decode(""), freq.get());
        }

        if (price != null) {
            EventParams.putDouble(StringDecoder.decode(""), price);
        }
        if (extraSource != null) {
            EventParams.putInt(StringDecoder.decode(""), extraSource.getCode());
        }
        return this;
    }
}
