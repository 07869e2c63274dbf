/*
 * Draws a row of page-indicator bitmaps. Pages before the current one use defaultBitmap at
 * itemWidth steps, and the current page uses selectedBitmap. Pages after it are shifted right so
 * that the current slot takes startPadding of width instead of itemWidth. onMeasure sizes the view
 * to fit exactly this layout, and onDraw centres each bitmap vertically by its own height.
 */
package welnotia;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.core.widget.indicator.base.BaseIndicatorView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import java.util.LinkedHashMap;

public final class PageCarouselView extends BaseIndicatorView {
    public Bitmap defaultBitmap;
    public Bitmap selectedBitmap;
    public int selectedHeight;
    public int itemWidth;
    public int itemHeight;
    public int startPadding;
    public int itemSpacing;

    /**
     * Default-argument constructor: mask bit 2 replaces attrs with null, and bit 4 replaces
     * defStyleAttr with 0.
     */
    public PageCarouselView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final void drawBitmap(Canvas canvas, int left, int top, Bitmap drawable) {
        if (drawable == null) {
            return;
        }
        canvas.drawBitmap(drawable, left, top, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn for zero or one page, or until both bitmaps are set.
        if (getPageSize() <= 1 || selectedBitmap == null || defaultBitmap == null) {
            return;
        }
        int end = getPageSize() + 1;
        for (int i = 1; i < end; i++) {
            Bitmap bitmap = this.defaultBitmap;
            int currentIndex = i - 1;
            int startX;
            int startY;
            if (currentIndex < getCurrentPosition()) {
                startX = currentIndex * (itemWidth + itemSpacing);
                startY = (getMeasuredHeight() / 2) - (itemHeight / 2);
            } else if (currentIndex == getCurrentPosition()) {
                startX = currentIndex * (itemWidth + itemSpacing);
                startY = (getMeasuredHeight() / 2) - (selectedHeight / 2);
                bitmap = this.selectedBitmap;
            } else {
                // Example with itemWidth 10, itemSpacing 4, startPadding 30 and current page 1:
                // page 0 sits at x 0 and page 1 at x 14. Page 2 sits at 2*4 + 1*10 + 30 = 48.
                startX = (currentIndex * itemSpacing) + ((i - 2) * itemWidth) + startPadding;
                startY = (getMeasuredHeight() / 2) - (itemHeight / 2);
            }
            drawBitmap(canvas, startX, startY, bitmap);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is the right edge of the last item in onDraw's layout. With 3 pages and the
        // numbers above, (3-1)*(4+10) + 30 = 58, which is page 2 at 48 plus itemWidth 10. Height
        // is the taller of the selected and normal item heights.
        setMeasuredDimension((getPageSize() - 1) * (itemSpacing + itemWidth) + startPadding, RangesKt.coerceAtLeast(selectedHeight, itemHeight));
    }

    public PageCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new LinkedHashMap<>();
    }

    public PageCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }
}
