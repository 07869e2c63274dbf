/*
 * Turns the raw JSON carried by Kuaishou ads into an AdInfo, using one AdCrawler subclass per ad
 * type. Each crawler gets the AdTemplate held by its ad through
 * AdCrawler.getDeclaredFieldInstance, takes its mOriginJString and hands it to parseAdInfo, which
 * delegates to parseAdJson. Every crawler reports the same Descriptor, built from the loaded
 * Kuaishou SDK version. Of the seven crawlers, only the full-screen video and reward video ones
 * throw CrawlException when the template or its JSON is missing; the others return an absent
 * Optional. The parser keeps no state between calls.
 */
package app.sdk.core.kuaishou;

import sdk.ads.core.provider.AdCallback;
import sdk.ads.core.ad.crawler.AdCrawler;
import sdk.ads.core.ad.crawler.CrawlException;
import app.sdk.core.model.ad.AdInfo;
import mediation.sdk.core.resolve.data.AdResolveData;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.kwad.components.ad.draw.c;
import com.kwad.components.ad.feed.d;
import com.kwad.components.ad.interstitial.b_2;
import com.kwad.components.ad.reward.h_2;
import com.kwad.components.ad.splashscreen.KsSplashScreenAdControl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONArray;
import org.json.JSONObject;

import strings.codec.table.StringTable;

