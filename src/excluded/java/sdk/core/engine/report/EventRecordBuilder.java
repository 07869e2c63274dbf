package sdk.core.engine.report;

import android.text.TextUtils;

import com.google.common.base.Optional;

import adsdk.mediation.sdk.core.base.AdParams;
import sdk.analytics.core.util.common.DeviceIdProvider;
import strings.StringDecoder;

public class EventRecordBuilder extends BaseRequest {

    public EventRecordBuilder() {
        super(84020341);
    }

    @Override
    public void execute() {

    }

    public EventRecordBuilder fillRecord(AdParams adParams, long eventTimeStamp, EventEntry entry) {
        if (adParams == null) {
            return this;
        }
        EventParams.putString(StringDecoder.decode(""), adParams.requestId);
        EventParams.putString(StringDecoder.decode(""), adParams.unitId);
        EventParams.putString(StringDecoder.decode(""), adParams.sourceId);
        EventParams.putString(StringDecoder.decode(""), adParams.unitId);
        EventParams.putLong(StringDecoder.decode(""), eventTimeStamp);
        EventParams.putString(StringDecoder.decode(""), adParams.groupId);
        EventParams.putString(StringDecoder.decode(""), adParams.label);
        EventParams.putString(StringDecoder.decode(""), "" + adParams.level);
        EventParams.putString(StringDecoder.decode(""), "" + adParams.channel.code);
        EventParams.putString(StringDecoder.decode(""), StringDecoder.decode(adParams.realTime ? "" : ""));
        EventParams.putString(StringDecoder.decode(""), entry.eventName);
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
        return this;
    }
}
