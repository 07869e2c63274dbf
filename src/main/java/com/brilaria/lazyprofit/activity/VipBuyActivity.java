/*
 * Shows a GoodsDetailFragment either full screen or as a fixed-height translucent sheet, set up
 * entirely from Intent extras. onCreate sets up Material container-transform shared-element
 * transitions before super.onCreate. initData picks the window theme from the height and theme
 * extras. initView reads the other extras, writes the page ID, name and source into the PageState
 * singleton, then builds the fragment with its arguments, level provider and cancel callback and
 * puts it in vip_buy_container. The cancel callback closes the page only once, guarded by closing,
 * and onResume colours the saved container after a 600 ms delay.
 */
package com.brilaria.lazyprofit.activity;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import ui.BaseBindingActivity;

import strings.StringDecoder;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import utils.ThreadUtils;

import kotlin.jvm.functions.Function0;

import com.gyf.immersionbar.ImmersionBar;

import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import com.tortevia.wallpaperaccts.R;

import android.util.Log;

import state.PageState;

import page.PageListener;

import app.common.ui.helper.GoodsDetailFragment;

import binding.VipBuyBinding;

import android.app.Instrumentation;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.HashMap;

public final class VipBuyActivity
    extends BaseBindingActivity<VipBuyBinding> {

    // -----------------------------------------------------------------
    // 基本状态
    // -----------------------------------------------------------------

    public boolean closing = false;
    /**
     * Theme resource ID read from the extras. A value of 0 or less means no theme was passed.
     */
    public int themeResId = 0;

    /**
     * The binding's contentView, assigned at the end of initView. applyBackground dereferences it,
     * so it has to be set before that runs.
     */
    public FrameLayout container;
    /**
     * Built once in initView. If it is already non-null, initView skips setting up its arguments
     * and callbacks again and only re-commits it.
     */
    public GoodsDetailFragment contentFragment;

    // -----------------------------------------------------------------
    // 参数加载
    // -----------------------------------------------------------------

    public final Lazy<String> titleLazy
            = LazyKt.lazy(() -> {
        // Computed on first access and then cached by the Lazy, so it reflects the extras as they
        // were at that moment. It is null when the Intent has no extras or the key is absent.
        Bundle arguments = getIntent().getExtras();
        return arguments != null ?
                arguments.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                : null;
    });

    /**
     * Used as the content view's transition name, and in the cancel callback to choose between
     * finishAfterTransition and finish.
     */
    public final String getTransitionTitle() {
        return titleLazy.getValue();
    }

    /**
     * Header height in pixels from the extras. A positive value selects the sheet layout, and 0
     * keeps full screen.
     */
    public float fixedHeight = 0;

    @Override
    public VipBuyBinding inflateBinding(LayoutInflater inflater) {
        VipBuyBinding binding = VipBuyBinding.inflate(inflater);
        // Fails immediately if inflate returned null.
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return binding;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        Bundle heightArguments = getIntent().getExtras();
        // Bundle.getFloat returns 0 for a missing key, so an absent height keeps the full-screen
        // path.
        fixedHeight = heightArguments != null ?
                heightArguments.getFloat(StringDecoder.decode(new byte[]{}, new byte[]{})) : 0F;

        Bundle arguments = getIntent().getExtras();
        int theme = arguments != null ?
                arguments.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : 0;
        themeResId = theme;

        // The translucent style and the custom enter/exit animation are used only when a height is
        // given and no theme is passed. For example, height 800 with theme 0 gives the sheet.
        // Height 800 with a positive theme ID uses that theme, and overridePendingTransition is
        // not called.
        if (fixedHeight > 0f && theme <= 0) {
            setTheme(R.style.vip_buy_translucent);
            overridePendingTransition(R.anim.vip_buy_enter, R.anim.vip_buy_exit);
        } else {
            // A positive theme extra takes priority over vip_buy_default.
            setTheme(theme <= 0 ?
                     R.style.vip_buy_default :
                     theme);
        }
    }

    @Override
    public void initView(VipBuyBinding binding, Bundle savedInstanceState) {

        // content drawn under a transparent status bar
        ImmersionBar.with(this).transparentStatusBar().init();

        // Forces the header to fixedHeight, truncated by the int cast (800.7f becomes 800). The
        // cast to FrameLayout.LayoutParams requires the header's parent to be a FrameLayout, or it
        // throws ClassCastException.
        if (fixedHeight > 0f) {
            ViewGroup.LayoutParams switchLayoutParams = binding.headerView.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(switchLayoutParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams frameSwitchLayoutParams = (FrameLayout.LayoutParams) switchLayoutParams;
            frameSwitchLayoutParams.height = (int) fixedHeight;
            binding.headerView.setLayoutParams(frameSwitchLayoutParams);
        }

        Bundle firstLevelIdBundle = getIntent().getExtras();
        // getInt returns 0 for a missing key. So when extras exist, each level ID is 0 rather than
        // null, and it is null only when the Intent has no extras at all.
        Integer firstLevelId = firstLevelIdBundle != null ?
                firstLevelIdBundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;

        Bundle secondLevelIdBundle = getIntent().getExtras();
        Integer secondLevelId = secondLevelIdBundle != null ?
                secondLevelIdBundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;

        Bundle thirdLevelIdBundle = getIntent().getExtras();
        Integer thirdLevelId = thirdLevelIdBundle != null ?
                thirdLevelIdBundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;

        Bundle titleBundle = getIntent().getExtras();
        String title = titleBundle != null ?
                titleBundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : "";
        // Empty-string fallback keeps null out of the fragment arguments, and the same applies to
        // subtitle and source below.
        if (title == null) {
            title = "";
        }

        Bundle subtitleBundle = getIntent().getExtras();
        String subtitle = subtitleBundle != null ?
                subtitleBundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : "";
        if (subtitle == null) {
            subtitle = "";
        }

        Bundle levelBundle = getIntent().getExtras();
        String source = levelBundle != null ?
                levelBundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{})) : "";
        if (source == null) {
            source = "";
        }

        // A null transition title, meaning the extra was missing, leaves the content view without
        // a transition name.
        binding.contentView.setTransitionName(getTransitionTitle());

        Bundle levelBundle2 = getIntent().getExtras();
        int defaultLevel = levelBundle2 != null ?
                levelBundle2.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : 0;

        Bundle filterFlags = getIntent().getExtras();
        Serializable filterFlagsMap = filterFlags != null ?
                filterFlags.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;

        Bundle pageIdBundle = getIntent().getExtras();
        // Stays -1 only when there are no extras. If extras exist but the key is missing, getInt
        // gives 0.
        int pageId = -1;
        if (pageIdBundle != null) {
            pageId = pageIdBundle.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        Bundle pageNameBundle = getIntent().getExtras();
        String pageName = "";
        if (pageNameBundle != null) {
            String bundlePageName = pageNameBundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (bundlePageName != null) {
                pageName = bundlePageName;
            }
        }
        Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + pageId + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageName);
        // The shared page state is updated before the fragment is created and committed.
        PageState.INSTANCE.setPageId(pageId);
        PageState.INSTANCE.setPageName(pageName);
        PageState.INSTANCE.setSource(source);

        if (contentFragment == null) {
            contentFragment = new GoodsDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), subtitle);
            // Only a HashMap is forwarded. Any other Serializable stored under that key is
            // dropped.
            if (filterFlagsMap != null && filterFlagsMap instanceof HashMap) {
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), filterFlagsMap);
            }

            if (contentFragment != null) {
                Fragment fragment = contentFragment;
                fragment.setArguments(bundle);
            }

            // 关闭回调
            GoodsDetailFragment cf = contentFragment;
            if (cf != null) {
                // The close work is posted through ThreadUtils instead of running inline. The
                // closing flag makes repeated cancels notify the listener and finish the activity
                // only once.
                cf.setOnCancel(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ThreadUtils.post(() -> {
                            if (!closing) {
                                closing = true;

                                PageListener listener = PageState.INSTANCE.getListener();
                                if (listener != null) {
                                    listener.onPageClose();
                                }

                                String title = getTransitionTitle();
                                // With a transition title, finishAfterTransition plays the 500 ms
                                // return transform. Without one, the activity simply finishes.
                                if (title != null) {
                                    finishAfterTransition();
                                } else {
                                    finish();
                                }
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
            }

            Integer argument1 = firstLevelId;
            Integer argument2 = secondLevelId;
            Integer argument3 = thirdLevelId;
            // All three IDs must be positive. Because a missing key reads as 0, every ID has to be
            // in the extras. For example, 3/7/0 sets no level provider.
            if (argument1 != null && argument2 != null && argument3 != null) {
                if (argument1 > 0 && argument2 > 0 && argument3 > 0) {
                    GoodsDetailFragment contentFragmentL = contentFragment;
                    Intrinsics.checkNotNull(contentFragmentL);
                    contentFragmentL.setLevelProvider(new LevelIdHolder(firstLevelId, secondLevelId, thirdLevelId));
                }
            }

            GoodsDetailFragment contentFragmentR = contentFragment;
            Intrinsics.checkNotNull(contentFragmentR);
            // The level is 0 when the extra is absent.
            contentFragmentR.setLevel(defaultLevel);
        }

        GoodsDetailFragment fragment = contentFragment;
        if (fragment != null) {
            // The fragment is tagged with this activity's simple class name.
            // commitAllowingStateLoss lets the transaction go ahead even after state has been
            // saved.
            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.vip_buy_container, fragment, Reflection.getOrCreateKotlinClass(VipBuyActivity.class).getSimpleName())
                .commitAllowingStateLoss();
        }

        FrameLayout contentLayout = binding.contentView;
        Intrinsics.checkNotNullExpressionValue(contentLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Kept for applyBackground, which runs later from onResume.
        container = contentLayout;
    }

    public static final void applyBackground(VipBuyActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. A null
        // container throws NullPointerException.
        activity.container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, each time 600 ms later, and keeps a reference to this activity
        // until it has run.
        ThreadUtils.postDelayed(() -> {
            applyBackground(this);
        }, 600L);
    }

    @Override
    public void onBackPressed() {
        // Back presses go only to the fragment's handleBackPress. super is not called, so the
        // default back handling does not run here.
        GoodsDetailFragment fragment = contentFragment;
        if (fragment != null) fragment.handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestFeature has to come before content is set, so all transition setup happens before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        getWindow().setSharedElementReturnTransition(
                new MaterialContainerTransform().addTarget(R.id.vip_buy_content).setDuration(500L)
        );
        // The enter transform lasts 0 ms, so the page appears at once, while the return and exit
        // transforms each run for 500 ms.
        getWindow().setSharedElementEnterTransition(
                new MaterialContainerTransform().addTarget(R.id.vip_buy_content).setDuration(0L)
        );
        getWindow().setSharedElementExitTransition(
                new MaterialContainerTransform().addTarget(R.id.vip_buy_content).setDuration(500L)
        );
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        // On API 29 and above, when the activity is not finishing, its state is saved into a new
        // Bundle through Instrumentation before the normal stop. That Bundle is not kept anywhere.
        if (Build.VERSION.SDK_INT >= 29) {
            if (!isFinishing()) {
                Instrumentation instrumentation = new Instrumentation();
                instrumentation.callActivityOnSaveInstanceState(this, new Bundle());
            }
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
