package StringTable.common.util;

import wallpaper.app.preview.CoupletInfo;

import com.tortevia.wallpaperaccts.R;

import java.util.List;

public final class ShareTargets {
    public static final List<CoupletInfo> shareTargets;
    public static final ShareTargets INSTANCE;

    static {
        ShareTargets instance = new ShareTargets();
        INSTANCE = instance;
        // Built once, when the class loads, so sdk.base.app.AppContext.getContext() must already
        // work then. The first two entries name a package and activity class; the last two have an
        // empty package and no activity.
        shareTargets = kotlin.collections.CollectionsKt.listOf(new CoupletInfo[]{new CoupletInfo(R.drawable.p3, sdk.base.app.AppContext.getContext().getString(R.string.md), "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), new CoupletInfo(R.drawable.ow, sdk.base.app.AppContext.getContext().getString(R.string.me), "com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"), new CoupletInfo(R.drawable.p0, sdk.base.app.AppContext.getContext().getString(R.string.m_), "", null, 8, null), new CoupletInfo(R.drawable.ox, sdk.base.app.AppContext.getContext().getString(R.string.m6), "", null, 8, null)});
    }

    public final List<CoupletInfo> getShareTargets() {
        return shareTargets;
    }
}
