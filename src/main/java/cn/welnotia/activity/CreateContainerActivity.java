/*
 * Hosts an input fragment for a create screen, hides most layout sections at start, and can
 * preload the fragment from a launch URI. onCreate first removes fragments restored from saved
 * state, then initViews attaches the fragment and sets visibility, then handleIntent gets the
 * CreateViewModel, wires speech and prompt callbacks to the fragment, and parses the URI. The
 * prompt TextView is shared state: its click, enabled flag and text follow the view model, and
 * setExpanded resizes it. initViews must run before handleIntent, because the wiring reads
 * promptView, which initViews sets.
 */
package cn.welnotia.activity;

import com.gyf.immersionbar.ImmersionBar;

import kotlin.text.StringsKt;

import welnotia.SpeechInputView;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import cn.welnotia.R;

import app.common.base.BaseActivity;
import com.app.utils.ClickUtils;
import com.app.viewmodel.CreateViewModel;

import feature.create.input.InputFragment;

import java.util.List;

import kotlin.Unit;

public final class CreateContainerActivity extends BaseActivity {
    /**
     * Created once per activity object and reused; showFragment adds it only if it is not already
     * added.
     */
    public final InputFragment inputFragment = InputFragment.Companion.newInstance();

    public TextView promptView;
    public View tipView;
    public View loadingView;
    public View contentView;
    public View placeholderView;

    /**
     * Starts false; setExpanded compares against it so a repeated call with the same value does
     * nothing.
     */
    public boolean expanded;

    public CreateViewModel viewModel;


