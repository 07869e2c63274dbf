// Stand-in for the JD union ad SDK (com.jd.ad.sdk): only the members the app calls; every load answers "no fill".
package com.jd.ad.sdk.work;

public class JadPlacementParams {
    public String placementId;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}
