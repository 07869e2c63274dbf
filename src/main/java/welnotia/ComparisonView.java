/*
 * Shows a title, two side texts stacked one character per line, an optional description, a small
 * image on each side, a center image and an optional pair of comparison images loaded with Glide.
 * The constructor inflates one layout, adds it as the frame's child and holds each part in a final
 * field. setContent then fills those parts from a NewYearCouplet. When a layout pass changes the
 * bounds, onLayout passes the screen x of the left text's left edge and of the right text's right
 * edge to the callback, if one is set.
 */
package welnotia;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import StringTable.core.common.NewYearCouplet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.wallpaperaccts.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

@SuppressLint({"InflateParams"})
public final class ComparisonView extends FrameLayout {
    public final TextView titleTextView;
    public final TextView leftTextView;
    public final TextView rightTextView;
    public final TextView descriptionText;
    public final View leftFuImage;
    public final View rightFuImage;
    public final ImageView centerFuImage;
    public final ImageView compareImage;
    public final ImageView compareCoverImage;
    public Function2<? super Integer, ? super Integer, Unit> onLayoutCallback;


    // The other two constructors pass 0 for the missing style arguments and end here. With a null
    // root and attachToRoot false, the layout_ attributes on the inflated root are not applied,
    // and addView gives it the frame's default params.
    public ComparisonView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutId = R.layout.ey;
        View content = inflater.inflate(layoutId, null, false);
        this.addView(content);
        View found = this.findViewById(R.id.a3b);
        // If the layout lacks this id, the check throws, so a layout missing any of these nine
        // views fails during construction.
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.titleTextView)");
        titleTextView = (TextView) found;
        found = this.findViewById(R.id.q4);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.leftTextView)");
        leftTextView = (TextView) found;
        found = this.findViewById(R.id.xu);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.rightTextView)");
        rightTextView = (TextView) found;
        found = this.findViewById(R.id.q2);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.leftFuImageView)");
        leftFuImage = (View) found;
        found = this.findViewById(R.id.xs);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.rightFuImageView)");
        rightFuImage = (View) found;
        found = this.findViewById(R.id.e1);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.centerFuImageView)");
        centerFuImage = (ImageView) found;
        found = this.findViewById(R.id.f2);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.compareImageView)");
        compareImage = (ImageView) found;
        found = this.findViewById(R.id.f1);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.compareCoverImageView)");
        compareCoverImage = (ImageView) found;
        found = this.findViewById(R.id.gm);
        Intrinsics.checkNotNullExpressionValue(found, "findViewById(R.id.descriptionView)");
        descriptionText = (TextView) found;
    }

    public ComparisonView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public ComparisonView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    // The callback receives the left x first and the right x second.
    public final void setOnLayoutCallback(Function2<? super Integer, ? super Integer, Unit> onLayout) {
        Intrinsics.checkNotNullParameter(onLayout, "onLayout");
        onLayoutCallback = onLayout;
    }

    // Puts every character on its own line so the text reads vertically.
    public final String insertLineBreaks(String text) {
        // index always equals position, so a newline follows every character except the last. For
        // example, "abc" becomes "a\nb\nc". An empty string returns "".
        StringBuilder sb = new StringBuilder();
        int position = 0;
        int index = 0;

        while (position < text.length()) {
            char it = text.charAt(position);
            int nextIndex = index + 1;
            sb.append(it);
            if (index < text.length() - 1) {
                sb.append("\n");
            }
            position++;
            index = nextIndex;
        }

        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "sb.toString()");
        return result;
    }

    // Both compare images keep their current visibility until Glide reports the image ready, and
    // then both are shown. Each callback returns false, so Glide still sets the drawable into
    // compareImage itself. A failed load changes no visibility.
    public final void loadCompareImage(String url) {
        Glide.with((View) this).load(url).addListener((RequestListener) (new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                compareImage.setVisibility(View.VISIBLE);
                compareCoverImage.setVisibility(View.VISIBLE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        })).into(compareImage);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs only when the bounds changed. Coordinates are on screen, not in this view. For
        // example, a left text at x=40 and a right text at x=600 with width 50 give callback(40,
        // 650).
        if (changed) {
            int[] leftItemLocation = new int[2];
            int[] rightItemLocation = new int[2];
            this.leftTextView.getLocationOnScreen(leftItemLocation);
            this.rightTextView.getLocationOnScreen(rightItemLocation);
            Function2<? super Integer, ? super Integer, Unit> callback = this.onLayoutCallback;
            if (callback != null) {
                callback.invoke(leftItemLocation[0], rightItemLocation[0] + this.rightTextView.getWidth());
            }
        }

    }

    public final void setContent(NewYearCouplet newYearChunLian) {
        Intrinsics.checkNotNullParameter(newYearChunLian, "newYearChunLian");
        this.titleTextView.setText((CharSequence) newYearChunLian.getHengPi());
        this.leftTextView.setText((CharSequence) this.insertLineBreaks(newYearChunLian.getShangLian()));
        this.rightTextView.setText((CharSequence) this.insertLineBreaks(newYearChunLian.getXiaLian()));
        String description = newYearChunLian.getDescription();
        // A null description leaves the previous text in place instead of clearing it.
        if (description != null) {
            this.descriptionText.setText((CharSequence) description);
        }

        // One flag controls both side images. GONE also removes them from the layout.
        int visibility = newYearChunLian.getShowSmallFu() ? View.VISIBLE : View.GONE;
        this.leftFuImage.setVisibility(visibility);
        this.rightFuImage.setVisibility(visibility);
        // An empty URL skips the load, so the center image keeps whatever it showed before.
        if (newYearChunLian.getUrl().length() > 0) {
            ((RequestBuilder) Glide.with((View) this)
                    .load(newYearChunLian.getUrl())
                    .optionalCenterCrop())
                    .into(this.centerFuImage);
        }

        // A null compare URL hides both compare images. Otherwise they appear only after
        // loadCompareImage's load succeeds.
        if (newYearChunLian.getCompareUrl() == null) {
            this.compareImage.setVisibility(View.GONE);
            this.compareCoverImage.setVisibility(View.GONE);
        } else {
            this.loadCompareImage(newYearChunLian.getCompareUrl());
        }

    }
}
