package mediation.sdk.core.ad.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/** Size and view helpers the adapters use while building an ad request and its views. */
public final class RequestInput {
    private RequestInput() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen width in dp (the JD SDK sizes its ads in dp). */
    public static float getScreenWidthDp(Context context) {
        return getScreenWidth(context) / context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenHeightDp(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels / context.getResources().getDisplayMetrics().density;
    }

    /** Takes the view out of its current parent so it can be added elsewhere. */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
