package app.data.model;

import java.util.Collections;
import java.util.List;

/**
 * One emoji of the emoji panel (the emoji item model; other files import it as
 * StringTable.emoji.panel.Annotation2, com.emoji.data.Annotation2, com.vanniktech.emoji.Emoji, ...):
 * its characters and, for skin-tone forms, the base emoji and its variants.
 */
public class Annotation2 {
    public final String text;
    public final List<Annotation2> variants;
    public Annotation2 base;

    public Annotation2(String text) {
        this(text, Collections.<Annotation2>emptyList());
    }

    public Annotation2(String text, List<Annotation2> variants) {
        this.text = text;
        this.variants = variants;
        for (Annotation2 variant : variants) {
            variant.base = this;
        }
    }

    public final String getText() {
        return text;
    }

    /** The emoji without skin tone; an emoji with no base is its own base. */
    public final Annotation2 getBase() {
        return base == null ? this : base;
    }

    public final List<Annotation2> getVariants() {
        return variants;
    }

    @Override
    public String toString() {
        return text;
    }
}
