package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.tortevia.wallpaperaccts.R;

/** View binding of VipBuyActivity (layout vip_buy): the page frame and the goods page container in it. */
public final class VipBuyBinding implements ViewBinding {
    public final FrameLayout contentView;
    public final FrameLayout headerView;

    private VipBuyBinding(FrameLayout root) {
        contentView = root;
        headerView = root.findViewById(R.id.vip_buy_container);
    }

    public static VipBuyBinding inflate(LayoutInflater inflater) {
        return new VipBuyBinding((FrameLayout) inflater.inflate(R.layout.vip_buy, null, false));
    }

    @Override
    public View getRoot() {
        return contentView;
    }
}
