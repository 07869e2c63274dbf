/*
 * Holds mutable drawing settings for a card: three corner radii, stroke color, shadow offset and
 * color, elevation and two translucent colors. The radii are converted from 8 dp to whole pixels
 * once, at construction, using the system display density. Most fields are read through getters,
 * and only the stroke and shadow have setters. All fields are also public and can be written
 * directly.
 */
package StringTable.common.ui.widget.style;

import android.graphics.Color;

import StringTable.common.ui.widget.util.DimensionUtils;

public final class CardStyle {

    public  float cornerRadiusTopLeft = DimensionUtils.dpToPx(8F);
    public  float cornerRadiusTopRight = DimensionUtils.dpToPx(8F);
    public  float cornerRadiusBottomLeft = DimensionUtils.dpToPx(8F);
    /**
     * These three start at 0 until set, and a color of 0 is fully transparent.
     */
    public int strokeColor;
    public float shadowOffset;
    public int shadowColor;

    /**
     * parseColor reads #AARRGGBB, so 8C is the alpha byte: 140 of 255, about 55% opacity.
     */
    public int primaryColor = Color.parseColor("#8C18171C");
    public int secondaryColor = Color.parseColor("#8C6C6D72");
    public int elevation = 0;

    public final int getPrimaryColor(){
        return primaryColor;
    }

    public final int getSecondaryColor(){
        return secondaryColor;
    }

    public final void setShadowOffset(float offset){
        shadowOffset = offset;
    }

    public final void setShadowColor(int color){
        shadowColor = color;
    }

    public final int getShadowColor(){
        return shadowColor;
    }

    public final float getShadowOffset(){
        return shadowOffset;
    }

    public final float getCornerRadiusTopRight(){
        return cornerRadiusTopRight;
    }
    public final float getCornerRadiusTopLeft(){
        return cornerRadiusTopLeft;
    }
    public final float getCornerRadiusBottomLeft(){
        return cornerRadiusBottomLeft;
    }

    public final int getElevation(){
        return elevation;
    }

    public final int getStrokeColor(){
        return strokeColor;
    }

    public final void setStrokeColor(int color){
        strokeColor = color;
    }

}
