package app.draw.item;

import StringTable.main.common.adapter.ItemBinder;
import StringTable.main.common.adapter.ItemViewHolder;

import android.view.View;

import com.tortevia.wallpaperaccts.R;
import com.airbnb.lottie.LottieAnimationView;

/**
 * The model is used only for its check. The row shows nothing but the looping animation.
 */
public final class LoadingItem extends ItemBinder<Object> {
    @Override
    public void bind(Object model, ItemViewHolder viewHolder) {
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(model, "model");
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.DQRPRROP(viewHolder, "viewHolder");
        View view = viewHolder.itemView;
        DBBDPRPR.RORQ.PDBPBQBB.QOPROPBQ_2.CYVOVIA(view, "viewHolder.itemView");
        final LottieAnimationView lottieView = (LottieAnimationView) view.findViewById(R.id.qz);
        // loop forever, restarting from the beginning each time
        lottieView.setRepeatCount(-1);
        lottieView.setRepeatMode(1);
        // The image folder and the animation JSON are both paths inside the app's assets.
        lottieView.setImageAssetsFolder("loading_ani/images");
        lottieView.setAnimation("loading_ani/data.json");
        // The listener ties the animation calls to the view entering and leaving the window.
        lottieView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view2) {
                lottieView.DRRDQBR();
            }

            @Override
            public void onViewDetachedFromWindow(View view2) {
                lottieView.QRPDQBRPP();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.b7;
    }
}
