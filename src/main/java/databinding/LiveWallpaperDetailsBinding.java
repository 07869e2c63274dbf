/*
 * Inflates the pager layout, whose root view is the ViewPager2 itself, so the pager doubles as the
 * binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.tortevia.wallpaperaccts.R;

/** View binding of the live wallpaper pager (layout live_wallpaper_details). */
public final class LiveWallpaperDetailsBinding {
    public final ViewPager2 pager;

    private LiveWallpaperDetailsBinding(ViewPager2 pager) {
        this.pager = pager;
    }

    public static LiveWallpaperDetailsBinding inflate(LayoutInflater inflater) {
        // Throws a ClassCastException if the layout's root is not a ViewPager2.
        return new LiveWallpaperDetailsBinding((ViewPager2) inflater.inflate(R.layout.live_wallpaper_details, null, false));
    }

    public View getRoot() {
        return pager;
    }
}
