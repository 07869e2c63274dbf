/*
 * Copies view ids from the generated R class into constants, so other code can reach these views
 * through this one class. The grouping comments mark which screen each block serves.
 */
package app.core.ui;

import com.tortevia.wallpaperaccts.R;

/** View ids of the home screen's header, VIP badge and error page. */
public final class ViewIds {
    /**
     * Each constant names its R field directly, so renaming or removing a view id in its layout
     * breaks compilation here first.
     */
    public static final int vip = R.id.vip;
    public static final int user_portrait = R.id.user_portrait;
    public static final int iv_my_info_vip = R.id.iv_my_info_vip;
    public static final int error_root = R.id.error_root;
    public static final int refresh_btn = R.id.refresh_btn;
    public static final int pb_loading = R.id.pb_loading;
    public static final int tv_message = R.id.tv_message;
    public static final int tv_set_lock_screen = R.id.tv_set_lock_screen;
    public static final int tv_set_as_wallpaper = R.id.tv_set_as_wallpaper;
    public static final int tv_set_both = R.id.tv_set_both;

    // VIP buy and bound-goods dialogs
    public static final int close_btn = R.id.close_btn;
    /**
     * Only the first and fourth step texts are referenced here.
     */
    public static final int tv_step_1_title = R.id.tv_step_1_title;
    public static final int tv_step_1_des = R.id.tv_step_1_des;
    public static final int tv_step_4_title = R.id.tv_step_4_title;
    public static final int tv_step_4_des = R.id.tv_step_4_des;
    public static final int tv_cycle_goods_tip = R.id.tv_cycle_goods_tip;
    public static final int rv_pay_type = R.id.rv_pay_type;
    public static final int tv_pay_title = R.id.tv_pay_title;
    public static final int tv_pay_des = R.id.tv_pay_des;
    public static final int tv_buy_vip = R.id.tv_buy_vip;

    // Refund list screen
    public static final int circle_progress_bar = R.id.circle_progress_bar;
    /**
     * These names mix camelCase and snake_case. They match R's own field names exactly, so a
     * search for the layout id finds them.
     */
    public static final int tvRefresh = R.id.tvRefresh;
    public static final int ivBack = R.id.ivBack;
    public static final int apply_for_refund = R.id.apply_for_refund;
    public static final int recyclerView = R.id.recyclerView;
    public static final int llNoData = R.id.llNoData;
    public static final int llRefresh = R.id.llRefresh;
    public static final int rl_container = R.id.rl_container;
    // RefundH5Activity
    public static final int titleText = R.id.refund_h5_title;
    public static final int contentLayout = R.id.refund_h5_bar;
    public static final int progressBar = R.id.refund_h5_progress;
    public static final int loadingText = R.id.refund_h5_loading;
    public static final int backButton = R.id.refund_h5_back;

    /**
     * The class holds only constants and is never instantiated.
     */
    private ViewIds() {
    }
}
