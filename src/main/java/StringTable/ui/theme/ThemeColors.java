/*
 * An immutable set of six panel colours, passed once to the constructor and read straight from
 * public final fields.
 */
package StringTable.ui.theme;

/**
 * Colours of the emoji panel; highlightColor marks emojis that have skin-tone variants.
 */
public final class ThemeColors {
    /**
     * The colours are boxed Integers, so any of them may be null; the constructor stores whatever
     * it gets without checks.
     */
    public final Integer backgroundColor;
    public final Integer primaryColor;
    public final Integer highlightColor;
    public final Integer dividerColor;
    public final Integer textColor;
    public final Integer secondaryTextColor;

    public ThemeColors(Integer backgroundColor, Integer primaryColor, Integer highlightColor,
                       Integer dividerColor, Integer textColor, Integer secondaryTextColor) {
        this.backgroundColor = backgroundColor;
        this.primaryColor = primaryColor;
        this.highlightColor = highlightColor;
        this.dividerColor = dividerColor;
        this.textColor = textColor;
        this.secondaryTextColor = secondaryTextColor;
    }
}
