/*
 * Wraps three JD SDK ad types (feed, banner and splash) in crawlers that take a loaded ad, read
 * its material JSON through two reflective field reads and copy a few of its keys into an
 * AdResolveData. All three share crawlJadAd, parse and provideThirdPartyLibrary, so they differ
 * only in the ad type they accept. A crawl yields absent when either reflective read finds
 * nothing. Each crawler's library descriptor carries the JD SDK version.
 */
package org.brilaria.mediation.jd.adapter;

import strings.codec.table.StringTable;

import sdk.ads.core.ad.crawler.AdCrawler;
import sdk.ads.core.provider.AdCallback;
import sdk.core.common.support.JsonFieldReader;
import mediation.sdk.core.resolve.data.AdResolveData;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadAd;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.imp.splash.JadSplash;

import org.json.JSONObject;

/**
 * Crawlers for the JD ad types (same shape as the pangolin / gdtunion sets): the ad material JSON
 * is read out of the SDK's ad object by reflection; field and key names are hidden strings.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    /**
     * Crawler for feed ads; a JadFeed is passed on to crawlJadAd as a JadAd, as are the banner and
     * splash ads below.
     */
    public static final class JDNativeExpressAdCrawler extends AdCrawler<JadFeed> {

        public JDNativeExpressAdCrawler(@NonNull final AdCallback<JadFeed> callback) {
            super(callback);
        }

        /**
         * Every JD crawler reports the same kind of descriptor, titled with the SDK version
         * JadYunSdk gives.
         */
        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * Hands the feed to the shared base-class read, so feed, banner and splash follow the same
         * steps.
         */
        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final JadFeed advertiser) {
            return crawlJadAd(advertiser);
        }
    }

    public static final class JDBannerAdCrawler extends AdCrawler<JadBanner> {

        public JDBannerAdCrawler(@NonNull final AdCallback<JadBanner> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final JadBanner advertiser) {
            return crawlJadAd(advertiser);
        }
    }

    public static final class JDSplashAdCrawler extends AdCrawler<JadSplash> {

        public JDSplashAdCrawler(@NonNull final AdCallback<JadSplash> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final JadSplash advertiser) {
            return crawlJadAd(advertiser);
        }
    }

    /**
     * The banner, feed and splash ads keep their loaded material in the shared ad base class.
     */
    @NonNull
    private static Optional<AdResolveData> crawlJadAd(@NonNull final JadAd advertiser) {
        // The first field is looked up on JadAd.class and not on advertiser.getClass(), so one
        // lookup serves each ad subclass. It is asked for as a plain Object because its type is
        // not named here.
        Optional<Object> f1 = AdCrawler.getDeclaredFieldInstance(JadAd.class, advertiser, StringTable.decode(""), Object.class);
        if (f1.isPresent()) {
            Object a = f1.get();
            // The second read searches the inner object's own runtime class for a JSONObject
            // field. If either read is absent the method returns absent rather than a partly
            // filled result.
            Optional<JSONObject> f2 = AdCrawler.getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), JSONObject.class);
            if (f2.isPresent()) {
                return Optional.of(parse(f2.get()));
            }
        }
        return Optional.absent();
    }

    @NonNull
    public static AdResolveData parse(@NonNull final JSONObject json) {
        AdResolveData data = new AdResolveData();
        data.title = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.description = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.imageUrl = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.landingPageUrl = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        data.deepLink = (String) JsonFieldReader.readOptional(json, StringTable.decode("")).orNull();
        return data;
    }

    @NonNull
    public static Optional<AdCrawler.Descriptor> provideThirdPartyLibrary() {
        final AdCrawler.Descriptor descriptor = new AdCrawler.Descriptor();
        descriptor.setTitle(JadYunSdk.getSDKVersion());
        return Optional.of(descriptor);
    }
}
