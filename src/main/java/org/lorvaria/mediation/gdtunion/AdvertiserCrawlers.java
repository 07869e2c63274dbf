/*
 * Extracts ad metadata from ad objects of a third-party ad SDK by using reflection to follow a
 * chain of named fields until a JSONObject is reached, then maps that JSON into an AdInfo through
 * parse. Each nested crawler handles one ad type and starts from either the ad's own class or the
 * class two levels up its hierarchy. At each hop it reads a field from the value found so far, and
 * the last hop often looks in a superclass. The splash, native and express crawlers return an
 * absent Optional when any hop fails, while the interstitial and reward video crawlers throw
 * CrawlException. Every crawler describes the SDK through provideThirdPartyLibrary, which records
 * the integration version and, when it can, a number read from a file.
 */
package org.lorvaria.mediation.gdtunion;

import strings.codec.table.StringTable;

import sdk.base.app.AppContext;
import sdk.ads.core.ad.crawler.AdCrawler;
import sdk.ads.core.ad.crawler.CrawlException;
import sdk.ads.core.provider.AdCallback;
import sdk.core.common.support.JsonFieldReader;
import base.mediation.core.model.info.AdInfo;
import mediation.sdk.core.resolve.data.AdResolveData;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.status.SDKStatus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * 优量汇广告信息获取器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AdvertiserCrawlers {

    /**
     * 开屏广告爬取器
     */
    public static final class SplashADCrawler extends AdCrawler<SplashAD> {

        public SplashADCrawler(@NonNull final AdCallback<SplashAD> callback) {
            super(callback);
        }

        /**
         * Delegates to the shared static provideThirdPartyLibrary, so each crawler type builds its
         * descriptor the same way.
         */
        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * 解析，获取广告信息
         */
        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final SplashAD advertiser) {
            // The starting field is declared two classes above the ad object's runtime class, so
            // superclassOf is applied twice; orNull means a missing superclass reaches
            // getDeclaredFieldInstance as null rather than stopping here.
            Optional<Object> f1 = getDeclaredFieldInstance(
                    (Class<?>) superclassOf((Class<?>) superclassOf(advertiser.getClass()).orNull()).orNull(),
                    advertiser,
                    StringTable.decode(""),
                    Object.class);
            if (f1.isPresent()) {
                Object a = f1.get();
                // Each later hop looks up its field on the runtime class of the previous value, so
                // the path follows whatever concrete objects the SDK holds at crawl time.
                Optional<Object> f2 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
                if (f2.isPresent()) {
                    Object b = f2.get();
                    Optional<Object> f3 = getDeclaredFieldInstance(b.getClass(), b, StringTable.decode(""), Object.class);
                    if (f3.isPresent()) {
                        Object c = f3.get();
                        Optional<Object> f4 = getDeclaredFieldInstance(c.getClass(), c, StringTable.decode(""), Object.class);
                        if (f4.isPresent()) {
                            Object d = f4.get();
                            Optional<Object> f5 = getDeclaredFieldInstance(d.getClass(), d, StringTable.decode(""), Object.class);
                            if (f5.isPresent()) {
                                Object e = f5.get();
                                // Unlike the four hops before it, the JSON field is read from the
                                // superclass of the fifth object's class.
                                Optional<JSONObject> f6 = getDeclaredFieldInstance(e.getClass().getSuperclass(), e, StringTable.decode(""), JSONObject.class);
                                if (f6.isPresent()) {
                                    return Optional.of(AdvertiserCrawlers.parse(f6.get()));
                                }
                            }

                        }
                    }
                }
            }
            // A failure at any of the six hops falls through to here, so an absent result does not
            // say which step failed.
            return Optional.absent();
        }
    }

    /**
     * Crawls interstitial ads along one of two field paths, chosen by the type fixed at
     * construction.
     */
    public static final class UnifiedInterstitialADCrawler extends AdCrawler<UnifiedInterstitialAD> {

        /**
         * 插屏广告
         */
        public static final int TYPE_INTERSTITIAL = 1;
        /**
         * 插屏全屏广告
         */
        public static final int TYPE_INTERSTITIAL_FULLSCREEN = 2;


        /**
         * 待爬取的插屏广告类型
         */
        @InterstitialType
        public final int type;

        public UnifiedInterstitialADCrawler(@InterstitialType final int type,
                                            @NonNull final AdCallback<UnifiedInterstitialAD> callback) {
            super(callback);
            // The type is final, so one crawler instance always follows the same path.
            this.type = type;
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * 解析，获取广告信息
         */
        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final UnifiedInterstitialAD advertiser) throws CrawlException {
            // The IntDef is only checked by lint, so an out-of-range int still gets here and takes
            // the default branch, which throws an unchecked IllegalArgumentException instead of
            // CrawlException.
            switch (type) {
                case TYPE_INTERSTITIAL:
                    return crawlForInterstitial(advertiser);
                case TYPE_INTERSTITIAL_FULLSCREEN:
                    return crawlForInterstitialFullScreen(advertiser);
                default:
                    throw new IllegalArgumentException(StringTable.decode("") + type + StringTable.decode(""));
            }
        }

        @NonNull
        private Optional<AdResolveData> crawlForInterstitial(@NonNull final UnifiedInterstitialAD advertiser) throws CrawlException {
            // Starts two classes above the ad's runtime class, like the splash crawler.
            Optional<Object> f1 = getDeclaredFieldInstance(
                    (Class<?>) superclassOf((Class<?>) superclassOf(advertiser.getClass()).orNull()).orNull(),
                    advertiser,
                    StringTable.decode(""),
                    Object.class);
            if (!f1.isPresent()) {
                // Each hop throws CrawlException with its own message, so callers learn which step
                // of the path was missing instead of getting an absent result.
                throw new CrawlException(StringTable.decode(""));
            }
            Object a = f1.get();

            Optional<Object> f2 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
            if (!f2.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object b = f2.get();

            Optional<Object> f3 = getDeclaredFieldInstance(b.getClass(), b, StringTable.decode(""), Object.class);
            if (!f3.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object c = f3.get();

            Optional<Object> f4 = getDeclaredFieldInstance(c.getClass(), c, StringTable.decode(""), Object.class);
            if (!f4.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object d = f4.get();

            // The JSON field is tried first on d's own class, then on its direct superclass, and
            // the crawl fails only if both lookups are absent.
            Optional<JSONObject> f5 = getDeclaredFieldInstance(d.getClass(), d, StringTable.decode(""), JSONObject.class);
            if (!f5.isPresent()) {
                f5 = getDeclaredFieldInstance(d.getClass().getSuperclass(), d, StringTable.decode(""), JSONObject.class);
            }
            if (!f5.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            return Optional.of(AdvertiserCrawlers.parse(f5.get()));
        }

        @NonNull
        private Optional<AdResolveData> crawlForInterstitialFullScreen(@NonNull final UnifiedInterstitialAD advertiser) throws CrawlException {
            // Follows the same four object hops as crawlForInterstitial, but the final JSON lookup
            // goes straight to the superclass of d's class, with no attempt on d's own class.
            Optional<Object> f1 = getDeclaredFieldInstance(
                    (Class<?>) superclassOf((Class<?>) superclassOf(advertiser.getClass()).orNull()).orNull(),
                    advertiser,
                    StringTable.decode(""),
                    Object.class);
            if (!f1.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object a = f1.get();

            Optional<Object> f2 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
            if (!f2.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object b = f2.get();

            Optional<Object> f3 = getDeclaredFieldInstance(b.getClass(), b, StringTable.decode(""), Object.class);
            if (!f3.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object c = f3.get();

            Optional<Object> f4 = getDeclaredFieldInstance(c.getClass(), c, StringTable.decode(""), Object.class);
            if (!f4.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object d = f4.get();

            Optional<JSONObject> f5 = getDeclaredFieldInstance(d.getClass().getSuperclass(), d, StringTable.decode(""), JSONObject.class);
            if (!f5.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            return Optional.of(AdvertiserCrawlers.parse(f5.get()));
        }

        /**
         * Limits the type constructor argument to 1 (interstitial) or 2 (full screen) at lint time
         * only.
         */
        @IntDef({TYPE_INTERSTITIAL, TYPE_INTERSTITIAL_FULLSCREEN})
        public @interface InterstitialType {

        }

    }

    /**
     * 自渲染广告信息解析器
     */
    public static final class NativeUnifiedADDataCrawler extends AdCrawler<NativeUnifiedADData> {

        public NativeUnifiedADDataCrawler(@NonNull final AdCallback<NativeUnifiedADData> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * 解析，获取广告信息
         */
        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final NativeUnifiedADData advertiser) {
            // The shortest path: it starts from the ad's own class, takes two object hops, then
            // reads the JSON field from the superclass of the second value's class.
            Optional<Object> f1 = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringTable.decode(""), Object.class);
            if (f1.isPresent()) {
                Object a = f1.get();
                Optional<Object> f2 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
                if (f2.isPresent()) {
                    Object b = f2.get();
                    Optional<JSONObject> f3 = getDeclaredFieldInstance(b.getClass().getSuperclass(), b, StringTable.decode(""), JSONObject.class);
                    if (f3.isPresent()) {
                        return Optional.of(parse(f3.get()));
                    }
                }
            }
            return Optional.absent();
        }
    }

    /**
     * 原生模板广告信息解析器
     */
    public static final class NativeExpressADViewCrawler extends AdCrawler<NativeExpressADView> {

        public NativeExpressADViewCrawler(@NonNull final AdCallback<NativeExpressADView> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * 解析，获取广告信息
         */
        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final NativeExpressADView advertiser) {
            // The first hop's value decides the rest of the path by its class name, because the
            // express view can hold different inner objects.
            Optional<Object> f1 = getDeclaredFieldInstance(advertiser.getClass(), advertiser, StringTable.decode(""), Object.class);
            if (f1.isPresent()) {
                Object a = f1.get();
                Optional<JSONObject> f2 = Optional.absent();
                // 按内部实现类区分字段路径
                final String name = Optional.fromNullable(a.getClass().getCanonicalName()).or("");
                if (name.equals(StringTable.decode(""))) {
                    // First path: two more object hops, then the JSON field from the superclass of
                    // c's class.
                    Optional<Object> f3 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
                    if (f3.isPresent()) {
                        Object b = f3.get();
                        Optional<Object> f4 = getDeclaredFieldInstance(b.getClass(), b, StringTable.decode(""), Object.class);
                        if (f4.isPresent()) {
                            Object c = f4.get();
                            f2 = getDeclaredFieldInstance((Class<?>) superclassOf(c.getClass()).orNull(), c, StringTable.decode(""), JSONObject.class);
                        }
                    }
                } else if (name.equals(StringTable.decode(""))) {
                    // Second path: one more object hop, then the JSON field from b's own class.
                    Optional<Object> f5 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
                    if (f5.isPresent()) {
                        Object b = f5.get();
                        f2 = getDeclaredFieldInstance(b.getClass(), b, StringTable.decode(""), JSONObject.class);
                    }
                }
                // If the class name matches neither branch, f2 keeps its initial absent value and
                // the method returns absent.
                if (f2.isPresent()) {
                    return Optional.of(parse(f2.get()));
                }
            }
            return Optional.absent();
        }

    }

    /**
     * 激励视频信息解析器
     */
    public static final class RewardVideoADCrawler extends AdCrawler<RewardVideoAD> {

        public RewardVideoADCrawler(@NonNull final AdCallback<RewardVideoAD> callback) {
            super(callback);
        }

        @Override
        @NonNull
        public final Optional<Descriptor> thirdPartyLibrary() {
            return provideThirdPartyLibrary();
        }

        /**
         * 解析，获取广告信息
         */
        @Override
        @NonNull
        public final Optional<AdResolveData> crawl(@NonNull final RewardVideoAD advertiser) throws CrawlException {
            // Starts two classes above the ad's runtime class, and like the interstitial paths it
            // throws on the first missing hop.
            Optional<Object> f1 = getDeclaredFieldInstance(
                    (Class<?>) superclassOf((Class<?>) superclassOf(advertiser.getClass()).orNull()).orNull(),
                    advertiser,
                    StringTable.decode(""),
                    Object.class);
            if (!f1.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object a = f1.get();

            Optional<Object> f2 = getDeclaredFieldInstance(a.getClass(), a, StringTable.decode(""), Object.class);
            if (!f2.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object b = f2.get();

            // Unlike the other crawlers, the third hop reads its field from the superclass of b's
            // class instead of b's own class.
            Optional<Object> f3 = getDeclaredFieldInstance(
                    (Class<?>) superclassOf(b.getClass()).orNull(),
                    b,
                    StringTable.decode(""),
                    Object.class);
            if (!f3.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            Object c = f3.get();

            // The JSON field is read from the superclass of c's class.
            Optional<JSONObject> f4 = getDeclaredFieldInstance(c.getClass().getSuperclass(), c, StringTable.decode(""), JSONObject.class);
            if (!f4.isPresent()) {
                throw new CrawlException(StringTable.decode(""));
            }
            return Optional.of(parse(f4.get()));
        }
    }

    /**
     * 解析广告信息
     */
    @NonNull
    public static AdInfo parse(@NonNull final JSONObject jsonObject) {
        // Each value is read as an optional entry and unwrapped with orNull, so a key missing from
        // the JSON leaves the matching AdInfo field null.
        AdInfo ionAdInfo = new AdInfo();
        ionAdInfo.firstValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        ionAdInfo.secondValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        ionAdInfo.thirdValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        String p1 = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        String p2 = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        // The joined value is set only when both parts are non-empty. For example, p1 "a" with p2
        // "" skips it, and joinedValue keeps whatever AdInfo starts with.
        if (!TextUtils.isEmpty(p1) && !TextUtils.isEmpty(p2)) {
            ionAdInfo.joinedValue = p1 + StringTable.decode("") + p2;
        }

        ionAdInfo.fourthValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        ionAdInfo.fifthValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        ionAdInfo.sixthValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        final String clickPos = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        final String clickSize = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        // The same both-or-nothing rule applies to click position and click size: they are
        // combined with a separator only when both are non-empty.
        if ((!TextUtils.isEmpty(clickPos)) && (!TextUtils.isEmpty(clickSize))) {
            ionAdInfo.clickPosAndSize = clickPos + StringTable.decode("") + clickSize;
        }
        ionAdInfo.seventhValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        ionAdInfo.eighthValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        ionAdInfo.ninthValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();
        // optJSONObject returns null when the key is missing or its value is not a JSON object, so
        // the five payload fields are filled only when a nested object is present.
        JSONObject payload = jsonObject.optJSONObject(StringTable.decode(""));
        if (payload != null) {
            ionAdInfo.payloadFirst = (String) JsonFieldReader.readOptional(payload, StringTable.decode("")).orNull();
            ionAdInfo.payloadSecond = (String) JsonFieldReader.readOptional(payload, StringTable.decode("")).orNull();
            ionAdInfo.payloadThird = (String) JsonFieldReader.readOptional(payload, StringTable.decode("")).orNull();
            ionAdInfo.payloadFourth = (String) JsonFieldReader.readOptional(payload, StringTable.decode("")).orNull();
            ionAdInfo.payloadFifth = (String) JsonFieldReader.readOptional(payload, StringTable.decode("")).orNull();
        }

        ionAdInfo.lastValue = (String) JsonFieldReader.readOptional(jsonObject, StringTable.decode("")).orNull();

        return ionAdInfo;
    }

    /**
     * 获取第三方库版本
     */
    @NonNull
    public static Optional<AdCrawler.Descriptor> provideThirdPartyLibrary() {
        // The title is set before the try, so the returned descriptor always carries the
        // integration version even if the reflective lookup below fails.
        final AdCrawler.Descriptor descriptor = new AdCrawler.Descriptor();
        descriptor.setTitle(SDKStatus.getIntegrationSDKVersion());
        try {
            // Loads a class by name, finds a static method on it that takes a Context, and makes
            // it accessible. It is invoked with a null receiver and the application context, and
            // its result is cast to File.
            final Method method = Class.forName(StringTable.decode(""))
                    .getDeclaredMethod(StringTable.decode(""), Context.class);
            method.setAccessible(true);
            final File file = (File) method.invoke(null, AppContext.getContext());
            if (null != file) {
                // readAll returns null for a missing file or a read error, and isNullOrEmpty then
                // skips the description.
                final String value = readAll(file);
                if (!Strings.isNullOrEmpty(value)) {
                    // The file content is split and only its first piece is used. parseInt then
                    // String.valueOf normalise it, so "0042" becomes "42", while a non-numeric
                    // piece throws NumberFormatException, which the catch below handles.
                    final String[] array = value.split(StringTable.decode(""));
                    // String.split can return an empty array, for example when the content is made
                    // up only of separators, so index 0 is read only after this check.
                    if (array.length > 0) { // was !StackFilter.isValid(array): a check of the split values no file defines
                        descriptor.setDescription(String.valueOf(Integer.parseInt(array[0])));
                    }
                }
            }
        } catch (final Throwable ignore) {
            // 获取失败时只返回集成版本
        }
        // The result is never absent, even when nothing beyond the integration version could be
        // read.
        return Optional.of(descriptor);
    }

    /**
     * 读取文件内容
     */
    public static String readAll(final File file) {
        // Returns null when the file is null, does not exist, or cannot be read. Lines are
        // appended without their terminators, so a file holding "12" and "34" on two lines yields
        // "1234".
        if (null != file && file.exists()) {
            try {
                // try-with-resources closes the reader both after a normal read and when readLine
                // throws.
                try (final BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    final StringBuilder sb = new StringBuilder();
                    String str;
                    while ((str = reader.readLine()) != null) {
                        sb.append(str);
                    }
                    return sb.toString();
                }
            } catch (final IOException ignore) {
                // 读取失败时返回 null
            }
        }
        // Reached for a null or missing file and after an IOException, so callers must handle null
        // as well as an empty string for an empty file.
        return null;
    }

}
