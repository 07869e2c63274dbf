package com.brilaria.lazyprofit.activity;

import runtime.ClassHelper;
import runtime.Intrinsics;

import base.BaseActivity;

import strings.StringDecoder;

import core.Lazy;
import core.LazyUtil;
import core.Unit;

import threading.MainThread;

import functions.Function0;

import window.WindowHelper;

import transitions.ElementTransition;
import transitions.SharedCallback;

import tracking.Tracking;

import app.AnimRes;
import app.AppContainer;
import app.Ids;
import app.Themes;

import logging.Logger;

import state.PageState;

import page.PageListener;

import fragments.ContentFragment;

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
    extends BaseActivity<VipBuyBinding> {

    // -----------------------------------------------------------------
    // 基本状态
    // -----------------------------------------------------------------

    public boolean closing = false;
    public int themeResId = 0;

    public FrameLayout container;
    public ContentFragment contentFragment;

    // -----------------------------------------------------------------
    // 参数加载
    // -----------------------------------------------------------------

    public final Lazy<String> titleLazy
            = LazyUtil.lazy(() -> {
        Bundle arguments = getIntent().getExtras();
        return arguments != null ?
                arguments.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))
                : null;
    });

    public final String getTransitionTitle() {
        return titleLazy.getValue();
    }

    public float fixedHeight = 0;

    @Override
    public VipBuyBinding createBinding(LayoutInflater inflater) {
        VipBuyBinding binding = VipBuyBinding.inflate(inflater);
        Intrinsics.checkNotNullExpressionValue(binding, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return binding;
    }

    @Override
    public void applyTheme(Bundle savedInstanceState) {

        Bundle heightArguments = getIntent().getExtras();
        fixedHeight = heightArguments != null ?
                heightArguments.getFloat(StringDecoder.decode(new byte[]{}, new byte[]{})) : 0F;

        Bundle arguments = getIntent().getExtras();
        int theme = arguments != null ?
                arguments.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : 0;
        themeResId = theme;

        if (fixedHeight > 0f && theme <= 0) {
            setTheme(Themes.TRANSLUCENT);
            overridePendingTransition(AnimRes.ENTER, AnimRes.EXIT);
        } else {
            setTheme(theme <= 0 ?
                     Themes.DEFAULT :
                     theme);
        }
    }

    @Override
    public void bindView(VipBuyBinding binding, Bundle savedInstanceState) {

        WindowHelper.setup(this);
        WindowHelper.applyInsets(this);

        if (fixedHeight > 0f) {
            ViewGroup.LayoutParams switchLayoutParams = binding.headerView.getLayoutParams();
            Intrinsics.checkNotNullExpressionValue(switchLayoutParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
            FrameLayout.LayoutParams frameSwitchLayoutParams = (FrameLayout.LayoutParams) switchLayoutParams;
            frameSwitchLayoutParams.height = (int) fixedHeight;
            binding.headerView.setLayoutParams(frameSwitchLayoutParams);
        }

        Bundle firstLevelIdBundle = getIntent().getExtras();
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

        binding.contentView.setTransitionName(getTransitionTitle());

        Bundle levelBundle2 = getIntent().getExtras();
        int defaultLevel = levelBundle2 != null ?
                levelBundle2.getInt(StringDecoder.decode(new byte[]{}, new byte[]{})) : 0;

        Bundle filterFlags = getIntent().getExtras();
        Serializable filterFlagsMap = filterFlags != null ?
                filterFlags.getSerializable(StringDecoder.decode(new byte[]{}, new byte[]{})) : null;

        Bundle pageIdBundle = getIntent().getExtras();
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
        Logger.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + pageId + StringDecoder.decode(new byte[]{}, new byte[]{}) + pageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PageState.INSTANCE.setPageId(pageId);
        PageState.INSTANCE.setPageName(pageName);
        Tracking.SOURCE.setSource(source);

        if (contentFragment == null) {
            contentFragment = new ContentFragment();
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            bundle.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), subtitle);
            if (filterFlagsMap != null && filterFlagsMap instanceof HashMap) {
                bundle.putSerializable(StringDecoder.decode(new byte[]{}, new byte[]{}), filterFlagsMap);
            }

            if (contentFragment != null) {
                Fragment fragment = contentFragment;
                fragment.setArguments(bundle);
            }

            // 关闭回调
            ContentFragment cf = contentFragment;
            if (cf != null) {
                cf.setOnClose(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        MainThread.INSTANCE.post(() -> {
                            if (!closing) {
                                closing = true;

                                PageListener listener = AppContainer.PAGE_MANAGER.get().getCurrentPage().getListener();
                                if (listener != null) {
                                    listener.onPageClose();
                                }

                                String title = getTransitionTitle();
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
            if (argument1 != null && argument2 != null && argument3 != null) {
                if (argument1 > 0 && argument2 > 0 && argument3 > 0) {
                    ContentFragment contentFragmentL = contentFragment;
                    Intrinsics.checkNotNull(contentFragmentL);
                    contentFragmentL.setLevelProvider(new LevelIdHolder(firstLevelId, secondLevelId, thirdLevelId));
                }
            }

            ContentFragment contentFragmentR = contentFragment;
            Intrinsics.checkNotNull(contentFragmentR);
            contentFragmentR.setLevel(defaultLevel);
        }

        ContentFragment fragment = contentFragment;
        if (fragment != null) {
            getSupportFragmentManager()
                .beginTransaction()
                .replace(Ids.FRAGMENT_CONTAINER, fragment, ClassHelper.forClass(VipBuyActivity.class).getName())
                .commitAllowingStateLoss();
        }

        FrameLayout contentLayout = binding.contentView;
        Intrinsics.checkNotNullExpressionValue(contentLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        container = contentLayout;
    }

    public static final void applyBackground(VipBuyActivity activity) {
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.container.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public void onResume() {
        super.onResume();

        MainThread.INSTANCE.postDelayed(() -> {
            applyBackground(this);
        }, 600L);
    }

    @Override
    public void onBackPressed() {
        ContentFragment fragment = contentFragment;
        if (fragment != null) fragment.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);

        setEnterSharedElementCallback(new SharedCallback());
        getWindow().setSharedElementReturnTransition(
                new ElementTransition().addTarget(Ids.SHARED_ELEMENT).setDuration(500L)
        );
        getWindow().setSharedElementEnterTransition(
                new ElementTransition().addTarget(Ids.SHARED_ELEMENT).setDuration(0L)
        );
        getWindow().setSharedElementExitTransition(
                new ElementTransition().addTarget(Ids.SHARED_ELEMENT).setDuration(500L)
        );
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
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
