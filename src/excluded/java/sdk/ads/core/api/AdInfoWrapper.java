/*
 * Presents a mutable Builder as an AdInfo. The wrapper keeps a reference to the builder and reads
 * every value through the Builder's static getters at call time, so any field changed after
 * build() shows up in the wrapper. Several interface methods report a builder field under a
 * different name, and getPriority ignores the builder entirely.
 */
package sdk.ads.core.api;

import renbezo.mediation.ads.base.AdInfo;
import renbezo.mediation.ads.config.AdConfig;

import androidx.annotation.Nullable;

public class AdInfoWrapper implements AdInfo {

    /**
     * All values are public mutable fields with defaults. The setters return this for chaining,
     * and any field can also be assigned directly.
     */
    public static final class Builder {

        public boolean ready = false;
        @Nullable
        public String title;
        public int showCount;
        /**
         * Defaults to 1. This is the value getAdCount reports.
         */
        public int maxCount = 1;
        public int width = 0;
        /**
         * 20_000L is 20 seconds. It is returned by getExpiryMillis.
         */
        public long timeoutMillis = 20_000L;
        public int fetchCount = 0;
        public long duration;
        public int loadCount = 0;
        /**
         * Defaults to true. This is the flag that isSupportDeepLink reports.
         */
        public boolean autoPlay = true;
        public boolean muted;
        public AdConfig adConfig;
        public boolean loaded = false;

        public Builder(final AdConfig adConfig) {
            this.adConfig = adConfig;
        }

        public final Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
        public final Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Passes this same builder instance rather than a copy. Two wrappers built from one
         * builder therefore share state, and later field writes reach both.
         */
        public final AdInfoWrapper build() {
            return new AdInfoWrapper(this);
        }

        /**
         * The static getters take the builder as an argument and read the field directly. A null
         * builder throws NullPointerException here.
         */
        public static boolean isAutoPlay(Builder builder) {
            return builder.autoPlay;
        }

        public static boolean isMuted(Builder builder) {
            return builder.muted;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean isReady(Builder builder) {
            return builder.ready;
        }

        public static boolean isLoaded(Builder builder) {
            return builder.loaded;
        }

        public static long getDuration(Builder builder) {
            return builder.duration;
        }

        public static long getTimeoutMillis(Builder builder) {
            return builder.timeoutMillis;
        }

        public static int getLoadCount(Builder builder) {
            return builder.loadCount;
        }

        public static int getMaxCount(Builder builder) {
            return builder.maxCount;
        }

        public static int getShowCount(Builder builder) {
            return builder.showCount;
        }

        public static int getFetchCount(Builder builder) {
            return builder.fetchCount;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static AdConfig getAdConfig(Builder builder) {
            return builder.adConfig;
        }

    }

    /**
     * Public and not final, so it can be swapped. Every getter below reads through whichever
     * builder is held at call time.
     */
    public Builder builder;

    public AdInfoWrapper(final Builder builder) {
        this.builder = builder;
    }

    @Override
    public boolean isSupportDeepLink() {
        // Reports the autoPlay flag, which defaults to true.
        return Builder.isAutoPlay(builder);
    }

    @Override
    public int getAdCount() {
        return Builder.getMaxCount(builder);
    }

    @Override
    public int getPriority() {
        // Always 0, whatever the builder holds.
        return 0;
    }

    @Override
    public long getExpiryMillis() {
        // Comes from timeoutMillis, so it is 20000 unless changed.
        return Builder.getTimeoutMillis(builder);
    }

    @Override
    public long getUpdateMillis() {
        // Comes from duration, which has no initializer, so it is 0 unless set.
        return Builder.getDuration(builder);
    }

    @Override
    public boolean isReady() {
        return Builder.isReady(builder);
    }

    @Override
    public boolean isMuted() {
        return Builder.isMuted(builder);
    }

    @Override
    public @Nullable String getSourceName() {
        // Returns the builder's title, which may be null.
        return Builder.getTitle(builder);
    }

    @Override
    public AdConfig getTable() {
        return Builder.getAdConfig(builder);
    }

    public int getLoadCount() {
        return Builder.getLoadCount(builder);
    }

    public int getShowCount() {
        return Builder.getShowCount(builder);
    }

    public int getWidth() {
        return Builder.getWidth(builder);
    }

    public int getFetchCount() {
        return Builder.getFetchCount(builder);
    }

    public boolean isLoaded() {
        return Builder.isLoaded(builder);
    }

}
