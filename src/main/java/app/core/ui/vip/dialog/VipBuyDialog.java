/*
 * Presents the purchase dialog for one VIP goods and reports the user's choice through callbacks.
 * initViews fills the views from onCreate, which runs when the dialog is first shown. When the
 * goods' extra names a bound goods id, it chooses cycle mode and fills a tip with the bound goods'
 * price. Otherwise it puts a two-column grid of pay types, served by a lazily built ChoiceAdapter,
 * into rv_pay_type. show() then reveals one of those two views and hides the other. The buy button
 * sends goods id, pay type and parsed price to onPaySelected; the close button only runs
 * onDismiss; both clicks pass through a throttle.
 */
package app.core.ui.vip.dialog;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.core.base.widget.BaseDialog;
import strings.codec.table.StringTable;
import app.core.ui.ViewIds;
import app.core.ui.detail.adapter.ChoiceAdapter;
import StringTable.common.util.Throttle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortevia.wallpaperaccts.R;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class VipBuyDialog extends BaseDialog {

    /**
     * Its create method does the same null checks as the constructor and returns a new instance.
     */
    public static final Companion companion;

    public final VipGoods goods;

    public final List<VipGoods> goodsList;

    /**
     * Receives the goods id, pay type and price when buy is tapped; if it is unset, a tap has no
     * effect.
     */
    public Function3<? super String, ? super Integer, ? super Double, Unit> onPaySelected;

    /**
     * The close button's only action; the dialog does not dismiss itself, so this callback must do
     * so if the dialog is to close.
     */
    public Function0<Unit> onDismiss;
    /**
     * Wraps the ChoiceAdapter built on the first getAdapter() call; only the grid setup and
     * non-cycle buy clicks reach it.
     */
    public final Lazy adapterLazy;
    /**
     * Written by initViews and read by show() and onBuyClick; it stays false until onCreate has
     * run.
     */
    public boolean cycleMode;

    static {
        // called for its side effect only; the result is unused
        StringTable.lookup("");
        companion = new Companion(null);
    }

    public VipBuyDialog(Context context, VipGoods vipGoods, List<VipGoods> list) {

        super(context);
        Intrinsics.checkNotNullParameter((Object) context, StringTable.lookup(""));
        Intrinsics.checkNotNullParameter((Object) vipGoods, StringTable.lookup(""));
        Intrinsics.checkNotNullParameter((Object) list, StringTable.lookup(""));
        this.goods = vipGoods;
        this.goodsList = list;
        setContentView(R.layout.co);
        // Not cancelable, so the back key does not close this dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.adapterLazy = LazyKt.lazy(StateInitializer.INSTANCE);

    }


    public final void setOnPaySelected(Function3<? super String, ? super Integer, ? super Double, Unit> paySelectListener) {
        Intrinsics.checkNotNullParameter((Object) paySelectListener, StringTable.lookup(""));
        this.onPaySelected = paySelectListener;
    }

    public final void setOnDismiss(Function0<Unit> action) {
        Intrinsics.checkNotNullParameter((Object) action, StringTable.lookup(""));
        this.onDismiss = action;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }



    public final ChoiceAdapter getAdapter() {
        return (ChoiceAdapter) adapterLazy.getValue();
    }

    public final void initViews() {
        String bindGoodsId;
        boolean noBindGoods = true;

        GoodsExtra extra = this.goods.getExtra();
        if (extra != null) {
            bindGoodsId = extra.getBindGoodsId();
        } else {
            bindGoodsId = null;
        }
        // Any non-empty bound id switches on cycle mode, even when no goods in the list carries
        // that id; the tip then keeps its layout text.
        if (!(bindGoodsId == null || bindGoodsId.length() == 0)) {
            noBindGoods = false;
        }
        if (!noBindGoods) {
            this.cycleMode = true;
            Iterator<VipGoods> iterator2 = this.goodsList.iterator();
            String goodsId2 = null;
            VipGoods goods2 = null;
            while (true) {
                if (!iterator2.hasNext()) {
                    break;
                }
                VipGoods next = iterator2.next();
                GoodsExtra extra1 = this.goods.getExtra();
                if (extra1 != null) {
                    goodsId2 = extra1.getBindGoodsId();
                }
                if (Intrinsics.areEqual(next.getGoodsId(), goodsId2)) {
                    goods2 = next;
                    break;
                }
                // Cleared on each miss, so goods2 is non-null after the loop only when a match
                // caused the break.
                goods2 = null;
            }
            // the tip is only filled in when the bound goods is in the list
            if (goods2 != null) {
                TextView textView = (TextView) findViewById(ViewIds.tv_cycle_goods_tip);
                if (textView != null) {
                    Context context = textView.getContext();
                    String string = context.getString(R.string.i6);
                    Intrinsics.checkNotNullExpressionValue(string, StringTable.lookup(""));
                    // For example, a price of 198 and a unit suffix S give ¥198/S. A missing extra
                    // or suffix is concatenated as the text null.
                    String s = String.format(string, Arrays.copyOf(new Object[]{"\u00a5" +goods2.getPrice()+ "/" +
                            (goods2.getExtra() == null ? null : goods2.getExtra().getUnitSuffix())}, 1));
                    Intrinsics.checkNotNullExpressionValue(s, StringTable.lookup(""));
                    textView.setText(s);
                }
            }
        } else {
            RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.rv_pay_type);
            // Lays the pay type choices out in two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(getAdapter());
        }
        TextView textView2 = (TextView) findViewById(ViewIds.tv_pay_title);
        textView2.setText(this.goods.getGoodsName());
        CharSequence charSequence = null;
        String tag;
        GoodsExtra extra2 = this.goods.getExtra();
        if (extra2 != null) {
            charSequence = extra2.getTag();
        }
        // A missing or empty tag falls back to R.string.np. The description is built as the tag, a
        // looked-up separator string and the goods price.
        if (charSequence == null || charSequence.length() == 0) {
            Context c = ((TextView) findViewById(ViewIds.tv_pay_des)).getContext();
            tag = c.getString(R.string.np);
        } else {
            GoodsExtra gextra = this.goods.getExtra();
            tag = gextra != null ? gextra.getTag() : null;
        }
        String s = tag + StringTable.lookup("") + this.goods.getPrice();
        ((TextView) findViewById(ViewIds.tv_pay_des)).setText(s);
        ((ImageView) findViewById(ViewIds.close_btn)).setOnClickListener(view -> onCloseClick(this, view));
        ((TextView) findViewById(ViewIds.tv_buy_vip)).setOnClickListener(view ->onBuyClick(this, view));
    }

    @Override
    public void show() {
        // On first display super.show() triggers onCreate, which runs initViews and sets
        // cycleMode, so the mode check has to come after it.
        super.show();
        if (this.cycleMode) {
            RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.rv_pay_type);
            recyclerView.setVisibility(View.GONE);
            TextView tv_cycle_goods_tip = (TextView) findViewById(ViewIds.tv_cycle_goods_tip);
            tv_cycle_goods_tip.setVisibility(View.VISIBLE);
        } else {
            RecyclerView recyclerView2 = (RecyclerView) findViewById(ViewIds.rv_pay_type);
            recyclerView2.setVisibility(View.VISIBLE);
            TextView tv_cycle_goods_tip2 = (TextView) findViewById(ViewIds.tv_cycle_goods_tip);
            tv_cycle_goods_tip2.setVisibility(View.GONE);
        }
    }


    public static final void onCloseClick(VipBuyDialog demoAlert, View view) {
        Intrinsics.checkNotNullParameter((Object) demoAlert, StringTable.lookup(""));
        // The throttle turns away clicks that come too soon after an earlier one, and a rejected
        // click does nothing.
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        Function0<Unit> action = demoAlert.onDismiss;
        if (action != null) {
            action.invoke();
        }
    }

    public static final void onBuyClick(VipBuyDialog demoAlert, View view) {
        Intrinsics.checkNotNullParameter((Object) demoAlert, StringTable.lookup(""));
        if (!Throttle.checkDefaultInterval()) {
            return;
        }
        // bound (cycle) goods always use pay type 52
        int type = demoAlert.cycleMode ? 52 : demoAlert.getAdapter().getSelectedItem().getType();

        // The price sent is this goods' own price, not the bound goods' price. For example, "19.9"
        // gives 19.9, and a price that cannot be parsed gives 0.0.
        double price = 0.0;
        try {
            price = Double.parseDouble(demoAlert.goods.getPrice());
        } catch (Throwable e) {
            // an unparsable price is passed on as 0
        }

        Function3<? super String, ? super Integer, ? super Double, Unit> paySelectListener = demoAlert.onPaySelected;
        if (paySelectListener != null) {
            paySelectListener.invoke(demoAlert.goods.getGoodsId(), Integer.valueOf(type), Double.valueOf(price));
        }
    }

    public static final class Companion {

        public Companion() {
        }

        /**
         * Creating the dialog does not build its views; that happens in onCreate, and the
         * listeners should be set before the buttons are tapped.
         */
        public final VipBuyDialog create(Context context, VipGoods vipGoods, List<VipGoods> list) {
            Intrinsics.checkNotNullParameter((Object) context, StringTable.lookup(""));
            Intrinsics.checkNotNullParameter((Object) vipGoods, StringTable.lookup(""));
            Intrinsics.checkNotNullParameter((Object) list, StringTable.lookup(""));
            return new VipBuyDialog(context, vipGoods, list);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
