/*
 * Square image view that shows an emoji loaded by an EmojiLoadTask. When the emoji's base has
 * variants, it paints a small filled triangle in the bottom-right corner in the theme's highlight
 * color. At most one task is pending: applyEmoji cancels the old task before starting a new one
 * for a different emoji, and detaching from the window cancels it as well. onSizeChanged rebuilds
 * the triangle path, and onDraw fills it once a drawable is present.
 */
package welnotia;

import kotlin.jvm.internal.Intrinsics;

import app.feature.ui.task.EmojiLoadTask;
import app.data.model.Annotation2;
import StringTable.ui.theme.ThemeColors;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public final class EmojiImageView extends AppCompatImageView {
    public final Point anchorPoint;
    public Annotation2 currentEmoji;
    public EmojiLoadTask pendingTask;
    public final Paint paint;
    public final Path clipPath;
    public boolean showPath;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    public EmojiImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        paint = fillPaint;
        clipPath = new Path();
        anchorPoint = new Point();
    }

    /**
     * The field is cleared even when no task exists, so calling this twice is harmless.
     */
    public final void cancelPendingTask() {
        EmojiLoadTask task = pendingTask;
        if (task != null) {
            task.cancelLoad();
        }

        pendingTask = null;
    }

    public final void applyEmoji(ThemeColors theming, Annotation2 emoji, Object placeholderListener) {
        Intrinsics.checkNotNullParameter(theming, "theming");
        Intrinsics.checkNotNullParameter(emoji, "emoji");
        Paint targetPaint = paint;
        Integer color = theming.highlightColor;
        // This throws if the theme has no highlight color. The paint color is refreshed even when
        // the emoji is unchanged.
        Intrinsics.checkNotNull(color);
        targetPaint.setColor(color);
        this.postInvalidate();
        // Emojis are compared with equals. For the same emoji only the color changes, and the
        // image and task are left alone.
        if (!Intrinsics.areEqual(emoji, currentEmoji)) {
            // The old image is cleared at once. With no drawable, onDraw also skips the triangle
            // until the new image arrives.
            this.setImageDrawable(null);
            currentEmoji = emoji;
            showPath = !emoji.getBase().getVariants().isEmpty();
            cancelPendingTask();
            pendingTask = new EmojiLoadTask(this);
            EmojiLoadTask task = pendingTask;
            if (task != null) {
                task.loadEmoji(emoji);
            }

        }
    }

    public final View.OnClickListener getClickListener() {
        return clickListener;
    }

    public final void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public final View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public final void setLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelPendingTask();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // The triangle is drawn only when the emoji has variants and an image is loaded.
        if (showPath) {
            if (this.getDrawable() != null) {
                canvas.drawPath(clipPath, paint);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width, which keeps the view square whatever height the
        // parent offers.
        int size = this.getMeasuredWidth();
        this.setMeasuredDimension(size, size);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        anchorPoint.x = w;
        Point point = anchorPoint;
        // Integer division runs before the multiplication. For w=h=120 the anchor is (120,100),
        // and the path runs (120,100) → (120,120) → (100,120) and back, a right triangle with legs
        // of 20 in the corner.
        point.y = h / 6 * 5;
        clipPath.rewind();
        clipPath.moveTo((float) point.x, (float) anchorPoint.y);
        clipPath.lineTo((float) w, (float) h);
        clipPath.lineTo((float) (w / 6 * 5), (float) h);
        clipPath.close();
    }
}
