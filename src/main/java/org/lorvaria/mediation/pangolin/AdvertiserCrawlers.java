/*
 * Pulls the ad material that Pangle SDK ad objects keep in non-public members and copies it into
 * AdResolveData for the mediation layer. Each nested crawler serves one SDK ad type. It reads a
 * field from the ad object or one of its superclasses, then calls a no-argument method on that
 * field's value by reflection to get a JSONObject. If that call fails or yields null, it tries a
 * second method name, and any JSONObject found goes through parse. On failure, some crawlers throw
 * CrawlException and others return absent. Each crawler's thirdPartyLibrary delegates to
 * provideThirdPartyLibrary.
 */
package org.lorvaria.mediation.pangolin;

import strings.codec.table.StringTable;

import sdk.ads.core.ad.crawler.CrawlException;
import sdk.ads.core.provider.AdCallback;
import sdk.ads.core.ad.crawler.AdCrawler;
import mediation.sdk.core.resolve.data.AdResolveData;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.pangle.plugin.PluginManager;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.google.common.base.Optional;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the shared static helpers and the nested crawler per SDK ad type; the RestrictTo scope
 * keeps lint from allowing callers outside this library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    // Copies the ad material JSON read from the SDK into advertiser data.
    @NonNull
    public static AdResolveData parse(@NonNull JSONObject json) {
        // Scratch values for each pair of size parts. The sdk, image and icon blocks each assign
        // both values before testing them, so nothing carries over from an earlier block.
        String first;
        String second;
        AdResolveData data = new AdResolveData();
        // optString gives an empty string when the key is missing, so absent top-level text fields
        // end up empty rather than null.
        data.title = json.optString(StringTable.decode(""));
        data.description = json.optString(StringTable.decode(""));
        // optJSONObject returns null when the key is missing or its value is not an object; the
        // whole block is then skipped and those fields keep whatever AdResolveData starts with.
        JSONObject sdk = json.optJSONObject(StringTable.decode(""));
        if (sdk != null) {
            data.sdkName = sdk.optString(StringTable.decode(""));
            data.sdkVersion = sdk.optString(StringTable.decode(""));
            data.sdkPlatform = sdk.optString(StringTable.decode(""));
            data.sdkChannel = sdk.optString(StringTable.decode(""));
            data.sdkId = sdk.optString(StringTable.decode(""));
            first = sdk.optString(StringTable.decode(""));
            second = sdk.optString(StringTable.decode(""));
            // A size is written only when both parts are non-empty. For example, first "320" and
            // second "" leave sdkSize untouched, while "320" and "50" give "320", the separator
            // from the table, then "50".
            if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                data.sdkSize = first + StringTable.decode("") + second;
            }
        }
        data.source = json.optString(StringTable.decode(""));
        JSONArray images = json.optJSONArray(StringTable.decode(""));
        if (images != null) {
            // Only the first array element is read; an empty array, or a first element that is not
            // an object, gives null and leaves the image fields unset.
            JSONObject image = images.optJSONObject(0);

            if (image != null) {
                data.imageUrl = image.optString(StringTable.decode(""));
                first = image.optString(StringTable.decode(""));
                second = image.optString(StringTable.decode(""));
                if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                    data.imageSize = first + StringTable.decode("") + second;
                }
            }

        }

        // Icon follows the same pattern as the image, but it is read as a single object rather
        // than from an array.
        JSONObject icon = json.optJSONObject(StringTable.decode(""));
        if (icon != null) {
            data.iconUrl = icon.optString(StringTable.decode(""));
            first = icon.optString(StringTable.decode(""));
            second = icon.optString(StringTable.decode(""));
            if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                data.iconSize = first + StringTable.decode("") + second;
            }
        }

        data.actionText = json.optString(StringTable.decode(""));
        // App details come from one nested object; if it is absent, none of the six app fields are
        // set.
        JSONObject app = json.optJSONObject(StringTable.decode(""));
        if (app != null) {
            data.appName = app.optString(StringTable.decode(""));
            data.packageName = app.optString(StringTable.decode(""));
            data.appVersion = app.optString(StringTable.decode(""));
            data.developerName = app.optString(StringTable.decode(""));
            data.privacyUrl = app.optString(StringTable.decode(""));
            data.permissionsUrl = app.optString(StringTable.decode(""));
        }
        data.landingPageUrl = json.optString(StringTable.decode(""));
        data.deepLink = json.optString(StringTable.decode(""));
        // Only one string is taken from this nested object, and only when the object itself is
        // present.
        JSONObject miit = json.optJSONObject(StringTable.decode(""));
        if (miit != null) {
            data.miitInfo = miit.optString(StringTable.decode(""));
        }
        // Each call builds and returns a new AdResolveData, so callers do not share results
        // between crawls.
        return data;
    }

    /**
     * Builds the library descriptor with a fixed title, and adds the plugin version as the
     * description when the plugin manager can supply one.
     */
    @NonNull
    public static Optional<AdCrawler.Descriptor> provideThirdPartyLibrary() {
        final AdCrawler.Descriptor descriptor = new AdCrawler.Descriptor();
        descriptor.setTitle(StringTable.decode(""));
        // Any Throwable, including a missing class or a failing plugin manager, is swallowed so
        // that a descriptor is still returned, just without a description.
        try {
            final Plugin plugin = PluginManager.getInstance()
                    .getPlugin(StringTable.decode(""));
            if (plugin != null) {
                // The version is turned into text with String.valueOf; when getPlugin returns
                // null, no description is set.
                descriptor.setDescription(String.valueOf(plugin.getVersion()));
            }
        } catch (Throwable ignored) {
        }
        // The result is present on every path, so callers of thirdPartyLibrary can rely on a
        // value.
        return Optional.of(descriptor);
    }

    /**
     * Crawler for banner ads. Its crawl does no reflection and returns absent for every object.
     */
    public static final class TTBannerAdCrawler extends AdCrawler<TTBannerAd> {

        public TTBannerAdCrawler(@NonNull AdCallback<TTBannerAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTBannerAd object) {
            return Optional.absent();
        }
    }

    /**
     * Crawler for full-screen video ads; it reports failure by throwing CrawlException instead of
     * returning absent.
     */
    public static final class TTFullScreenVideoAdCrawler
            extends AdCrawler<TTFullScreenVideoAd> {

        public TTFullScreenVideoAdCrawler(@NonNull AdCallback<TTFullScreenVideoAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTFullScreenVideoAd object)
                throws CrawlException {
            JSONObject json = null;
            Object field = null;
            // The field is looked up on the runtime class of the ad object only, not on its
            // superclasses.
            Optional<Object> result = getDeclaredFieldInstance(
                    object.getClass(), object, StringTable.decode(""),
                    Object.class);
            if (result.isPresent()) {
                field = result.get();
            } else {
                // Without the field there is nothing to call, so the crawl stops here with
                // CrawlException.
                throw new CrawlException(StringTable.decode(""));
            }
            // Errors from the first method name are swallowed on purpose, which leaves json null
            // so the second name is tried below.
            try {
                // getDeclaredMethod sees only methods declared directly on the field value's
                // runtime class, not inherited ones; a method defined in a parent class throws
                // NoSuchMethodException here.
                Method method = field.getClass().getDeclaredMethod(StringTable.decode(""));
                // Needed for non-public methods; without it invoke throws IllegalAccessException.
                method.setAccessible(true);
                // A return value that is not a JSONObject throws ClassCastException, which this
                // catch also absorbs.
                json = (JSONObject) method.invoke(field);
            } catch (Throwable ignored) {
            }

            try {
                // The second name is tried only when the first gave nothing; here, unlike above, a
                // failure escapes to the outer catch.
                if (json == null) {
                    final Method method =
                            field.getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    json = (JSONObject) method.invoke(field);
                }

                // A second null result is also a failure, raised as CrawlException.
                if (json != null) {
                    return Optional.of(parse(json));
                } else {
                    throw new CrawlException(StringTable.decode(""));
                }
            } catch (Throwable throwable) {
                throw new CrawlException(
                        StringTable.decode("") + throwable.getMessage());
            }
        }
    }

    /**
     * Crawler for rewarded video ads. It takes the same steps as the full-screen crawler: a field
     * on the runtime class, two method names, and CrawlException on any failure.
     */
    public static final class TTRewardVideoAdCrawler
            extends AdCrawler<TTRewardVideoAd> {

        public TTRewardVideoAdCrawler(@NonNull AdCallback<TTRewardVideoAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTRewardVideoAd object)
                throws CrawlException {
            JSONObject json = null;
            Object field = null;
            Optional<Object> result = getDeclaredFieldInstance(
                    object.getClass(), object, StringTable.decode(""),
                    Object.class);
            if (result.isPresent()) {
                field = result.get();
            } else {
                throw new CrawlException(StringTable.decode(""));
            }
            try {
                Method method = field.getClass().getDeclaredMethod(StringTable.decode(""));
                method.setAccessible(true);
                json = (JSONObject) method.invoke(field);
            } catch (Throwable ignored) {
            }

            try {
                if (json == null) {
                    final Method method =
                            field.getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    json = (JSONObject) method.invoke(field);
                }

                if (json != null) {
                    return Optional.of(parse(json));
                } else {
                    throw new CrawlException(StringTable.decode(""));
                }
            } catch (Throwable throwable) {
                throw new CrawlException(
                        StringTable.decode("") + throwable.getMessage());
            }
        }
    }

    /**
     * Crawler for draw feed ads; it returns absent instead of throwing when any step fails.
     */
    public static final class TTDrawFeedAdCrawler extends AdCrawler<TTDrawFeedAd> {

        public TTDrawFeedAdCrawler(@NonNull AdCallback<TTDrawFeedAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTDrawFeedAd object) {
            JSONObject object1 = null;
            // The field is searched on the grandparent of the runtime class. Each superclassOf
            // result is unwrapped with orNull, so a missing level passes null on to the next call.
            final Class<?> drawFeedAdClass =
                    superclassOf(superclassOf(object.getClass()).orNull()).orNull();
            final Optional<Object> field =
                    getDeclaredFieldInstance(drawFeedAdClass, object,
                            StringTable.decode(""), Object.class);
            if (field.isPresent()) {
                // Same two-name fallback as the full-screen crawler, but errors from both attempts
                // are swallowed.
                try {
                    final Method method =
                            field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    object1 = (JSONObject) method.invoke(field.get());
                } catch (Throwable ignored) {
                }
                try {
                    if (object1 == null) {
                        final Method method =
                                field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                        method.setAccessible(true);
                        object1 = (JSONObject) method.invoke(field.get());
                    }
                    if (object1 != null) {
                        return Optional.of(parse(object1));
                    }
                } catch (Throwable ignored) {
                }
            }
            // Reached when the field is missing, both methods fail, or both return null.
            return Optional.absent();
        }
    }

    /**
     * Crawler for splash ads. It reads the field from the runtime class and returns absent on any
     * failure.
     */
    public static final class TTSplashAdCrawler extends AdCrawler<TTSplashAd> {

        public TTSplashAdCrawler(@NonNull AdCallback<TTSplashAd> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTSplashAd object) {
            JSONObject object1 = null;
            final Optional<Object> field =
                    getDeclaredFieldInstance(object.getClass(), object, StringTable.decode(""),
                            Object.class);
            if (field.isPresent()) {
                try {
                    final Method method =
                            field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    object1 = (JSONObject) method.invoke(field.get());
                } catch (Throwable ignored) {
                }
                try {
                    if (object1 == null) {
                        final Method method =
                                field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                        method.setAccessible(true);
                        object1 = (JSONObject) method.invoke(field.get());
                    }
                    if (object1 != null) {
                        return Optional.of(parse(object1));
                    }
                } catch (Throwable ignored) {
                }
            }
            return Optional.absent();
        }
    }


    /**
     * Crawler for express ads. The SDK uses one class for several formats, so the constructor's
     * type picks which object layout to probe.
     */
    public static final class TTNativeExpressAdCrawler extends AdCrawler<TTNativeExpressAd> {


        /**
         * Type codes 1 to 4. The field annotated with TypeDef stores them, and crawl switches on
         * them to choose a probing path.
         */
        public final static int TYPE_PangolinNativeExpressAd = 4;
        public final static int TYPE_PangolinBannerExpressAd = 1;
        public final static int TYPE_PangolinInterstitialExpressAd = 2;
        public final static int TYPE_PangolinNativeDrawExpressAd = 3;

        /**
         * IntDef is checked only by lint; no value is checked when a crawler is built.
         */
        @IntDef({TYPE_PangolinNativeExpressAd, TYPE_PangolinBannerExpressAd,
                TYPE_PangolinInterstitialExpressAd, TYPE_PangolinNativeDrawExpressAd})
        public @interface TypeDef {
        }

        @TypeDef
        public final int type;

        /**
         * Stores type unchecked; an unknown value shows up only when crawl runs, as
         * IllegalArgumentException.
         */
        public TTNativeExpressAdCrawler(@TypeDef int type,
                                        @NonNull AdCallback<TTNativeExpressAd> callback) {
            super(callback);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTNativeExpressAd object)
                throws CrawlException {
            // Example: type 3 runs the draw path and type 1 the banner path. Type 0 or 5 reaches
            // default and throws IllegalArgumentException, not CrawlException.
            switch (type) {
                case TYPE_PangolinNativeExpressAd:
                    return crawlForPangolinNativeExpressAd(object);
                case TYPE_PangolinNativeDrawExpressAd:
                    return crawlForPangolinNativeDrawExpressAd(object);
                case TYPE_PangolinBannerExpressAd:
                    return crawlForPangolinBannerExpressAd(object);
                case TYPE_PangolinInterstitialExpressAd:
                    return crawlForPangolinInterstitialExpressAd(object);
                default:
                    throw new IllegalArgumentException(
                            StringTable.decode("") + type + StringTable.decode(""));
            }
        }

        /**
         * Interstitial express ads: like the full-screen crawler, but the field may sit on either
         * the runtime class or its direct parent.
         */
        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        private Optional<AdResolveData> crawlForPangolinInterstitialExpressAd(
                @NonNull TTNativeExpressAd object)
                throws CrawlException {
            JSONObject json = null;
            Object field = null;
            // Java evaluates the argument to or() before calling it, so the superclass lookup runs
            // even when the runtime-class lookup succeeds; the first result still wins when
            // present.
            Optional<Object> result = getDeclaredFieldInstance(
                    object.getClass(), object, StringTable.decode(""),
                    Object.class).or(getDeclaredFieldInstance(object.getClass().getSuperclass(), object, StringTable.decode(""), Object.class));
            if (result.isPresent()) {
                field = result.get();
            } else {
                // Neither class had the field, so the crawl stops with CrawlException.
                throw new CrawlException(StringTable.decode(""));
            }
            try {
                Method method = field.getClass().getDeclaredMethod(StringTable.decode(""));
                method.setAccessible(true);
                json = (JSONObject) method.invoke(field);
            } catch (Throwable ignored) {
            }

            try {
                if (json == null) {
                    final Method method =
                            field.getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    json = (JSONObject) method.invoke(field);
                }

                if (json != null) {
                    return Optional.of(parse(json));
                } else {
                    throw new CrawlException(StringTable.decode(""));
                }
            } catch (Throwable throwable) {
                // As in the full-screen crawler, this also wraps the CrawlException thrown just
                // above, adding the table prefix to its message.
                throw new CrawlException(
                        StringTable.decode("") + throwable.getMessage());
            }
        }


        /**
         * Native express ads: tries the runtime class first and its parent only when that fails;
         * returns absent rather than throwing.
         */
        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeExpressAd(
                @NonNull TTNativeExpressAd object) {
            JSONObject object1 = null;
            Optional<Object> first =
                    getDeclaredFieldInstance((Class<?>) object.getClass(),
                            object, StringTable.decode(""), Object.class);
            // Unlike the interstitial path, this fallback is lazy and runs only when the first
            // lookup returned absent.
            if (!first.isPresent()) {
                first = getDeclaredFieldInstance(
                        superclassOf(object.getClass()).orNull(), object,
                        StringTable.decode(""), Object.class);
            }
            // Same two-name method fallback as the other paths, with errors from both attempts
            // swallowed.
            if (first.isPresent()) {
                try {
                    final Method method =
                            first.get().getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    object1 = (JSONObject) method.invoke(first.get());
                } catch (Throwable ignored) {
                }
                try {
                    if (object1 == null) {
                        final Method method =
                                first.get().getClass().getDeclaredMethod(StringTable.decode(""));
                        method.setAccessible(true);
                        object1 = (JSONObject) method.invoke(first.get());
                    }
                    if (object1 != null) {
                        return Optional.of(parse(object1));
                    }
                } catch (Throwable ignored) {
                }
            }
            // Reached when the field is missing on both classes or neither method gives a
            // JSONObject.
            return Optional.absent();
        }

        /**
         * Draw express ads use the same grandparent-class probe as TTDrawFeedAdCrawler, and
         * likewise return absent on failure.
         */
        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeDrawExpressAd(
                @NonNull TTNativeExpressAd object) {
            JSONObject object1 = null;
            // The grandparent is found in two steps, and a missing level becomes null through
            // orNull.
            final Class<?> drawFeedAdClass =
                    superclassOf(superclassOf(object.getClass()).orNull()).orNull();
            final Optional<Object> field =
                    getDeclaredFieldInstance(drawFeedAdClass, object,
                            StringTable.decode(""), Object.class);
            if (field.isPresent()) {
                try {
                    final Method method =
                            field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    object1 = (JSONObject) method.invoke(field.get());
                } catch (Throwable ignored) {
                }
                try {
                    if (object1 == null) {
                        final Method method =
                                field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                        method.setAccessible(true);
                        object1 = (JSONObject) method.invoke(field.get());
                    }
                    if (object1 != null) {
                        return Optional.of(parse(object1));
                    }
                } catch (Throwable ignored) {
                }
            }
            return Optional.absent();
        }

        /**
         * Banner express ads: the field is read from the runtime class only, as in the splash
         * crawler.
         */
        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        private Optional<AdResolveData> crawlForPangolinBannerExpressAd(
                @NonNull TTNativeExpressAd object) {
            JSONObject object1 = null;
            final Optional<Object> field =
                    getDeclaredFieldInstance(object.getClass(), object, StringTable.decode(""),
                            Object.class);

            // Method lookup and invocation errors are swallowed, so every failure ends in absent.
            if (field.isPresent()) {
                try {
                    final Method method =
                            field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    object1 = (JSONObject) method.invoke(field.get());
                } catch (Throwable ignored) {
                }
                try {
                    if (object1 == null) {
                        final Method method =
                                field.get().getClass().getDeclaredMethod(StringTable.decode(""));
                        method.setAccessible(true);
                        object1 = (JSONObject) method.invoke(field.get());
                    }
                    if (object1 != null) {
                        return Optional.of(parse(object1));
                    }
                } catch (Throwable ignored) {
                }
            }
            return Optional.absent();
        }
    }

    /**
     * Crawler for feed ads, with two layouts chosen by type.
     */
    public static final class TTFeedAdCrawler extends AdCrawler<TTFeedAd> {

        /**
         * Codes 1 and 2 are the only values crawl accepts; any other value throws
         * IllegalArgumentException there.
         */
        public final static int TYPE_PangolinNativeFeedAd = 1;
        public final static int TYPE_PangolinNativeFeedExpressAd = 2;


        @IntDef({TYPE_PangolinNativeFeedAd, TYPE_PangolinNativeFeedExpressAd,})
        public @interface TypeDef {
        }

        @TypeDef
        public final int type;

        /**
         * Like the express crawler, it stores type without checking it.
         */
        public TTFeedAdCrawler(@TypeDef int type,
                               @NonNull AdCallback<TTFeedAd> callback) {
            super(callback);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTFeedAd object) {
            // Example: type 1 reflects into the object, type 2 returns absent at once, and type 3
            // throws.
            switch (type) {
                case TYPE_PangolinNativeFeedAd:
                    return crawlForPangolinNativeFeedAd(object);
                case TYPE_PangolinNativeFeedExpressAd:
                    return crawlForPangolinNativeFeedExpressAd(object);
                default:
                    throw new IllegalArgumentException(
                            StringTable.decode("") + type + StringTable.decode(""));
            }
        }

        /**
         * Express feed ads yield no data; this returns absent without looking at the object.
         */
        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeFeedExpressAd(
                @NonNull TTFeedAd object) {
            return Optional.absent();
        }

        @SuppressWarnings("JavaReflectionMemberAccess")
        @NonNull
        private Optional<AdResolveData> crawlForPangolinNativeFeedAd(
                @NonNull TTFeedAd object) {
            // The field is looked up on the direct parent of the runtime class, not on the runtime
            // class itself.
            final Optional<Object> first =
                    getDeclaredFieldInstance(object.getClass().getSuperclass(), object,
                            StringTable.decode(""), Object.class);
            // The two method names are tried in order, and errors from both are swallowed.
            if (first.isPresent()) {
                JSONObject object1 = null;

                try {
                    final Method method =
                            first.get().getClass().getDeclaredMethod(StringTable.decode(""));
                    method.setAccessible(true);
                    object1 = (JSONObject) method.invoke(first.get());
                } catch (Throwable ignored) {
                }

                try {
                    if (object1 == null) {
                        final Method method =
                                first.get().getClass().getDeclaredMethod(StringTable.decode(""));
                        method.setAccessible(true);
                        object1 = (JSONObject) method.invoke(first.get());
                    }

                    if (object1 != null) {
                        return Optional.of(parse(object1));
                    }
                } catch (Throwable ignored) {
                }
            }

            // Reached when the parent class lacks the field or neither method produces a
            // JSONObject.
            return Optional.absent();
        }

    }


    /**
     * Crawler for native ads. Both accepted types return absent, and any other type fails.
     */
    public static final class TTNativeAdCrawler extends AdCrawler<TTNativeAd> {


        /**
         * Codes 1 and 2 are valid here; both lead to the same absent result.
         */
        public final static int TYPE_PangolinInterNativeAd = 1;
        public final static int TYPE_PangolinNativeBannerAd = 2;


        @IntDef({TYPE_PangolinInterNativeAd, TYPE_PangolinNativeBannerAd})
        public @interface TypeDef {
        }

        @TypeDef
        public final int type;

        /**
         * Stores type unchecked, so an invalid code is only rejected when crawl runs.
         */
        public TTNativeAdCrawler(@TypeDef int type, @NonNull AdCallback<TTNativeAd> callback) {
            super(callback);
            this.type = type;
        }

        @NonNull
        @Override
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull TTNativeAd object) {
            // Both known cases fall through to a shared absent result, while an unknown code
            // throws IllegalArgumentException with the value placed between two table strings.
            switch (type) {
                case TYPE_PangolinInterNativeAd:
                case TYPE_PangolinNativeBannerAd:
                    return Optional.absent();
                default:
                    throw new IllegalArgumentException(
                            StringTable.decode("") + type + StringTable.decode(""));
            }
        }
    }


}
