package app.common.base;

import app.common.base.ui.fragment.AdSourceKind;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

public class BaseFragment extends AdSourceKind {

    public LayoutInflater inflater;
    public ViewGroup container;

    public View rootView;

    /**
     * Only works inside onInitView, while inflater and container are set; called anywhere else,
     * inflater is null. The view is inflated without attaching, because the fragment attaches the
     * returned view itself.
     */
    public void setContentLayout(@LayoutRes int layoutResId) {
        final View root = inflater.inflate(layoutResId, container, false);
        setRootView(root);
    }

    /**
     * Returns null before a root view is set and after onDestroyView.
     */
    public final <T extends View> T findView(@IdRes int id) {
        T view = null;
        if (rootView != null) {
            view = rootView.findViewById(id);
        }
        return view;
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

        if (rootView == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the view references so the fragment does not hold the old view tree after it is
        // destroyed.
        rootView = null;
        container = null;
        inflater = null;
    }

    public void onInitView(Bundle savedInstanceState) {
    }
}
