/*
 * Fills the params Bundle inherited from BaseRequest with one ad load report. populate copies the
 * placement model's fields, the remote settings token and id, error details and an eCPM value into
 * the bundle. For request type 84029557 it also updates counters and saves the eCPM in EcpmStore.
 * The prepareExtras override then adds creative details from the ad response, but only for types
 * 84029557 and 84029813 and only when the placement's switch is on. Both methods share adResponse
 * and adInfo, which are set by populate, so prepareExtras adds nothing until populate has run with
 * a model and an ad.
 */
package sdk.core.engine.report;

import mediation.sdk.core.resolve.data.AdResolveData;

import strings.codec.table.StringTable;

import sdk.core.internal.config.SwitchStore;
import app.ads.core.ecpm.EcpmStore;
import ads.mediation.core.inland.control.AdBaseModel;
import ads.mediation.core.inland.control.AdWrapper;
import adsdk.mediation.sdk.core.base.ExtraSource;
import sdk.core.internal.config.RemoteSettings;
import mediation.sdk.core.type.AdType;
import sdk.base.app.AppContext;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

/**
 * 上报行为抽象
 */
public class AdLoadEvent extends BaseRequest {
    /**
     * Replaced only when populate gets a non-null ad, so a later call with a null ad keeps the
     * earlier response.
     */
    public AdWrapper<?> adResponse;
    /**
     * Set by each populate that gets a non-null model; isAdEnabled reads its placementId.
     */
    public AdBaseModel adInfo;
    /** The record this report fills: the request's params (BaseRequest sends them). */
    public final Bundle bundle = params;

    /**
     * requestType is handed to BaseRequest; populate and prepareExtras branch on it.
     */
    public AdLoadEvent(int requestType) {
        super(requestType);
    }

