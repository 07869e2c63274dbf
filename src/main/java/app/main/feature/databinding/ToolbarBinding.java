/*
 * Binds a layout whose root view is itself a Toolbar and checks that it contains a required
 * TextView child. When the child is absent, bind throws with its resource name. ComparisonBinding
 * uses this class for its embedded toolbar.
 */
package app.main.feature.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tortevia.wallpaperaccts.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  public ToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull TextView textToolBar) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The bound view is the toolbar itself, so this cast throws ClassCastException for any other
    // view type.
    Toolbar toolbar = (Toolbar) rootView;

    int id = R.id.a3p;
    // Only this one child is required, and the lookup searches the toolbar's own hierarchy.
    TextView textToolBar = (TextView) rootView.findViewById(id);
    if (textToolBar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToolbarBinding((Toolbar) rootView, toolbar, textToolBar);
  }
}
