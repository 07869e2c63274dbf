/*
 * Frame layout that inflates a video player view into itself. When ratio is positive, it stretches
 * every visible child over its own bounds minus four padding fields. With ratio at zero or below,
 * it keeps FrameLayout's normal layout. setRatio requests a new layout, so a changed ratio takes
 * effect on the next pass.
 */
package com.ai.aigc_avatars.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tortevia.wallpaperaccts.R;

public class VideoRatioFrameLayout extends FrameLayout {
    public VideoPlayerView playView;
    public float ratio;
    /**
     * Top strip height kept for callers; the layout code here does not use it.
     */
    public int headHeight;//上边露出来的区域的高度
    /**
     * These padding fields are separate from the View's own padding and default to 0; only
     * layoutChildren reads them.
     */
    public int topPadding;
    public int bottomPadding;
    public int leftPadding;
    public int rightPadding;
    public MeasureFinishListener measureListener;

    public VideoRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_video_ratio_framelayout, this);
        // The cast throws if the inflated video_play view is not a VideoPlayerView.
        playView = (VideoPlayerView) findViewById(R.id.video_play);
    }

    public VideoPlayerView getPlayVideoView() {
        return playView;
    }

    @Override
    public void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the sign of ratio is checked here; its value does not change the child bounds.
        if (ratio > 0) {
            layoutChildren(left, top, right, bottom, false);
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float r) {
        this.ratio = r;
        requestLayout();
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }


    public void setMeasureFinishListener(MeasureFinishListener listener) {
        this.measureListener = listener;
    }

    /**
     * Child bounds are relative to this view. For width 1080 with leftPadding and rightPadding of
     * 20, each child spans 20 to 1060. GONE children are skipped.
     */
    public void layoutChildren(final int left, final int top, final int right,
                               final int bottom, final boolean forceLeftGravity) {
        final int count = getChildCount();
        final int parentLeft = leftPadding;
        final int parentRight = right - left - rightPadding;
        final int parentTop = topPadding;
        final int parentBottom = bottom - top - bottomPadding;
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(parentLeft, parentTop, parentRight, parentBottom);
            }
        }
    }

    public static interface MeasureFinishListener {
    }
}
