/*
 * Inflates the refund page layout and keeps its root and the RelativeLayout that the web view is
 * added to. Implementing ViewBinding lets it be handled like generated bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.tortevia.wallpaperaccts.R;

/** View binding of RefundH5Activity (layout activity_refund_h5): the container the web view goes in. */
public final class ActivityRefundH5Binding implements ViewBinding {
    public final View root;
    public final RelativeLayout webContainer;

    private ActivityRefundH5Binding(View root) {
        this.root = root;
        // This is null if the layout has no view with the id refund_h5_web.
        webContainer = root.findViewById(R.id.refund_h5_web);
    }

    public static ActivityRefundH5Binding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() itself.
        return new ActivityRefundH5Binding(inflater.inflate(R.layout.activity_refund_h5, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
