/*
 * Drives a press, swipe up to cancel gesture with five callbacks. DOWN records the start point and
 * fires onDownEvent, and each MOVE checks whether the finger has gone far enough up to be in the
 * cancel zone, telling onCancelAble only when that changes. UP fires onCancelClick if in the zone
 * and then onUpEvent. CANCEL fires only onUpEvent. ignoreTouch starts true and is set again by
 * reset and CANCEL, so UP, MOVE and CANCEL are left unhandled until the next DOWN.
 */
package app.ui.touch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 长按，上滑取消的触摸监听者
 *
 */
public final class SwipeCancelTouchListener implements View.OnTouchListener {

    public final Context context;
    public final Function0<Unit> onDownEvent;
    public final Function0<Unit> onUpEvent;
    /**
     * Called with true on entering the cancel zone and false on leaving it.
     */
    public final Function1<Boolean, Unit> onCancelAble;//param:canCancel
    public final Function0<Unit> onCancelClick;
    /**
     * Holds view-relative coordinates from getX and getY at the last DOWN.
     */
    public final PointF startPoint;

    /**
     * Read once at construction, so later display changes do not alter the threshold.
     */
    public final int screenHeight;
    public boolean ignoreTouch;

    /**
     * UP does not clear this; it is cleared, with a false notification, at the next DOWN.
     */
    public boolean inCancelZone;

    @SuppressWarnings("unchecked")
    public SwipeCancelTouchListener(Context context, Function0<Unit> onDownEvent, Function0<Unit> onUpEvent, Function1<? super Boolean, Unit> onCancelAble, Function0<Unit> onCancelClick) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onDownEvent, "onDownEvent");
        Intrinsics.checkNotNullParameter(onUpEvent, "onUpEvent");
        Intrinsics.checkNotNullParameter(onCancelAble, "onCancelAble");
        Intrinsics.checkNotNullParameter(onCancelClick, "onCancelClick");
        this.startPoint = new PointF();
        this.context = context;
        this.onDownEvent = onDownEvent;
        this.onUpEvent = onUpEvent;
        // The cast narrows the wildcard type so invoke can be given a Boolean directly.
        this.onCancelAble = (Function1<Boolean, Unit>) onCancelAble;
        this.onCancelClick = onCancelClick;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        ignoreTouch = true;
    }

    /**
     * After this, UP, MOVE and CANCEL return false until a new DOWN arrives.
     */
    public final void reset() {
        ignoreTouch = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        // Raw action is compared, so pointer actions match no case and are consumed with no
        // callback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.ignoreTouch = false;
                // Clears a zone left over from the previous gesture so the listener hears false
                // before the new gesture starts.
                if (this.inCancelZone) {
                    this.inCancelZone = false;
                    this.onCancelAble.invoke(false);
                }
                this.startPoint.x = event.getX();
                this.startPoint.y = event.getY();
                this.onDownEvent.invoke();
                break;
            case MotionEvent.ACTION_UP:
                if (this.ignoreTouch) {
                    // Returning false leaves the event unhandled for touches not started by a
                    // tracked DOWN.
                    return false;
                }

                // onCancelClick runs before onUpEvent, and only when the last MOVE was in the
                // zone.
                if (inCancelZone) {
                    onCancelClick.invoke();
                }
                this.onUpEvent.invoke();

                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.ignoreTouch) {
                    return false;
                }
                // Unlike UP, CANCEL never fires onCancelClick and ignores further events until the
                // next DOWN.
                this.ignoreTouch = true;
                this.onUpEvent.invoke();
                break;
            case MotionEvent.ACTION_MOVE:
                //是否满足取消条件
                if (this.ignoreTouch) {
                    return false;
                }
                // Both deltas are positive when the finger has moved left and up from the start
                // point.
                final float xLength = this.startPoint.x - event.getX();
                final float yLength = this.startPoint.y - event.getY();
                // With a screen height of 2000 the threshold is 200; from (500,1000) to (520,750)
                // gives xLength -20 and yLength 250, so it is in the zone, while to (500,850)
                // gives yLength 150, so it is not.
                var newInCancelZone = yLength > xLength && screenHeight * 0.1 < yLength;
                // Notifies only on a change, so repeated moves inside the zone call onCancelAble
                // once.
                if (inCancelZone != newInCancelZone) {
                    inCancelZone = newInCancelZone;
                    onCancelAble.invoke(newInCancelZone);
                }

                break;
        }
        // Returning true for DOWN keeps the rest of the gesture coming to this listener.
        return true;
    }

    public final Context getContext() {
        return this.context;
    }
}
