/*
 * Shows a generated couplet result passed in as a ShareInfoEntity argument. newInstance stores the
 * entity in the fragment's arguments, and onViewCreated reads it back and takes the result image
 * URL from its create result. When the URL is missing or empty, the fragment reports a null result
 * to a BuildShareWallpaperActivity host and stops. Otherwise it fills a ComparisonView with the
 * URL, the couplet texts and the reference drawing, then hands the root view to the host's
 * loadUrl.
 */
package wallpaper.app.preview;

import welnotia.BuildShareWallpaperActivity;
import welnotia.ComparisonView;

import app.common.base.BaseFragment;
import app.config.create.CoupletsConfig;
import app.main.entity.CreateResult;
import app.main.entity.ShareInfoEntity;
import app.camera.repository.AiResultBean;
import StringTable.core.common.NewYearCouplet;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tortevia.wallpaperaccts.R;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CoupletDetailFragment extends BaseFragment {

    /**
     * Entity read from the arguments in onViewCreated; it stays null when the argument is absent
     * or has another type.
     */
    public ShareInfoEntity coupletInfo;

    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        public static Fragment newInstance(ShareInfoEntity shareInfoEntity) { // static: Kotlin names the nested class, not the field
            Fragment fragment = new CoupletDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentKeyShareInfo", shareInfoEntity);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onInitView(Bundle bundle) {
        super.onInitView(bundle);
        // Sets the layout whose views findView looks up in onViewCreated.
        setContentLayout(R.layout.dk);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        CreateResult createResult;
        AiResultBean aiResult;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            Serializable serializable = arguments.getSerializable("intentKeyShareInfo");
            // An instanceof check instead of a plain cast, so a missing or wrongly typed argument
            // gives null rather than an exception.
            this.coupletInfo = serializable instanceof ShareInfoEntity ? (ShareInfoEntity) serializable : null;
        }
        ShareInfoEntity shareInfoEntity = this.coupletInfo;
        // Any null link in the chain, whether entity, create result or AI result, yields a null
        // URL.
        String resultUrl = (shareInfoEntity == null || (createResult = shareInfoEntity.getCreateResult()) == null || (aiResult = createResult.getAiResult$app_release()) == null) ? null : aiResult.getUrl();
        boolean z = true;
        if (!(resultUrl == null || resultUrl.length() == 0)) {
            z = false;
        }
        // Covers both a null and an empty URL. The host is told through callbackResult(null) only
        // when it is a BuildShareWallpaperActivity, and no views are set up in either case.
        if (z) {
            BuildShareWallpaperActivity buildShareWallpaperActivity = null;
            if (getActivity() instanceof BuildShareWallpaperActivity) {
                buildShareWallpaperActivity = (BuildShareWallpaperActivity) getActivity();
            }
            if (buildShareWallpaperActivity != null) {
                buildShareWallpaperActivity.callbackResult(null);
                return;
            }
            return;
        }
        ComparisonView comparisonView = (ComparisonView) findView(R.id.fs);
        View findView = findView(com.kwad.sdk.R.id.root);
        ShareInfoEntity shareInfoEntity2 = this.coupletInfo;
        // The URL was non-empty to reach this point, which needs a non-null entity and create
        // result, so these checks pass here.
        if (shareInfoEntity2 != null) {
            CreateResult createResult2 = shareInfoEntity2.getCreateResult();
            if (createResult2 != null) {
                CoupletsConfig.CoupletsInfo titleInfo = createResult2.getCouplets();
                String title = titleInfo == null ? null : titleInfo.getTitle();
                // Title, first couplet and last couplet each fall back to an empty string when the
                // couplet entry or the field is null.
                if (title == null) {
                    title = "";
                }
                CoupletsConfig.CoupletsInfo subTitleInfo = createResult2.getCouplets();
                String subTitle = subTitleInfo == null ? null : subTitleInfo.getFirstCouplet();
                if (subTitle == null) {
                    subTitle = "";
                }
                CoupletsConfig.CoupletsInfo hengPiInfo = createResult2.getCouplets();
                String hengPi = hengPiInfo == null ? null : hengPiInfo.getLastCouplet();
                if (hengPi == null) {
                    hengPi = "";
                }
                String content = createResult2.getAiRequestBean().getReferenceDrawing();
                comparisonView.setContent(new NewYearCouplet(resultUrl, title, subTitle, hengPi, true, null, content, 32, null));
            }
        }
        BuildShareWallpaperActivity buildShareWallpaperActivity2 = null;
        if (getActivity() instanceof BuildShareWallpaperActivity) {
            buildShareWallpaperActivity2 = (BuildShareWallpaperActivity) getActivity();
        }
        if (buildShareWallpaperActivity2 != null) {
            // Throws when findView did not find the root view, before loadUrl is called.
            Intrinsics.checkNotNullExpressionValue(findView, "rootView");
            buildShareWallpaperActivity2.loadUrl(findView);
        }
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
