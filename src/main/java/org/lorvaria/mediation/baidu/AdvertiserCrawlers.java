/*
 * Wraps Baidu express ads in a crawler that reads a loaded ExpressResponse's material JSON through
 * two reflective field reads and copies seven of its keys into an AdResolveData. The library
 * descriptor carries the Baidu SDK version from AdSettings. The crawl yields absent if either read
 * finds nothing.
 */
package org.lorvaria.mediation.baidu;

import strings.codec.table.StringTable;

import sdk.ads.core.ad.crawler.AdCrawler;
import sdk.ads.core.provider.AdCallback;
import sdk.core.common.support.JsonFieldReader;
import mediation.sdk.core.resolve.data.AdResolveData;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.google.common.base.Optional;

import org.json.JSONObject;

/**
 * Crawlers for the Baidu ad types (same shape as the pangolin / gdtunion sets): the ad material
 * JSON is read out of the SDK's ad object by reflection; field and key names are hidden strings.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    public static final class NativeExpressResponseCrawler extends AdCrawler<ExpressResponse> {

        public NativeExpressResponseCrawler(@NonNull final AdCallback<ExpressResponse> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final ExpressResponse advertiser) {
            // Unlike the JD crawlers, the first field is looked up on advertiser.getClass(), the
            // response's runtime class, and not on a fixed API type.
            Optional<Object> f1 = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringTable.decode(""), Object.class);
            if (f1.isPresent()) {
                Object a = f1.get();
                // The inner object's runtime class is searched for a JSONObject field. If either
                // read is absent, the method returns absent rather than a partial result.
                Optional<JSONObject> f2 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), JSONObject.class);
                if (f2.isPresent()) {
                    return Optional.of(parse(f2.get()));
                }
            }
            return Optional.absent();
        }
    }

    @NonNull
    public static AdResolveData parse(@NonNull final JSONObject json) {
        AdResolveData data = new AdResolveData();
        data.title = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.description = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.iconUrl = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.imageUrl = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.appName = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.packageName = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.landingPageUrl = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        return data;
    }

    @NonNull
    public static Optional<AdCrawler.Descriptor> provideThirdPartyLibrary() {
        final AdCrawler.Descriptor descriptor = new AdCrawler.Descriptor();
        descriptor.setTitle(AdSettings.getSDKVersion());
        return Optional.of(descriptor);
    }
}
