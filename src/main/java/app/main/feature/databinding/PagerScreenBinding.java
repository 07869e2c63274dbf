/*
 * Binds a screen whose ConstraintLayout root contains one included pager section, and PatchLogger
 * binds the views inside that section. The inflate overloads load the layout and pass the result
 * to bind. bind finds the section by id, hands it to PatchLogger.bind, and wraps both in this
 * holder. If the section is missing, bind throws with its resource name.
 */
package app.main.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortevia.wallpaperaccts.R;

public final class PagerScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final PatchLogger pagerBinding;

    public PagerScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull PatchLogger pagerBinding
    ) {
        this.rootView = rootView;
        this.pagerBinding = pagerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the view is created detached and is not added to any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot stays false so that inflate returns the layout's own root rather than
        // parent; the view is then added by hand when asked. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.dg, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.pu;
            View pagerView = rootView.findViewById(id);
            if (pagerView == null) {
                break missingId;
            }
            // A missing view inside the included section is reported by PatchLogger.bind, not by
            // the check above.
            PatchLogger binding_pager = PatchLogger.bind(pagerView);

            return new PagerScreenBinding((ConstraintLayout) rootView, binding_pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
