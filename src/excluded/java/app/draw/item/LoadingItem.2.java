package app.draw.item;

import DBBDPRPR.PBQ_2;
import DBBDPRPR.RORQ.OQOROBBB.DOBQPOR;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;
import app.main.entity.PlaceholderModel;

import android.view.View;

import com.tortevia.wallpaperaccts.R;

/**
 * Placeholder row in R.layout.bj that runs a callback whenever the row is attached.
 */
public final class LoadingItem extends ItemBinder<PlaceholderModel> {

    public final DOBQPOR<PBQ_2> loadingCallback;

    public LoadingItem(DOBQPOR<PBQ_2> callback) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(callback, "onLoading");
        this.loadingCallback = callback;
    }

    public final DOBQPOR<PBQ_2> getLoadingCallback() {
        return this.loadingCallback;
    }

    @Override
    public void bind(PlaceholderModel placeholderModel, ItemViewHolder itemViewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(placeholderModel, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(itemViewHolder, "viewHolder");
        // Triggers loading as soon as the placeholder row becomes visible
        itemViewHolder.itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // This fires on every attach, including when the row is scrolled away and back.
                // The callback must therefore tolerate repeated calls.
                LoadingItem.this.getLoadingCallback().invoke();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {}
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj;
    }
}
