/*
 * Overlay view that inflates the white_progress_bar layout into itself. It is shown or hidden
 * through show and hide, which keep the public visible flag in step with the view's visibility.
 * Being clickable, it consumes taps while shown, so views beneath it do not receive them.
 */
package com.brilaria.lazyprofit.view;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import strings.StringDecoder;

import com.tortevia.wallpaperaccts.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public final class WhiteProgressBar extends FrameLayout {
    public boolean visible;

    public WhiteProgressBar(final Context context, final AttributeSet attributeSet, final int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(R.layout.white_progress_bar, this);
        this.setClickable(true);
    }

    public WhiteProgressBar(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attributes and forces defStyleAttr to 0: 4 & 2 is 0, so
        // attributeSet passes through, while 4 & 4 is nonzero, so the style becomes 0.
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Bits in mask select default values: 2 for the attribute set, 4 for the style attribute
    public WhiteProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void hide() {
        // The visible flag only tracks calls to show and hide; calling setVisibility directly
        // leaves it stale.
        this.visible = false;
        this.setVisibility(View.GONE);
    }

    public final void show() {
        // Clears any tag on the view when shown, while hide leaves the tag in place.
        this.setTag(null);
        this.visible = true;
        this.setVisibility(View.VISIBLE);
    }

}
