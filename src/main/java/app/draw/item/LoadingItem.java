/*
 * Renders one of two placeholder rows, chosen by whether a callback was given. With a callback,
 * bind only wires the attach listener. Without one, it sets up a looping Lottie animation that
 * plays while the view is attached and pauses when it is detached. The presence of the callback
 * also picks the layout, so each mode inflates its own layout.
 */
package app.draw.item;

import StringTable.common.ui.adapter.ItemBinder;
import StringTable.common.ui.adapter.ItemViewHolder;

import android.view.View;

import com.tortevia.wallpaperaccts.R;
import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The model is used only for its check. The row shows nothing but the looping animation.
 * Built with a callback: a load-more row in R.layout.bj that runs the
 * callback whenever the row is attached.
 */
public final class LoadingItem extends ItemBinder<Object> {

    public final Function0<Unit> loadingCallback;

    /**
     * A per-instance listener, so it reaches this binder's callback; it is only added when the
     * callback is non-null, so the invoke here never sees null.
     */
    private final View.OnAttachStateChangeListener loadMoreListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view) {
            LoadingItem.this.getLoadingCallback().invoke();
        }

        @Override
        public void onViewDetachedFromWindow(View view) {}
    };

    /**
     * Static and stateless, so a single instance serves all rows; it is only added to the Lottie
     * view, which makes the casts hold.
     */
    private static final View.OnAttachStateChangeListener animationListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View view2) {
            ((LottieAnimationView) view2).playAnimation();
        }

        @Override
        public void onViewDetachedFromWindow(View view2) {
            ((LottieAnimationView) view2).pauseAnimation();
        }
    };

    public LoadingItem() {
        this.loadingCallback = null;
    }

    public LoadingItem(Function0<Unit> callback) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "onLoading");
        this.loadingCallback = callback;
    }

    public final Function0<Unit> getLoadingCallback() {
        return this.loadingCallback;
    }

    @Override
    public void bind(Object model, ItemViewHolder viewHolder) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(model, "model");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        if (loadingCallback != null) {
            // Triggers loading as soon as the placeholder row becomes visible
            viewHolder.itemView.removeOnAttachStateChangeListener(loadMoreListener);
            viewHolder.itemView.addOnAttachStateChangeListener(loadMoreListener);
            return;
        }
        View view = viewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        final LottieAnimationView lottieView = (LottieAnimationView) view.findViewById(R.id.qz);
        // loop forever, restarting from the beginning each time
        lottieView.setRepeatCount(-1);
        lottieView.setRepeatMode(1);
        lottieView.setImageAssetsFolder("loading_ani/images");
        lottieView.setAnimation("loading_ani/data.json");
        // The same remove-then-add step, so repeated binds of a recycled row leave one listener,
        // and play or pause runs once per attach or detach.
        lottieView.removeOnAttachStateChangeListener(animationListener);
        lottieView.addOnAttachStateChangeListener(animationListener);
    }

    @Override
    public int getLayoutId() {
        return loadingCallback == null ? R.layout.b7 : R.layout.bj;
    }
}