    /**
     * Returns this unchanged when simpleAdInfo is null, so no field or bundle entry is touched.
     * Otherwise it returns this for chaining.
     */
    public AdLoadEvent populate(AdWrapper<?> ad, AdBaseModel simpleAdInfo, long loadOffset, boolean submitImmediate) {
        if (simpleAdInfo == null) return this;
        if (ad != null) {
            this.adResponse = ad;
        }
        adInfo = simpleAdInfo;
        bundle.putString(StringTable.decode(""), simpleAdInfo.placementId);
        bundle.putString(StringTable.decode(""), simpleAdInfo.adPositionId);
        bundle.putString(StringTable.decode(""), simpleAdInfo.adCategory);
        bundle.putLong(StringTable.decode(""), loadOffset);
        // adIdentifier is written when non-empty; otherwise fallbackIdentifier is written in its
        // place, even if that one is null or empty too.
        if (!TextUtils.isEmpty(simpleAdInfo.adIdentifier)) {
            bundle.putString(StringTable.decode(""), simpleAdInfo.adIdentifier);
        } else {
            bundle.putString(StringTable.decode(""), simpleAdInfo.fallbackIdentifier);
        }
        bundle.putString(StringTable.decode(""), simpleAdInfo.sourceTag);
        bundle.putString(StringTable.decode(""), simpleAdInfo.loadState + "");
        // adType must be non-null, because name() is called on it directly; it also picks the
        // native-only style entry below.
        bundle.putString(StringTable.decode(""), simpleAdInfo.adType.name());
        // submitImmediate chooses which of two decoded strings is stored.
        bundle.putString(StringTable.decode(""), StringTable.decode(submitImmediate ? "" : ""));
        if (simpleAdInfo.adType == AdType.NATIVE) {
            bundle.putString(StringTable.decode(""), simpleAdInfo.adStyle + "");
        }

        // The token and id are written only when non-empty, so a missing setting leaves no entry
        // at all rather than an empty one.
        String biddingToken = RemoteSettings.getInstance(AppContext.getContext()).getToken();
        if (!TextUtils.isEmpty(biddingToken)) {
            bundle.putString(StringTable.decode(""), biddingToken);
        }
        String identifier = RemoteSettings.getInstance(AppContext.getContext()).getId();
        if (!TextUtils.isEmpty(identifier)) {
            bundle.putString(StringTable.decode(""), identifier);
        }

        // Bid fields apply only to the two request types. A bidPrice of exactly 0 counts as absent
        // and is not written.
        if (requestType == 84029557 || requestType == 84029813) {
            if (!TextUtils.isEmpty(simpleAdInfo.bidId)) {
                bundle.putString(StringTable.decode(""), simpleAdInfo.bidId);
            }
            if (!TextUtils.isEmpty(simpleAdInfo.bidToken)) {
                bundle.putString(StringTable.decode(""), simpleAdInfo.bidToken);
            }

            if (!TextUtils.isEmpty(simpleAdInfo.sourceTypeTag)) {
                bundle.putString(StringTable.decode(""), simpleAdInfo.sourceTypeTag);
            }

            if (simpleAdInfo.bidPrice != 0) {
                bundle.putDouble(StringTable.decode(""), simpleAdInfo.bidPrice);
            }
        }
        // Error code and message come as Guava Optionals and are written only when present.
        Optional<String> errorCode = simpleAdInfo.getErrorCode();
        if (errorCode.isPresent()) {
            bundle.putString(StringTable.decode(""), errorCode.get());
        }
        Optional<String> errorMsg = simpleAdInfo.getErrorMessage();
        if (errorMsg.isPresent()) {
            bundle.putString(StringTable.decode(""), errorMsg.get());
        }

        // Every populate with this type calls both DailyCounter methods with the integer eCPM and
        // stores the counts they return. Populating the same event twice therefore makes these
        // calls twice.
        if (requestType == 84029557) {
            int eCPM = simpleAdInfo.ecpm;
            int totalCount = DailyCounter.addTotalCount(AppContext.getContext(), eCPM);
            int adToday = DailyCounter.addDailyCount(AppContext.getContext(), eCPM);
            bundle.putInt(StringTable.decode(""), totalCount);
            bundle.putInt(StringTable.decode(""), adToday);
            // nullToEmpty turns a null adPositionId into "". The period and day counts are written
            // only when the matching capped rule yields a value.
            NamedCount namedCount = new NamedCount(Strings.nullToEmpty(simpleAdInfo.adPositionId), eCPM);
            Optional<Integer> periodCount = CappedCounterRule.periodCounter().resolveIfMatch(namedCount);
            if (periodCount.isPresent()) {
                int currentPeriod = periodCount.get();
                bundle.putInt(StringTable.decode(""), currentPeriod);
            }
            Optional<Integer> dayCount = CappedCounterRule.counter().resolveIfMatch(namedCount);
            if (dayCount.isPresent()) {
                int currentDay = dayCount.get();
                bundle.putInt(StringTable.decode(""), currentDay);
            }
        }

        // Starts from the model's int ecpm widened to double. It is replaced by the ad's bidding
        // eCPM only when the source is BIDDING, an ad was passed and the ad supports bidding. An
        // absent bidding value gives 0 through or(0), so a model ecpm of 120 is reported as 0 in
        // that case.
        double tempECPM = simpleAdInfo.ecpm;
        if (simpleAdInfo.extraSource == ExtraSource.BIDDING && ad != null) {
            AdWrapper<?> biddingAd = ad;
            if (biddingAd.isBiddingSupported()) {
                tempECPM = biddingAd.getBiddingECPM().or(0);
            }
        }
        // The save happens before the count is read below, so for this type the count is taken
        // after this placement's value is stored.
        if (requestType == 84029557) {
            EcpmStore.getInstance().save(simpleAdInfo.adPositionId, tempECPM);
        }

        if (requestType == 84029813 || requestType == 84029557) {
            bundle.putInt(StringTable.decode(""), EcpmStore.getInstance().getCount());
        }
        // Written for every request type, whichever of the two sources supplied it.
        bundle.putDouble(StringTable.decode(""), tempECPM);

        // extraSource must be non-null here, since getCode() is called on it.
        int reportSource = simpleAdInfo.extraSource.getCode();
        bundle.putInt(StringTable.decode(""), reportSource);
        return this;
    }

    /**
     * 代码位是否可用
     */
    public final boolean isAdEnabled() {
        // Returns false before populate has set adInfo; otherwise the result is the SwitchStore
        // state of the placement id.
        if (adInfo == null) return false;
        SwitchStore switchStore = SwitchStore.getInstance(AppContext.getContext());
        boolean swtichOn = switchStore.isSwitchOn(adInfo.placementId);
        return swtichOn;
    }

