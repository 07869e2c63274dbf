/*
 * Builds an ad event request whose constructor fixes its request code. fillRecord copies ad model
 * fields, the event time and name, and device identifiers into params, then returns this for
 * chaining.
 */
package sdk.core.engine.report;

import android.text.TextUtils;

import com.google.common.base.Optional;

import ads.mediation.core.inland.control.AdBaseModel;
import sdk.analytics.core.util.common.DeviceIdProvider;
import strings.StringDecoder;

public class EventRecordBuilder extends BaseRequest {

    public EventRecordBuilder() {
        super(84020341);
    }

    @Override
    public void prepareExtras() {

    }

    public EventRecordBuilder fillRecord(AdBaseModel adParams, long eventTimeStamp, EventEntry entry) {
        // A null ad model returns the builder with params unchanged.
        if (adParams == null) {
            return this;
        }
        params.putString(StringDecoder.decode(""), adParams.requestId);
        params.putString(StringDecoder.decode(""), adParams.placementId);
        params.putString(StringDecoder.decode(""), adParams.sourceTag);
        params.putString(StringDecoder.decode(""), adParams.placementId);
        params.putLong(StringDecoder.decode(""), eventTimeStamp);
        params.putString(StringDecoder.decode(""), adParams.groupId);
        params.putString(StringDecoder.decode(""), adParams.label);
        // Level and channel code are stored as strings, not numbers.
        params.putString(StringDecoder.decode(""), "" + adParams.level);
        params.putString(StringDecoder.decode(""), "" + adParams.channel.code);
        // The realTime flag selects one of two decoded strings instead of storing a boolean.
        params.putString(StringDecoder.decode(""), StringDecoder.decode(adParams.realTime ? "" : ""));
        params.putString(StringDecoder.decode(""), entry.eventName);
        String deviceId = DeviceIdProvider.getDeviceId();
        // Device id and OAID are added only when non-empty, and trace id and frequency only when
        // present, so missing values leave no key.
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
        return this;
    }
}
