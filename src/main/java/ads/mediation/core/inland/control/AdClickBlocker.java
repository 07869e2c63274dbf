/*
 * Makes an ad view and everything inside it unclickable by walking the view tree, after the
 * constructor hands the context to AppContextHolder.
 */
package ads.mediation.core.inland.control;

import app.common.base.AppContextHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * 定义业务处理依赖的广告控制
 */
public class AdClickBlocker {

    public AdClickBlocker(@NonNull Context context) {
        AppContextHolder.init(context);
        context = context.getApplicationContext();
    }

    /**
     * 禁止广告相关View可点击
     *
     * @param adView 广告view容器
     */
    public void disableClicks(View adView) {
        if (adView != null) {
            adView.setOnClickListener(null);
            adView.setClickable(false);

            // Recurses depth-first into each child, so nested buttons and containers lose their
            // click listeners too; null children are skipped by the check above.
            if (adView instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) adView;
                for (int i = 0; i < group.getChildCount(); i++) {
                    disableClicks(group.getChildAt(i));
                }
            }
        }
    }
}