    @Override
    public void prepareExtras() {
        // The guards are cheapest first: no response, a request type other than the two bid types,
        // switch off, or no resolved data each leave the bundle unchanged.
        if (adResponse == null) return;
        if (requestType != 84029557 && requestType != 84029813) return;
        if (!isAdEnabled()) return;
        AdResolveData responseAdInfo = adResponse.getResolveAdData();
        if (responseAdInfo == null) return;
        if (!TextUtils.isEmpty(responseAdInfo.title)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.title);
        }
        if (!TextUtils.isEmpty(responseAdInfo.description)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.description);
        }
        if (!TextUtils.isEmpty(responseAdInfo.iconUrl)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.iconUrl);
        }
        if (!TextUtils.isEmpty(responseAdInfo.imageUrl)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.imageUrl);
        }
        if (!TextUtils.isEmpty(responseAdInfo.videoUrl)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.videoUrl);
        }
        if (!TextUtils.isEmpty(responseAdInfo.clickUrl)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.clickUrl);
        }
        if (!TextUtils.isEmpty(responseAdInfo.price)) {
            // Numeric text is parsed before it is stored. A price that does not parse is dropped
            // silently and no entry is written.
            try {
                double d = Double.parseDouble(responseAdInfo.price);
                bundle.putDouble(StringTable.decode(""), d);
            } catch (NumberFormatException ignore) {
            }
        }
        if (!TextUtils.isEmpty(responseAdInfo.days)) {
            // This catch takes any Exception and prints the trace, so an unparsable days value
            // also leaves no entry.
            try {
                int days = Integer.parseInt(responseAdInfo.days);
                bundle.putInt(StringTable.decode(""), days);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(responseAdInfo.position)) {
            try {
                int position = Integer.parseInt(responseAdInfo.position);
                bundle.putInt(StringTable.decode(""), position);
            } catch (NumberFormatException ignore) {
            }
        }
        if (!TextUtils.isEmpty(responseAdInfo.appName)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.appName);
        }
        if (!TextUtils.isEmpty(responseAdInfo.packageName)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.packageName);
        }

        if (!TextUtils.isEmpty(responseAdInfo.deepLink)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.deepLink);
        }
        if (!TextUtils.isEmpty(responseAdInfo.creativeId)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.creativeId);
        }
        if (!TextUtils.isEmpty(responseAdInfo.requestId)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.requestId);
        }

        if (!TextUtils.isEmpty(responseAdInfo.duration)) {
            // An unparsable duration prints the stack trace and adds nothing.
            try {
                int duration = Integer.parseInt(responseAdInfo.duration);
                bundle.putInt(StringTable.decode(""), duration);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(responseAdInfo.developerName)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.developerName);
        }
        if (!TextUtils.isEmpty(responseAdInfo.dbPrice)) {
            try {
                double dbPrice = Double.parseDouble(responseAdInfo.dbPrice);
                bundle.putDouble(StringTable.decode(""), dbPrice);
            } catch (NumberFormatException ignore) {
            }
        }

        if (!TextUtils.isEmpty(responseAdInfo.appVersion)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.appVersion);
        }

        if (!TextUtils.isEmpty(responseAdInfo.landingPageUrl)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.landingPageUrl);
        }
        if (!TextUtils.isEmpty(responseAdInfo.adSourceId)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.adSourceId);
        }
        if (!TextUtils.isEmpty(responseAdInfo.materialType)) {
            bundle.putString(StringTable.decode(""), responseAdInfo.materialType);
        }
        if (!TextUtils.isEmpty(responseAdInfo.cpmValue)) {
            // cpmValue follows the same rule as price: it is stored as a double only when it
            // parses.
            try {
                double cPMValue = Double.parseDouble(responseAdInfo.cpmValue);
                bundle.putDouble(StringTable.decode(""), cPMValue);
            } catch (NumberFormatException ignore) {
            }
        }
    }

    /**
     * Writes the int and the text under two separate decoded keys and returns this, so it can be
     * chained after populate.
     */
    public AdLoadEvent putIntAndString(int key, String info) {
        bundle.putInt(StringTable.decode(""), key);
        bundle.putString(StringTable.decode(""), info);
        return this;
    }
}
