// Stand-in for the Baidu union ad SDK (com.baidu.mobads.sdk): only the members the app calls; every load answers "no fill".
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    public void init() {
    }

    public static class Builder {
        public Builder setAppsid(String appId) {
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig();
        }
    }
}
