// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotDraw {
    public static class Builder {
        public Builder setImageAdSize(int width, int height) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setBidNotify(boolean notify) { return this; }
        public GMAdSlotDraw build() { return new GMAdSlotDraw(); }
    }
}
