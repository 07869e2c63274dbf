/*
 * Gives typed access to a layout with two TextViews and a RecyclerView under a ConstraintLayout
 * root. The inflate overloads create the view from its layout resource and hand it to bind. bind
 * resolves each child by id and returns a holder, or throws naming the first missing id. Callers
 * display getRoot and use the fields to fill in the texts and the list.
 */
package app.main.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tortevia.wallpaperaccts.R;

public final class RecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached view: it passes no parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachToRoot stays false so that inflate returns
    // the layout's own root. The root is added by hand only when requested, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the error after the labeled block names the view that
    // failed. Lookups stop at the first null; for example, a missing first text view reports
    // R.id.im without searching the others.
    missingId: {
      id = R.id.im;
      TextView firstTextView = (TextView) rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      // ComparisonBinding also looks up this id, for an image view there. findViewById searches
      // only within the given root, so the two layouts resolve it separately.
      id = R.id.x8;
      TextView secondTextView = (TextView) rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = R.id.xd;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new RecyclerLayoutBinding((ConstraintLayout) rootView, firstTextView, secondTextView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
