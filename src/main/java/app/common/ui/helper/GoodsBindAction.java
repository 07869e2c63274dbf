/*
 * Kotlin two-argument callback that GoodsDetailFragment gives to its GoodsAdapter. It switches the
 * fragment between its grid and its empty view depending on whether a goods item carries a bound
 * goods id. When one is present, the bound item is looked up by id in the presenter's list, and
 * its price and unit fill the title. Views and the presenter are read through
 * GoodsDetailFragment's static accessors and null-checked, so views onInitView has not yet found
 * are left alone.
 */
package app.common.ui.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ai.app.vip.presenter.VipEquityPresenter;

import com.tortevia.wallpaperaccts.R;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoodsBindAction extends Lambda implements Function2 {
    public final GoodsDetailFragment fragment;

    public GoodsBindAction(GoodsDetailFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    /**
     * The bound id comes from the item's extra, and a missing extra and an empty id both count as
     * no binding.
     */
    public final void bind(VipGoods vipGoods, int i) {
        GoodsExtra extra = vipGoods.getExtra();
        String bindGoodsId = extra == null ? null : extra.getBindGoodsId();

        boolean invalid = bindGoodsId == null || bindGoodsId.length() == 0;

        // Without a binding the grid is shown and the empty view hidden; with one, the else branch
        // reverses this before filling the title.
        if (invalid) {
            View emptyView = GoodsDetailFragment.emptyViewOf(fragment);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            ViewGroup grid = GoodsDetailFragment.getGridOf(fragment);
            if (grid != null) {
                grid.setVisibility(View.VISIBLE);
            }
        } else {
            View emptyView = GoodsDetailFragment.emptyViewOf(fragment);
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            ViewGroup grid = GoodsDetailFragment.getGridOf(fragment);
            if (grid != null) {
                grid.setVisibility(View.GONE);
            }

            // A null presenter or goods list leaves the views switched but the title unchanged.
            VipEquityPresenter viewModel = GoodsDetailFragment.goodsViewModelOf(fragment);
            if (viewModel != null) {
                List<VipGoods> goods = viewModel.getGoodsList();
                if (goods == null) {
                    return;
                }

                VipGoods target = null;
                Iterator<VipGoods> it = goods.iterator();
                while (it.hasNext()) {
                    VipGoods g = it.next();
                    // Intrinsics.areEqual is a null-safe equals, so an item with a null id never
                    // matches the non-empty bind id, and the loop stops at the first match.
                    boolean targt = Intrinsics.areEqual(g.getGoodsId(), bindGoodsId);
                    if (targt) {
                        target = g;
                        break;
                    }
                }

                if (target != null) {
                    TextView titleText = GoodsDetailFragment.titleOf(fragment);
                    if (titleText == null) {
                        return;
                    }

                    // The R.string.i6 template gets one argument: currency sign, price, slash and
                    // unit suffix. Price "30" with suffix "month" gives ¥30/month, and a null
                    // suffix is concatenated as the text null.
                    String fmtString = titleText.getContext().getString(R.string.i6);

                    String unitSuffix = null;
                    GoodsExtra targetExtra = target.getExtra();
                    if (targetExtra != null) {
                        unitSuffix = targetExtra.getUnitSuffix();
                    }

                    Object[] args = new Object[]{"¥" + target.getPrice() + "/" + unitSuffix};
                    String formatted = String.format(fmtString, Arrays.copyOf(args, args.length));

                    titleText.setText(formatted);
                }
            }
        }
    }

    @Override
    public Object invoke(Object a, Object b) {
        // The casts throw ClassCastException unless the first argument is a VipGoods and the
        // second a Number.
        VipGoods goods = (VipGoods) a;
        int type = ((Number) b).intValue();
        bind(goods, type);
        return Unit.INSTANCE;
    }
}
