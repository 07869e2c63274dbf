/*
 * Base activity that, in onCreate, finds a toolbar and a title view by id and wires them up.
 * Subclasses adjust it through hooks for the navigation icon, menu resource, menu clicks, back
 * action and status-bar padding. setupStatusBar uses ImmersionBar to set dark status-bar font and
 * the bar colours.
 */
package app.base.toolbar;

import app.common.base.BaseActivity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.tortevia.wallpaperaccts.R;

import java.util.LinkedHashMap;

public abstract class BaseToolbarActivity extends BaseActivity {
  public Toolbar toolbar;
  public TextView titleView;

  public BaseToolbarActivity() {
    new LinkedHashMap<>();
  }
  
  /**
   * Menu click hook; return true when the item was handled. The default handles nothing.
   */
  public boolean onToolbarItemSelected(MenuItem item) {
    return false;
  }
  
  public int getNavigationIconRes() {
    return R.drawable.nt;
  }
  
  /**
   * Zero or less means onCreate inflates no menu.
   */
  public int getMenuResId() {
    return 0;
  }

  @Override
  public void setupStatusBar() {
    ImmersionBar statusBarConfig = ImmersionBar.with(this);
    statusBarConfig.statusBarDarkFont(true);
    statusBarConfig.statusBarColor(R.color.lb);
    statusBarConfig.navigationBarDarkIcon(false);
    statusBarConfig.navigationBarColor(org.lorvaria.mediation.ssp.R.color.black);
    statusBarConfig.init();
  }
  
  /**
   * A null title shows as empty text; nothing happens before onCreate has found the title view.
   */
  public final void setTitleText(String title) {
    if (titleView != null) {
      titleView.setText(title != null ? title : "");
    }
  }
  
  /**
   * Runs when the toolbar's navigation icon is clicked; override to change the back behaviour.
   */
  public void navigateBack() {
    onBackPressed();
  }
  
  public final Toolbar getToolbar() {
    return toolbar;
  }

  
  /**
   * Returns null when there is no toolbar, no menu, or no item with that id.
   */
  public final MenuItem findMenuItem(int itemId) {

    if (toolbar != null) {
      Menu menu = toolbar.getMenu();
      return menu != null ? menu.findItem(itemId) : null;
    } else {
      return null;
    }
  }
  
  public final void setMenuItemIcon(int itemId, @DrawableRes int iconRes) {
    if (toolbar != null) {
      Menu menu = toolbar.getMenu();
      if (menu != null) {
        menu.findItem(itemId).setIcon(iconRes);
      }
    }
  }

  public final void applyStatusBarPadding(View view) {
    if (view != null) {
      setStatusBarHeight(view);
    }
  }
  
  /** Pads the view's top by the status bar height so its content sits below the bar. */
  public void setStatusBarHeight(View view) {
    ImmersionBar.setTitleBar(this, view);
  }

  /**
   * Return true to have onCreate pad the toolbar below the status bar.
   */
  public boolean usesStatusBarPadding() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    toolbar = findViewById(R.id.a3o);
    // Padding runs before the icon and menu are set; applyStatusBarPadding skips a null toolbar.
    if (usesStatusBarPadding()) {
      applyStatusBarPadding(toolbar);
    }
    titleView = findViewById(R.id.a3p);
    if (toolbar != null) {
      toolbar.setNavigationIcon(getNavigationIconRes());
      toolbar.setNavigationOnClickListener(v -> navigateBack());
      if (getMenuResId() > 0) {
        toolbar.inflateMenu(getMenuResId());
      }
      toolbar.setOnMenuItemClickListener(item -> onToolbarItemSelected(item));
    }

    if (titleView != null) {
      titleView.setText(getTitle());
    }

    TextView titleViewText = findViewById(R.id.a3p);
    if (titleViewText != null) {
      titleViewText.setText(getTitle());
    }
  }
  
  @Override
  public void setTitleColor(@ColorInt int color) {
    if (titleView != null) {
      titleView.setTextColor(color);
    }
  }
}
