/*
 * Holds typed references to a section whose ConstraintLayout root contains a RecyclerView, a
 * ProgressBar and a ViewPager2; PagerScreenBinding uses it for its included pager section. bind
 * looks up each child in order and builds the holder only when all three are found. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.main.feature.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.tortevia.wallpaperaccts.R;

public final class PatchLogger implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ViewPager2 viewPager;

    public PatchLogger(
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull ProgressBar progressBar,
            @NonNull ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PatchLogger bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before searching, so a break leaves id at the failed lookup. For
        // example, if the progress bar is missing, the message names R.id.tr and the view pager is
        // never searched.
        missingId:
        {
            id = R.id.dx;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tr;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.a8a;
            ViewPager2 viewPager = (ViewPager2) rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // rootView must itself be a ConstraintLayout; the cast throws ClassCastException
            // otherwise.
            return new PatchLogger((ConstraintLayout) rootView, recyclerView, progressBar, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
