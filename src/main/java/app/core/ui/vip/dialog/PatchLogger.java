/*
 * Shows a dialog describing one VIP goods item, picked by id from a supplied list. The constructor
 * loads the layout, puts the current date in the first step title and wires the close button.
 * setData must then supply the id and the list before show() is called. show() will not open the
 * dialog without an id. Otherwise it opens the dialog and fills the step texts: the step 1
 * description from the matched goods' price and day count, the step 4 title with the date that
 * many days ahead, and the step 4 description with the price of the goods it is bound to, when
 * that goods is in the same list.
 */
package app.core.ui.vip.dialog;

import kotlin.jvm.internal.Intrinsics;

import app.core.base.widget.BaseDialog;
import strings.codec.table.StringTable;
import app.core.ui.ViewIds;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.brilaria.lazyprofit.bean.GoodsExtra;
import com.brilaria.lazyprofit.bean.VipGoods;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class PatchLogger extends BaseDialog {

    public String bindGoodsId;
    public List<VipGoods> goodsList;


    /**
     * The back key can cancel the dialog but outside touches are ignored, so closing takes the
     * back key or the close button.
     */
    public PatchLogger(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter((Object) context, StringTable.lookup(""));
        setContentView(R.layout.ch);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The step 1 title is formatted once, at construction, so a dialog that is shown later
        // still carries the date it was built.
        CharSequence format = DateFormat.format(StringTable.lookup(""), new Date());

        ((TextView) this.findViewById(ViewIds.tv_step_1_title)).setText(format);

        ((ImageView) findViewById(ViewIds.close_btn)).setOnClickListener(view ->onCloseClick(this, view));
        // Starts empty so that show() does nothing until setData supplies an id.
        this.bindGoodsId = "";

    }

    /**
     * Static target of the close button's lambda; it dismisses the dialog directly, with no
     * callback.
     */
    public static final void onCloseClick(PatchLogger demoAlert, View view) {
        Intrinsics.checkNotNullParameter((Object) demoAlert, StringTable.lookup(""));
        demoAlert.dismiss();
    }

    /**
     * Must run before show(). Neither value is checked, and a null list lets the dialog open with
     * only its layout texts and the step 1 date.
     */
    public final void setData(String str, List<VipGoods> list) {
        this.bindGoodsId = str;
        this.goodsList = list;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    @Override
    public void show() {
        boolean noGoodsId;
        String str = this.bindGoodsId;
        if (str != null && !str.equals("")) {
            noGoodsId = false;
        } else {
            noGoodsId = true;
        }
        // A null or empty id returns before super.show(), so the dialog never appears.
        if (noGoodsId) {
            return;
        }
        super.show();
        List<VipGoods> list = this.goodsList;
        if (list != null) {
            Iterator<VipGoods> it = list.iterator();
            VipGoods matched = null;
            // Linear search for the first goods whose id equals bindGoodsId; any later duplicates
            // are ignored.
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                VipGoods next = it.next();

                if (Intrinsics.areEqual(next.getGoodsId(), this.bindGoodsId)) {
                    matched = next;
                    break;
                }
            }
            // With no match the dialog is already open, so it stays up with its step texts
            // unfilled.
            if (matched == null) {
                return;
            }
            TextView mTextView = (TextView) findViewById(ViewIds.tv_step_1_des);

            TextView ttv = findViewById(ViewIds.tv_step_1_des);
            String string = ttv.getContext().getResources().getString(R.string.nq);
            Intrinsics.checkNotNullExpressionValue(string, StringTable.lookup(""));


            String format = Intrinsics.stringPlus(StringTable.lookup(""), matched.getPrice());

            Integer days = Integer.valueOf(matched.getDays());
            Object[] args ={format,days};
            // The R.string.nq template takes two arguments in this order: the prefixed price, then
            // the day count.
            String goodsTip = String.format(string,args);
            Intrinsics.checkNotNullExpressionValue(goodsTip, StringTable.lookup(""));
            mTextView.setText(goodsTip);


            TextView tvStep4Title =  this.findViewById(ViewIds.tv_step_4_title);
            Date date = new Date();
            long time = date.getTime();
            // One day in milliseconds, 86,400,000. Because it is a long, the product below is
            // computed in long. For example, 30 days adds 2,592,000,000 ms, which is more than int
            // can hold.
            long in = 24 * 60 * 60 * 1000;
            date.setTime(time + ( matched.getDays() * in));
            CharSequence format2 = DateFormat.format(StringTable.lookup(""), date);
            tvStep4Title.setText(format2);

            // step 4 shows the price of the goods this one is bound to, if any
            GoodsExtra extra = matched.getExtra();
            String boundGoodsId = extra == null ? null : extra.getBindGoodsId();
            if (boundGoodsId == null) {
                return;
            }
            // A second pass over the same list, this time matching the bound goods id.
            Iterator<VipGoods> it2 = list.iterator();
            VipGoods yearGoods = null;
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                VipGoods yearGoods2 = it2.next();
                if (Intrinsics.areEqual(yearGoods2.getGoodsId(), boundGoodsId)) {
                    yearGoods = yearGoods2;
                    break;
                }
            }
            if (yearGoods == null) {
                return;
            }
            TextView tvStep4Des =  this.findViewById(ViewIds.tv_step_4_des);
            String string2 = ((TextView) findViewById(ViewIds.tv_step_4_des)).getContext().getResources()
                    .getString(R.string.nu);
            Intrinsics.checkNotNullExpressionValue(string2, StringTable.lookup(""));

            String format3 = Intrinsics.stringPlus(StringTable.lookup(""), yearGoods.getPrice());

            Object[] formatArgs = {format3};

            // The R.string.nu template takes a single argument: the bound goods' prefixed price.
            String completed = String.format(string2,formatArgs);
            Intrinsics.checkNotNullExpressionValue(completed, StringTable.lookup(""));
            tvStep4Des.setText(completed);
        }
    }


}
