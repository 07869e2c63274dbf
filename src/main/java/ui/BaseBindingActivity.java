package ui;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.common.base.BaseActivity;

/**
 * Base of the screens built on a view binding (RefundH5Activity, VipBuyActivity): {@link #initData}
 * runs first (before the window is set up, so a screen may set its theme there), then the binding
 * that {@link #inflateBinding} makes becomes the content and {@link #initView} fills it.
 */
public abstract class BaseBindingActivity<VB extends ViewBinding> extends BaseActivity {
    private VB binding;

    public abstract VB inflateBinding(LayoutInflater inflater);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(VB binding, Bundle savedInstanceState);

    public final VB getBinding() {
        return binding;
    }

    @Override
    public final int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initData(savedInstanceState);
        super.onCreate(savedInstanceState);
        binding = inflateBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initView(binding, savedInstanceState);
    }
}
