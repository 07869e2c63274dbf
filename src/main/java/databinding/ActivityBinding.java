/*
 * Looks up the back, set and clear buttons of the details layout once, at inflation. Any of these
 * fields is null if the layout lacks its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.tortevia.wallpaperaccts.R;

/** View binding of the live wallpaper details page (layout activity_live_wallpaper_details). */
public final class ActivityBinding {
    public final View root;
    public final View backButton;
    public final View setButton;
    public final View clearButton;

    private ActivityBinding(View root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        setButton = root.findViewById(R.id.set_button);
        clearButton = root.findViewById(R.id.clear_button);
    }

    public static ActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are ignored until the caller adds
        // getRoot() to a window, for example through setContentView.
        return new ActivityBinding(inflater.inflate(R.layout.activity_live_wallpaper_details, null, false));
    }

    public View getRoot() {
        return root;
    }
}