/**
 * Crawlers for the Kuaishou ad types and the parser for the raw ad JSON they carry.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdInfoParser {

    /**
     * Reads only the first element of a top-level array, then copies string values from up to four
     * of that element's objects into a new AdInfo. Each field is set only when its key is present
     * and its value is non-empty, so a missing or "" value leaves that AdInfo field at its
     * default. Any exception, including a JSON syntax error or a null nested object, goes to the
     * catch below, which discards any fields already filled and returns absent.
     */
    @NonNull
    public static Optional<AdInfo> parseAdJson(@NonNull final String adJson) {
        try {
            final JSONObject json = new JSONObject(adJson);
            // The top-level key comes from StringTable. If it is missing or does not hold an
            // array, optJSONArray returns null and the method falls through to absent.
            final JSONArray jsonArray = json.optJSONArray(StringTable.decode(""));

            if (jsonArray != null) {
                // Only index 0 is used. For an array of three items, items 1 and 2 are ignored. An
                // empty array gives null here, so the result is absent.
                final JSONObject itemObj = jsonArray.optJSONObject(0);
                if (itemObj != null) {
                    final AdInfo adInfoBean = new AdInfo();

                    // Both objects are dereferenced below without a null check. If either key is
                    // missing, the call on the null reference throws, and the catch returns absent
                    // instead of a partly filled AdInfo.
                    final JSONObject mainObj = itemObj.optJSONObject(StringTable.decode(""));
                    final JSONObject groupObj = itemObj.optJSONObject(StringTable.decode(""));

                    // Each block follows the same pattern: check the key with has(), read it with
                    // getString(), and assign it only if the value is non-empty. The has() check
                    // keeps an absent key from throwing out of getString.
                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainFirst = value;
                        }
                    }

                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainSecond = value;
                        }
                    }

                    // The entry array is optional, unlike groupObj itself. A null or empty array
                    // skips all five entry fields and parsing carries on with mainObj.
                    final JSONArray entryArray = groupObj.optJSONArray(StringTable.decode(""));
                    if (entryArray != null && entryArray.length() > 0) {
                        // As with the outer array, only the first entry is read. getJSONObject
                        // throws if element 0 is not an object, which ends the whole parse with
                        // absent.
                        final JSONObject entryObj = entryArray.getJSONObject(0);
                        if (entryObj.has(StringTable.decode(""))) {
                            final String value = entryObj.getString(StringTable.decode(""));
                            if (!TextUtils.isEmpty(value)) {
                                adInfoBean.entryFirst = value;
                            }
                        }

                        // Two values joined by a separator into one field
                        if (entryObj.has(StringTable.decode("")) && entryObj.has(StringTable.decode(""))) {
                            final String firstPart = entryObj.getString(StringTable.decode(""));
                            final String secondPart = entryObj.getString(StringTable.decode(""));
                            // Both parts must be non-empty. For example, first part "a" and second
                            // part "" leave entryPair unset rather than storing "a" followed by
                            // the separator.
                            if (!TextUtils.isEmpty(firstPart) && !TextUtils.isEmpty(secondPart)) {
                                adInfoBean.entryPair = firstPart + StringTable.decode("") + secondPart;
                            }
                        }

                        if (entryObj.has(StringTable.decode(""))) {
                            final String value = entryObj.getString(StringTable.decode(""));
                            if (!TextUtils.isEmpty(value)) {
                                adInfoBean.entrySecond = value;
                            }
                        }

                        if (entryObj.has(StringTable.decode(""))) {
                            final String value = entryObj.getString(StringTable.decode(""));
                            if (!TextUtils.isEmpty(value)) {
                                adInfoBean.entryThird = value;
                            }
                        }

                        if (entryObj.has(StringTable.decode(""))) {
                            final String value = entryObj.getString(StringTable.decode(""));
                            if (!TextUtils.isEmpty(value)) {
                                adInfoBean.entryFourth = value;
                            }
                        }

                        if (entryObj.has(StringTable.decode(""))) {
                            final String value = entryObj.getString(StringTable.decode(""));
                            if (!TextUtils.isEmpty(value)) {
                                adInfoBean.entryFifth = value;
                            }
                        }
                    }


                    // Fields from mainObj are read in two groups, split by the entry block. They
                    // do not depend on each other, so the order only matters in that an exception
                    // partway through discards everything.
                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainThird = value;
                        }
                    }

                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainFourth = value;
                        }
                    }

                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainFifth = value;
                        }
                    }

                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainSixth = value;
                        }
                    }

                    // detailObj is also dereferenced without a null check, so a missing key here
                    // makes the whole result absent even after the earlier fields were filled.
                    final JSONObject detailObj = itemObj.optJSONObject(StringTable.decode(""));
                    if (detailObj.has(StringTable.decode(""))) {
                        final String value = detailObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.detailFirst = value;
                        }
                    }

                    // The fallback runs only when the key exists with an empty value. If the key
                    // is absent from detailObj, detailSecond stays unset and the fallback object
                    // is never consulted.
                    if (detailObj.has(StringTable.decode(""))) {
                        final String value = detailObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.detailSecond = value;
                        } else {
                            // Empty value: fall back to another object of the item
                            final JSONObject fallbackObj = itemObj.optJSONObject(StringTable.decode(""));
                            // A null fallback object throws here and turns the whole result
                            // absent. This happens only on the empty-value path.
                            if (fallbackObj.has(StringTable.decode(""))) {
                                final String fallbackValue = fallbackObj.getString(StringTable.decode(""));
                                if (!TextUtils.isEmpty(fallbackValue)) {
                                    adInfoBean.detailSecond = fallbackValue;
                                }
                            }
                        }
                    }

                    if (mainObj.has(StringTable.decode(""))) {
                        final String value = mainObj.getString(StringTable.decode(""));
                        if (!TextUtils.isEmpty(value)) {
                            adInfoBean.mainSeventh = value;
                        }
                    }

                    // Reaching this line means every step above completed without throwing. The
                    // AdInfo may still have every field at its default if no key held a non-empty
                    // value.
                    return Optional.of(adInfoBean);
                }
            }
        } catch (Throwable e) {
            // ignored
        }

        // Reached when the top-level array or its first object is missing, or after any caught
        // exception.
        return Optional.absent();
    }


    /**
     * Raw-typed wrapper that lets the crawlers return the Descriptor from their generic
     * thirdPartyLibrary overrides.
     */
    public static Optional getSdkInfoOptional() {
        return getSdkInfo();
    }

    @NonNull
    public static Optional<AdCrawler.Descriptor> getSdkInfo() {
        // A fresh Descriptor is built on every call, so callers never share or mutate one
        // instance.
        AdCrawler.Descriptor info = new AdCrawler.Descriptor();
        // The title is the version reported by the Kuaishou SDK at runtime. It sits outside the
        // try, so a failure here propagates to the caller.
        info.setTitle(KsAdSDK.getSDKVersion());
        try {
            // Only the description is guarded. If decoding fails, the Descriptor is still returned
            // with the version title and no description.
            info.setDescription(StringTable.decode(""));
        } catch (Throwable e) {
            // ignored
        }

        return Optional.of(info);
    }

    /**
     * Raw-typed wrapper used by every crawler so that the parser's Optional<AdInfo> can be
     * returned from crawl methods declared to return Optional<AdResolveData>.
     */
    public static Optional parseAdInfo(String adJson) {
        return parseAdJson(adJson);
    }

    /**
     * Splash ads are handled leniently: a missing template or empty JSON yields absent instead of
     * an exception.
     */
    public final static class SplashScreenAdCrawler extends AdCrawler<KsSplashScreenAd> {

        public SplashScreenAdCrawler(@NonNull final AdCallback<KsSplashScreenAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsSplashScreenAd ad) {
            // Passes KsSplashScreenAdControl, the ad, a field key from StringTable and
            // AdTemplate.class. The returned Optional is raw, so the cast below relies on it
            // holding an AdTemplate.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(KsSplashScreenAdControl.class, ad, StringTable.decode(""), AdTemplate.class);
            if (declaredFieldInstance.isPresent()) {
                final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
                // Guava's isNullOrEmpty covers both a null and a "" mOriginJString, so parseAdInfo
                // always receives non-empty text.
                if (!Strings.isNullOrEmpty(mOriginJString)) {
                    return AdInfoParser.parseAdInfo(mOriginJString);
                }
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            // Every crawler returns the same version-based Descriptor, so this value does not tell
            // ad types apart.
            return AdInfoParser.getSdkInfoOptional();
        }
    }

    public final static class FullScreenVideoAdCrawler extends AdCrawler<KsFullScreenVideoAd> {

        public FullScreenVideoAdCrawler(@NonNull final AdCallback<KsFullScreenVideoAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsFullScreenVideoAd ad) throws CrawlException {
            // The lookup is made against com.kwad.components.ad.fullscreen.d with its own
            // StringTable key.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.fullscreen.d.class, ad, StringTable.decode(""), AdTemplate.class);
            // Unlike the splash crawler, this one throws, so callers of crawl must handle
            // CrawlException for full-screen video ads.
            if (!declaredFieldInstance.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
            // An empty JSON string is treated as a failure too, not as absent. Only a parse
            // failure inside parseAdJson gives absent for this ad type.
            if (Strings.isNullOrEmpty(mOriginJString)) {
                throw new CrawlException(StringTable.decode(""));
            }
            return AdInfoParser.parseAdInfo(mOriginJString);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            return AdInfoParser.getSdkInfoOptional();
        }
    }


    public final static class RewardVideoAdCrawler extends AdCrawler<KsRewardVideoAd> {

        public RewardVideoAdCrawler(@NonNull final AdCallback<KsRewardVideoAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsRewardVideoAd ad) throws CrawlException {
            // Same strict flow as the full-screen crawler, but the lookup is made against h_2 with
            // its own field key.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(h_2.class, ad, StringTable.decode(""), AdTemplate.class);
            if (!declaredFieldInstance.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
            if (Strings.isNullOrEmpty(mOriginJString)) {
                throw new CrawlException(StringTable.decode(""));
            }
            return AdInfoParser.parseAdInfo(mOriginJString);
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            return AdInfoParser.getSdkInfoOptional();
        }
    }

    public final static class InterstitialAdCrawler extends AdCrawler<KsInterstitialAd> {

        public InterstitialAdCrawler(@NonNull final AdCallback<KsInterstitialAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsInterstitialAd ad) {
            // Interstitial ads follow the lenient pattern, with the lookup made against b_2.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(b_2.class, ad, StringTable.decode(""), AdTemplate.class);
            if (declaredFieldInstance.isPresent()) {
                final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
                if (!Strings.isNullOrEmpty(mOriginJString)) {
                    return AdInfoParser.parseAdInfo(mOriginJString);
                }
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            return AdInfoParser.getSdkInfoOptional();
        }
    }

    public final static class DrawAdCrawler extends AdCrawler<KsDrawAd> {

        public DrawAdCrawler(@NonNull final AdCallback<KsDrawAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsDrawAd ad) {
            // Draw ads use the lenient pattern, with the lookup made against c from the draw
            // package.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(c.class, ad, StringTable.decode(""), AdTemplate.class);
            if (declaredFieldInstance.isPresent()) {
                final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
                if (!Strings.isNullOrEmpty(mOriginJString)) {
                    return AdInfoParser.parseAdInfo(mOriginJString);
                }
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            return AdInfoParser.getSdkInfoOptional();
        }
    }

    public final static class NativeAdCrawler extends AdCrawler<KsNativeAd> {

        public NativeAdCrawler(@NonNull final AdCallback<KsNativeAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsNativeAd ad) {
            // The class is named with its full path because the simple name c is already imported
            // for the draw crawler.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(com.kwad.components.ad.e.c.class, ad, StringTable.decode(""), AdTemplate.class);
            if (declaredFieldInstance.isPresent()) {
                final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
                if (!Strings.isNullOrEmpty(mOriginJString)) {
                    return AdInfoParser.parseAdInfo(mOriginJString);
                }
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            return AdInfoParser.getSdkInfoOptional();
        }
    }

    public final static class FeedAdCrawler extends AdCrawler<KsFeedAd> {

        public FeedAdCrawler(@NonNull final AdCallback<KsFeedAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final KsFeedAd ad) {
            // Feed ads use the lenient pattern, with the lookup made against d from the feed
            // package.
            final Optional declaredFieldInstance = AdCrawler.getDeclaredFieldInstance(d.class, ad, StringTable.decode(""), AdTemplate.class);
            if (declaredFieldInstance.isPresent()) {
                final String mOriginJString = ((AdTemplate) declaredFieldInstance.get()).mOriginJString;
                if (!Strings.isNullOrEmpty(mOriginJString)) {
                    return AdInfoParser.parseAdInfo(mOriginJString);
                }
            }
            return Optional.absent();
        }

        @NonNull
        @Override
        public final Optional<AdCrawler.Descriptor> thirdPartyLibrary() {
            return AdInfoParser.getSdkInfoOptional();
        }
    }

}
