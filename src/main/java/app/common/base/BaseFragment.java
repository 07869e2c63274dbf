/*
 * Gives fragments a base whose view is built in onInitView rather than onCreateView, which is
 * final here. onCreateView stores the inflater and container just before calling onInitView, so
 * setContentLayout can inflate with them. The root view that results backs findView lookups, and
 * onDestroyView clears it along with the inflater and container. Presenters added through
 * addPresenter are attached when the fragment is a ViewProvider, then detached and released in
 * onDestroy. Loading-spinner calls are passed to the host activity only when it is a BaseActivity.
 */
package app.common.base;

import androidx.fragment.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import StringTable.ai.base.mvp.Presenter;
import StringTable.ai.base.mvp.ViewProvider;

public class BaseFragment extends Fragment {

    public LayoutInflater inflater;
    public ViewGroup container;

    public View rootView;

    /** Presenters bound to this screen (for the VIP page): detached and released in onDestroy. */
    public final List<Presenter> presenters = new ArrayList<>();

    /**
     * Inflates without attaching to the container, since the fragment manager attaches the
     * returned root. inflater is set only between onCreateView and onDestroyView, so call this
     * from onInitView.
     */
    public void setContentLayout(@LayoutRes int layoutResId) {
        final View root = inflater.inflate(layoutResId, container, false);
        setRootView(root);
    }

    /**
     * Returns null when no root view is set, before onInitView sets one or after onDestroyView.
     * The result is cast to the caller's T, so a wrong type fails at the caller.
     */
    public final <T extends View> T findView(@IdRes int id) {
        T view = null;
        if (rootView != null) {
            view = rootView.findViewById(id);
        }
        return view;
    }

    /** Same as {@link #findView(int)}; the name the com.ai screens call. */
    public final <T extends View> T findViewById(@IdRes int id) {
        return findView(id);
    }

    public void setRootView(View root) {
        rootView = root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getApplicationContext();
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;

        onInitView(savedInstanceState);

        // If onInitView set no root, this falls back to the Fragment default view.
        if (rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        rootView = null;
        container = null;
        inflater = null;
    }

    public void onInitView(Bundle savedInstanceState) {
    }

    /** Binds a presenter to this screen when the screen is a ViewProvider; released with the screen. */
    public void addPresenter(Presenter presenter) {
        presenters.add(presenter);
        if (this instanceof ViewProvider) {
            presenter.attachView((ViewProvider) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches and releases each presenter, then clears the list so a second pass finds
        // nothing to release.
        for (Presenter presenter : presenters) {
            if (this instanceof ViewProvider) {
                presenter.detachView((ViewProvider) this);
            }
            presenter.release();
        }
        presenters.clear();
    }

    /** Shows the host screen's loading spinner (see BaseActivity.showLoading). */
    public void showLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }
}
