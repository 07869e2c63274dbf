/*
 * Extends the base event with eight more fields, which build() appends to the Bundle produced by
 * the base class. As in the base class, the seven strings are put even when null, while width is
 * put only after setWidth has been called.
 */
package sdk.core.report.params;

import sdk.core.internal.stats.EventParams;

/** An ad statistics event with the extra fields of the range-config checks (header, hint, caption, icon, color, text, link, width). */
public class ExtraParams extends EventParams {
    private String header;
    private String hint;
    private String caption;
    private String icon;
    private String color;
    private String text;
    private String link;
    /**
     * Boxed so that "never set" (null) differs from a width of 0. Because setWidth takes a
     * primitive, a width cannot be cleared once it is set.
     */
    private Integer width;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public Event build() {
        // Keys are added to the base Bundle, so a name used here would replace a base key of the
        // same name. None of the eight names here clash with the base keys.
        Event event = super.build();
        event.values.putString("header", header);
        event.values.putString("hint", hint);
        event.values.putString("caption", caption);
        event.values.putString("icon", icon);
        event.values.putString("color", color);
        event.values.putString("text", text);
        event.values.putString("link", link);
        if (width != null) {
            event.values.putInt("width", width);
        }
        return event;
    }
}
