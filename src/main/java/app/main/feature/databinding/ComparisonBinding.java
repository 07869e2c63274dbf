/*
 * Holds typed references to the views of a comparison screen whose root is a ConstraintLayout.
 * bind looks up each required child by id in a fixed order and binds the nested toolbar through
 * ToolbarBinding. It then builds the holder, and getRoot returns the root view that is shown on
 * screen. If any child is absent, bind throws a NullPointerException carrying that child's
 * resource name instead of returning a partial binding.
 */
package app.main.feature.databinding;

import welnotia.ComparisonView;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortevia.wallpaperaccts.R;

public final class ComparisonBinding implements ViewBinding {
  @NonNull
  public final ComparisonView comparisonView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatImageView firstImageView;

  @NonNull
  public final AppCompatImageView secondImageView;

  @NonNull
  public final ConstraintLayout rootView;

  public ComparisonBinding(@NonNull ConstraintLayout rootView, @NonNull ComparisonView comparisonView,
      @NonNull AppCompatTextView textView, @NonNull AppCompatImageView firstImageView,
      @NonNull ConstraintLayout root, @NonNull AppCompatImageView secondImageView,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.comparisonView = comparisonView;
    this.textView = textView;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComparisonBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a failed lookup that breaks out of the labeled
    // block leaves the exact missing id for the error message below.
    int id;
    missingId: {
      id = R.id.fs;
      ComparisonView comparisonView = (ComparisonView) rootView.findViewById(id);
      if (comparisonView == null) {
        break missingId;
      }

      id = R.id.fx;
      AppCompatTextView textView = (AppCompatTextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.x8;
      AppCompatImageView firstImageView = (AppCompatImageView) rootView.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      // The cast assumes the bound view is itself a ConstraintLayout; any other root type throws
      // ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.zj;
      AppCompatImageView secondImageView = (AppCompatImageView) rootView.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.a3o;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound as its own binding, which checks its own required child and throws if
      // that child is missing.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ComparisonBinding((ConstraintLayout) rootView, comparisonView, textView, firstImageView, root,
          secondImageView, binding_toolbar);
    }
    // Reached only through a break. For example, if the text view lookup returns null, id still
    // holds R.id.fx, and its full resource name goes into the message; the image views are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
