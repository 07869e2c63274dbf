// Stand-in for the Baidu union ad SDK (com.baidu.mobads.sdk): only the members the app calls; every load answers "no fill".
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    public static class Builder {
        public Builder downloadAppConfirmPolicy(int policy) {
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
