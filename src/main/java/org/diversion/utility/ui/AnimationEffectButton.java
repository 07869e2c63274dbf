/*
 * A call-to-action text button that starts an endless scale pulse when it is bound to a new
 * non-empty unit id, and cancels that pulse when it leaves the window.
 */
package org.diversion.utility.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** An ad's call-to-action button that pulses once it is bound to the ad unit it advertises for. */
public class AnimationEffectButton extends AppCompatTextView {
    private String unitId;
    private ObjectAnimator pulse;

    public AnimationEffectButton(Context context) {
        super(context);
    }

    public AnimationEffectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindUnitId(String unitId) {
        // An empty id or the id already bound returns at once, so binding the same unit again does
        // not restart the pulse.
        if (TextUtils.isEmpty(unitId) || unitId.equals(this.unitId)) {
            return;
        }
        this.unitId = unitId;
        // The animator is built once and reused. Each cycle grows the button to 106% over 600 ms,
        // then shrinks it back over 600 ms, and repeats until cancelled.
        if (pulse == null) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.06f),
                    PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.06f));
            pulse.setDuration(600L);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulse.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the infinite animation once the view is detached. unitId is kept, so binding the
        // same id afterwards does not start it again.
        if (pulse != null) {
            pulse.cancel();
        }
        super.onDetachedFromWindow();
    }
}
