/* Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: init settings only. */
package com.kwad.sdk.api;

/**
 * Keeps only appId and appName; showNotification and debug ignore their arguments here.
 */
public class SdkConfig {
    public String appId;
    public String appName;

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