    @Override
    public void setupStatusBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(false);
        statusBar.statusBarColor(R.color.transparent);
        statusBar.navigationBarDarkIcon(false);
        statusBar.navigationBarColor(R.color.black);
        statusBar.init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create;
    }


    /**
     * 初始化视图并配置布局参数
     */
    public final void initViews() {
        promptView = findViewById(R.id.tv_search_hint);
        tipView = findViewById(R.id.layout_generate_retry);
        loadingView = findViewById(R.id.layout_loading);

        contentView = findViewById(R.id.list_style);
        placeholderView = findViewById(R.id.fragment_container);

        // 显示InputFragment
        inputFragment.setAutoFocus(true);

        showFragment(inputFragment);

        // 配置布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // A zero weight with wrap-content sizes makes these views take only their own size in a
        // LinearLayout parent instead of sharing leftover space; the same params object is applied
        // to both placeholderView and contentView.
        params.weight = 0;

        if (placeholderView != null) {
            placeholderView.setLayoutParams(params);
        }

        // INVISIBLE rather than GONE keeps the hidden sections' space in the layout; of these
        // views, only the prompt is left visible.
        if (placeholderView != null) placeholderView.setVisibility(View.INVISIBLE);
        if (contentView != null) contentView.setVisibility(View.INVISIBLE);
        if (contentView != null) contentView.setLayoutParams(params);
        if (tipView != null) tipView.setVisibility(View.INVISIBLE);
        if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);

        if (promptView != null) promptView.setVisibility(View.VISIBLE);
    }

    /**
     * 处理Intent并解析参数
     */
    public final void handleIntent() {
        // A ViewModelProvider scoped to this activity returns the same CreateViewModel instance on
        // repeated lookups and across configuration changes, so the lookup in setupSpeechInput
        // gets this same object.
        viewModel = new ViewModelProvider(this).get(CreateViewModel.class);
        setupSpeechInput();

        // A missing intent or missing data gives null params, which leaves the screen collapsed
        // and the fragment untouched.
        CreateParams params = parseCreateUri(getIntent() != null ? getIntent().getData() : null);
        if (params != null) {
            // Example: a URI whose path contains "create" and whose query is type=a expands the
            // prompt and passes "a", null and null to the fragment.
            setExpanded(true);
            inputFragment.applyCreateParams(params.getType(), params.getTopicId(), params.getStyleId());
        }
    }

    public final void setupSpeechInput() {
        viewModel = new ViewModelProvider(this).get(CreateViewModel.class);

        SpeechInputView speechInputView = findViewById(R.id.speech_input_view);
        // Speech results go straight to the fragment; the Kotlin function type requires returning
        // Unit.INSTANCE.
        speechInputView.setSpeechResultCallback(result -> {
            inputFragment.onSpeechResult(result);
            return Unit.INSTANCE;
        });

        TextView textView = promptView;
        // When promptView is missing, no click handler or observer is registered, including the
        // speech reset observer, even though speechInputView was found.
        if (textView != null) {
            ClickUtils.INSTANCE.setOnClick(textView, it -> {
                inputFragment.onPromptClick();
                return Unit.INSTANCE;
            });


            // 绑定ViewModel数据
            if (viewModel != null) {
                LiveData<Boolean> enabledData = viewModel.getButtonEnabled();
                if (enabledData != null) {
                    // Observers are tied to this activity's lifecycle, so they stop at destroy; a
                    // LiveData that already holds a value delivers it once the activity is
                    // started.
                    enabledData.observe(this, enabled -> {
                        textView.setEnabled(enabled);
                    });
                }
            }

            if (viewModel != null) {
                LiveData<String> textData = viewModel.getButtonText();
                if (textData != null) {
                    textData.observe(this, text -> {
                        textView.setText(text);
                    });
                }
            }

            if (viewModel != null) {
                LiveData<Boolean> resetData = viewModel.getResetSpeech();
                if (resetData != null) {
                    // Any emitted value, true or false, resets the speech view; the payload is
                    // ignored.
                    resetData.observe(this, reset -> {
                        speechInputView.reset();
                    });
                }
            }
        }

    }


    /**
     * 设置展开状态
     */
    public final void setExpanded(boolean expanded) {
        // Returns early on an unchanged state, so the layout request runs only on a real change.
        if (this.expanded == expanded) return;
        this.expanded = expanded;

        TextView textView = promptView;
        if (textView == null) return;
        textView.getMinWidth();
        // Sets the prompt's layout width to the TextView's maximum width, then requests a new
        // layout pass so the change takes effect.
        int width = textView.getMaxWidth();
        textView.getLayoutParams().width = width;
        textView.requestLayout();
    }

    /**
     * 安全显示Fragment，防止重复添加
     *
     * @param fragment 要显示的Fragment
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Adding only when not yet added avoids adding the same instance twice, which the fragment
        // manager rejects; show() then reveals it if it was hidden.
        if (!fragment.isAdded()) {
            transaction.add(R.id.container, fragment);
        }
        transaction.show(fragment);
        // commitAllowingStateLoss does not throw if called after state has been saved, but such a
        // change may be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 解析创建参数的URI
     *
     * @param uri 包含参数的URI
     * @return 解析后的CreateParams对象，URI为空或路径不匹配时返回null
     */
    public final CreateParams parseCreateUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        // A case-sensitive substring test (ignoreCase false): "/create" and "/recreate" both
        // match, "/Create" does not.
        if (path != null && StringsKt.contains(path, "create", false)) {
            CreateParams createParams = new CreateParams();
            // getQueryParameter returns null for an absent key, so each field can be null on its
            // own.
            createParams.setType(uri.getQueryParameter("type"));
            createParams.setTopicId(uri.getQueryParameter("topicId"));
            createParams.setStyleId(uri.getQueryParameter("styleId"));
            return createParams;
        }
        return null;
    }


    /**
     * 创建参数数据类
     */
    public static final class CreateParams {
        /**
         * Hold the three query values from the launch URI; any of them may be null.
         */
        public String type;
        public String topicId;
        public String styleId;

        public final String getType() {
            return this.type;
        }

        public final void setType(String type) {
            this.type = type;
        }

        public final String getTopicId() {
            return this.topicId;
        }

        public final void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public final String getStyleId() {
            return this.styleId;
        }

        public final void setStyleId(String styleId) {
            this.styleId = styleId;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 清理恢复时残留的Fragment实例
        if (savedInstanceState != null) {
            // On restore the fragment manager recreates fragments that were added before;
            // commitNow removes each one synchronously, before initViews adds the new
            // inputFragment instance, so the container does not end up holding two.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
            getSupportFragmentManager().getFragments().clear();
        }
        
        initViews();
        handleIntent();
    }
}
