/*
 * Keeps one shared Builder in a static field, created lazily by getInstance, which also stores the
 * passed context in ContextHolder on every call. Callers chain setConfig and setLoader on it, and
 * validate throws unless both are set.
 */
package app.base.image;

import android.content.Context;

import app.base.image.config.ImageLoaderConfig;

public class ImageConfig {
    public static Builder builder;

    // Throws when the shared builder has no config or no loader set.
    public static void validate() throws Exception {
        if (builder == null || builder.config == null || builder.loader == null) {
            throw new Exception("config must not be null");
        }
    }

    public static Builder getInstance(Context context) {
        // Double-checked creation: the lock is taken only while no builder exists, and the inner
        // check stops two threads that both saw null from each creating one.
        if (builder == null) {
            synchronized (ImageConfig.class) {
                if (builder == null) {
                    builder = new Builder();
                }
            }
        }
        ContextHolder.setAppContext(context);
        return builder;
    }

    
    public static class Builder {
        public ImageLoader loader;
        public ImageLoaderConfig config;

        public void validate() throws Exception {
            ImageConfig.validate();
        }

        public Builder setConfig(ImageLoaderConfig config) {
            this.config = config;
            return this;
        }

        public Builder setLoader(ImageLoader loader) {
            this.loader = loader;
            return this;
        }
    }
}
