package app.common.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import StringTable.ai.base.mvp.Presenter;
import app.common.ui.dialog.LoadingDialog;
import StringTable.ai.base.mvp.ViewProvider;

/**
 * Base of the app's screens: sets the layout that {@link #getLayoutId()} names, then lets the
 * screen style its status bar in {@link #setupStatusBar()}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /** Whether coming back from the background shows the splash over this screen. */
    public boolean showSplashOnForeground = true;

    public abstract int getLayoutId();

    public void setupStatusBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setupStatusBar();
    }

    /** Presenters bound to this screen (as in BaseFragment): detached and released in onDestroy. */
    public final List<Presenter> presenters = new ArrayList<>();

    /** Binds a presenter to this screen when the screen is a ViewProvider; released with the screen. */
    public void addPresenter(Presenter presenter) {
        presenters.add(presenter);
        if (this instanceof ViewProvider) {
            presenter.attachView((ViewProvider) this);
        }
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
        for (Presenter presenter : presenters) {
            if (this instanceof ViewProvider) {
                presenter.detachView((ViewProvider) this);
            }
            presenter.release();
        }
        presenters.clear();
    }

    /** The loading spinner of showLoading/hideLoading (for the create pages). */
    private LoadingDialog loadingDialog;

    /** Shows a modal loading spinner over this screen until {@link #hideLoading()}. */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** Sets the screen's title (toolbar screens show it in their toolbar). */
    public void setTitleText(String title) {
        setTitle(title != null ? title : "");
    }
}
