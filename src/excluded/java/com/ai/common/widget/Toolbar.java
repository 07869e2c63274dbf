/*
 * Title bar that inflates its merged layout, binds back button, title and action area, and reads
 * XML attributes: title color and back icon apply at once, while title, menu, text style and
 * alignment wait in fields until onFinishInflate applies them and fills the action area. Back
 * clicks, from a tap or from performBackClick, reach onClick, which throttles them and calls
 * onBackPressed on the context, so the host must be an Activity.
 */
package com.ai.common.widget;

import StringTable.common.util.Throttle;

import strings.StringDecoder;

import res.Layouts;
import res.ViewIds;
import res.StyleableAttrs;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Toolbar extends RelativeLayout implements View.OnClickListener {
    public ImageView backButton;
    public TextView titleView;
    public LinearLayout actionContainer;

    /**
     * Set by init from XML and read once by onFinishInflate; changing them later does nothing
     * unless the matching setter or populateMenu is called.
     */
    public String title = null;
    public int menuResId = 0;
    public String textStyleAttr = null;

    public String textAlignAttr = null;


    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    /**
     * Clears the action area first so repeated calls don't stack copies, and a menuResId of 0
     * leaves it empty. With attachToRoot true, inflate returns actionContainer itself, so the loop
     * walks every child in the container.
     */
    public final void populateMenu() {
        actionContainer.removeAllViews();
        if (menuResId != 0) {
            ViewGroup menuView = (ViewGroup) LayoutInflater
                    .from(getContext())
                    .inflate(menuResId, actionContainer, true);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View child = menuView.getChildAt(i);
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * Must run after the layout is inflated, or findViewById finds nothing; the back listener goes
     * onBackClicked, then performBackClick, then onClick.
     */
    public final void bindViews() {
        backButton = findViewById(ViewIds.iv_back);
        titleView = findViewById(ViewIds.tv_title);
        actionContainer = findViewById(ViewIds.ll_action);
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, Layouts.merge_toolbar, this);
        bindViews();
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.Toolbar);
        // 0 is the default, so an unset color keeps the layout's color; an explicit fully
        // transparent color is skipped too.
        int sizeOfColor = attributes.getColor(StyleableAttrs.Toolbar_titleTextColor, 0);
        if (sizeOfColor != 0) {
            titleView.setTextColor(sizeOfColor);
        }
        Drawable drawable = attributes.getDrawable(StyleableAttrs.Toolbar_backIcon);
        if (drawable != null) {
            backButton.setImageDrawable(drawable);
        }

        // Only attributes actually present in the XML are visited, so unset ones leave the fields
        // at null or 0.
        for (int index = 0, count = attributes.getIndexCount(); index < count; index++) {
            int attr = attributes.getIndex(index);
            if (attr == StyleableAttrs.Toolbar_title) {
                title = attributes.getString(attr);
            } else if (attr == StyleableAttrs.Toolbar_menu) {
                menuResId = attributes.getResourceId(attr, 0);
            } else if (attr == StyleableAttrs.Toolbar_textStyle) {
                textStyleAttr = attributes.getString(attr);
            } else if (attr == StyleableAttrs.Toolbar_textAlign) {
                textAlignAttr = attributes.getString(attr);
            }
        }
        attributes.recycle();
    }

    @Override
    public void onClick(View v) {
        // Only the back button gets past this check; menu children share this listener but return
        // here.
        if (v != backButton) return;
        if (!Throttle.checkDefaultInterval()) return;
        ((Activity) getContext()).onBackPressed();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setTitleText(title);
        setTextStyle(textStyleAttr);
        setTextAlign(textAlignAttr);
        populateMenu();
    }

    /**
     * Null or the first matched value places the title right of the back button (rule 1 is
     * RIGHT_OF), the second centers it, and any other string leaves the rules as they were. Rules
     * are only added, so a later call keeps earlier ones.
     */
    public void setTextAlign(String align) {
        LayoutParams params = (LayoutParams) titleView.getLayoutParams();
        if (align == null || StringDecoder.decode(new byte[]{}, new byte[]{}).equals(align)) {
            params.addRule(1, ViewIds.iv_back);
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(align)) {
            params.addRule(CENTER_IN_PARENT);
        }
        titleView.setLayoutParams(params);
    }

    /**
     * Only the matched value gives bold; null and any other string reset to normal.
     */
    public void setTextStyle(String textStyle) {
        if (textStyle != null && StringDecoder.decode(new byte[]{}, new byte[]{}).equals(textStyle)) {
            titleView.setTypeface(null, Typeface.BOLD);
        } else {
            titleView.setTypeface(null, Typeface.NORMAL);
        }
    }

    private void onBackClicked(View v) {
        performBackClick();
    }

    /**
     * Triggers back navigation through the same throttle and Activity cast as a real tap.
     */
    public void performBackClick() {
        onClick(backButton);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }
}
