package sdk.ads.core.ad.crawler;

import ads.mediation.core.inland.control.AdWrapper;
import sdk.ads.core.provider.AdCallback;
import sdk.core.internal.stats.EventParams;
import mediation.sdk.core.resolve.data.AdResolveData;
import strings.codec.table.StringTable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.lang.reflect.Field;

/**
 * <p>
 * Crawls ad information from the ad object of a third party AD library.
 */

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class AdCrawler<T> {
    public static final String TAG = StringTable.lookup("");

    /**
     * An empty instance which will crawl nothing.
     */
    public static final AdCrawler<?> EMPTY = new AdCrawler<Object>(Optional::absent) {
        @NonNull
        @Override
        public final Optional<AdResolveData> crawl(@NonNull Object loaded) {
            return Optional.absent();
        }
    };

    @NonNull
    public final AdCallback<T> thirdPartyAdProvider;

    /**
     * Create a crawler instance.
     *
     * @param thirdPartyAdProvider A provider which can provide ad data of a certain third party AD library.
     */
    public AdCrawler(@NonNull AdCallback<T> thirdPartyAdProvider) {
        this.thirdPartyAdProvider = thirdPartyAdProvider;
    }

    private void crawlingFailed(@NonNull AdWrapper<?> baseAd, @NonNull Throwable throwable) {
        String clsName = baseAd.getClass().getName();
        String title = baseAd.mBaseAdParameter.sourceTypeTag;
        String pid = baseAd.mBaseAdParameter.placementId;
        String crid = baseAd.mBaseAdParameter.adPositionId;
        String lib = thirdPartyLibrary().transform(Descriptor::toString).orNull();

        EventParams params = new EventParams();
        params.setTag(StringTable.lookup(""));
        params.setAction(StringTable.lookup(""));
        params.setCategory(crid);
        params.setPlacementId(pid);
        params.setMessage(title);
        params.setSender(clsName);
        params.setExtra(lib);
        params.setIdentifier(throwable.getMessage());
        params.build().send();
    }

    private void crawlingSucceed(@NonNull AdWrapper<?> baseAd, @NonNull AdResolveData relation) {
        String clsName = baseAd.getClass().getName();
        String title = baseAd.mBaseAdParameter.sourceTypeTag;
        String pid = baseAd.mBaseAdParameter.placementId;
        String crid = baseAd.mBaseAdParameter.adPositionId;
        String lib = thirdPartyLibrary().transform(Descriptor::toString).orNull();

        if (!Strings.isNullOrEmpty(relation.title)) {
            return;
        }
        EventParams params = new EventParams();
        params.setTag(StringTable.lookup(""));
        params.setAction(StringTable.lookup(""));
        params.setCategory(crid);
        params.setPlacementId(pid);
        params.setMessage(title);
        params.setSender(clsName);
        params.setExtra(lib);
        params.build().send();
    }

    /**
     * Obtain a field of a {@link Class} instance via reflection.
     *
     * @param cls        The current inspected class.
     * @param target     The instance of the current inspected class.
     * @param fieldName  The reflection target field name.
     * @param fieldClass The reflection target field class.
     * @param <T>        Generic type.
     * @return The field which is of a {@link Class} instance.
     */
    @NonNull
    public static <T> Optional<T> getDeclaredFieldInstance(@Nullable Class<?> cls, @Nullable Object target, @NonNull String fieldName, @NonNull Class<T> fieldClass) {
        if (cls == null)
            return Optional.absent();
        try {
            final Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return Optional.fromNullable(fieldClass.cast(field.get(target)));
        } catch (NoSuchFieldException | IllegalAccessException | ClassCastException e) {
            return Optional.absent();
        }
    }

    /**
     * Obtain the super class of a provided class.
     *
     * @param cls The class instance of which the super class is requested.
     * @param <T> Generic type.
     * @return The super class instance if the provided {@code cls} is not null.
     */
    @NonNull
    public static <T> Optional<Class<? super T>> superclassOf(@Nullable Class<T> cls) {
        if (cls == null)
            return Optional.absent();
        return Optional.fromNullable(cls.getSuperclass());
    }

    /**
     * Safely crawl {@link AdResolveData} from the AD object which is hold by a provided {@link AdWrapper}.
     *
     * @param baseAd The AD object which is hold by the provided {@link AdWrapper} is the target to be crawled.
     * @return An {@link Optional} holder which contains {@link AdResolveData} if the crawling procedure is successfully completed without any catchable throwable thrown
     */
    @CheckResult
    @NonNull
    public final Optional<AdResolveData> safeCrawl(@NonNull AdWrapper<?> baseAd) {
        try {
            final Optional<T> loaded = thirdPartyAdProvider.provide();
            if (!loaded.isPresent())
                throw new Exception(StringTable.lookup(""));
            final Optional<AdResolveData> crawled = crawl(loaded.get());
            if (!crawled.isPresent())
                throw new Exception(StringTable.lookup(""));
            crawlingSucceed(baseAd, crawled.get());
            return crawled;
        } catch (Throwable throwable) {
            crawlingFailed(baseAd, throwable);
            return Optional.absent();
        }
    }

    /**
     * Get the third party AD library descriptor.
     *
     * @return The ad library descriptor.
     */
    @NonNull
    public Optional<Descriptor> thirdPartyLibrary() {
        return Optional.absent();
    }

    /**
     * Crawl {@link AdResolveData} from an target object.
     *
     * @param loaded The ad object loaded to be crawled.
     * @return An {@link Optional} holder which contains {@link AdResolveData} if the ad object is crawled without any crawling problem.
     * @throws CrawlException The crawling procedure encounters any problem.
     */
    @CheckResult
    @NonNull
    public abstract Optional<AdResolveData> crawl(@NonNull T loaded) throws CrawlException;

    /**
     * The descriptor of a third party AD library.
     */
    public static class Descriptor {

        @Nullable
        public String title;

        @Nullable
        public String description;

        /**
         * Change the description.
         *
         * @param description The description.
         */
        public void setDescription(@Nullable String description) {
            this.description = description;
        }

        /**
         * Change the title.
         *
         * @param title The title string.
         */
        public void setTitle(@Nullable String title) {
            this.title = title;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        @NonNull
        public String toString() {
            MoreObjects.ToStringHelper stringHelper = MoreObjects.toStringHelper(StringTable.lookup(""));
            stringHelper.add(StringTable.lookup(""), this.title);
            stringHelper.add(StringTable.lookup(""), this.description);
            return stringHelper.toString();
        }
    }

}
