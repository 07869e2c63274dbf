// Stand-in for the GroMore (com.bytedance.msdk) ad SDK: only the members the app calls; it loads nothing ("no fill").
package com.bytedance.msdk.api.v2.ad.nativeAd;

/** Which of the app's views show which part of an own-rendered ad (view ids). */
public class GMViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int sourceId;
    public final int callToActionId;
    public final int logoLayoutId;
    public final int iconImageId;
    public final int mainImageId;
    public final int mediaViewId;
    public final int descriptionTextId;
    public final int[] groupImageIds;

    private GMViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        sourceId = builder.sourceId;
        callToActionId = builder.callToActionId;
        logoLayoutId = builder.logoLayoutId;
        iconImageId = builder.iconImageId;
        mainImageId = builder.mainImageId;
        mediaViewId = builder.mediaViewId;
        descriptionTextId = builder.descriptionTextId;
        groupImageIds = builder.groupImageIds.clone();
    }

    public static class Builder {
        private final int layoutId;
        private int titleId;
        private int sourceId;
        private int callToActionId;
        private int logoLayoutId;
        private int iconImageId;
        private int mainImageId;
        private int mediaViewId;
        private int descriptionTextId;
        private final int[] groupImageIds = new int[3];

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder titleId(int id) { titleId = id; return this; }
        public Builder sourceId(int id) { sourceId = id; return this; }
        public Builder callToActionId(int id) { callToActionId = id; return this; }
        public Builder logoLayoutId(int id) { logoLayoutId = id; return this; }
        public Builder iconImageId(int id) { iconImageId = id; return this; }
        public Builder mainImageId(int id) { mainImageId = id; return this; }
        public Builder mediaViewIdId(int id) { mediaViewId = id; return this; }
        public Builder descriptionTextId(int id) { descriptionTextId = id; return this; }
        public Builder groupImage1Id(int id) { groupImageIds[0] = id; return this; }
        public Builder groupImage2Id(int id) { groupImageIds[1] = id; return this; }
        public Builder groupImage3Id(int id) { groupImageIds[2] = id; return this; }

        public GMViewBinder build() {
            return new GMViewBinder(this);
        }
    }
}
