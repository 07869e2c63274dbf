/*
 * Serializable holder of an index, title, content and author, exposed through getters. The
 * four-argument constructor sets all fields, and the masked constructor fills in defaults for the
 * arguments the mask selects.
 */
package wallpaper.app.preview;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CoupletInfo implements Serializable {

    public String title;

    public String content;

    public String author;

    public int index;

    public final String getTitle() {
        return this.title;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getAuthor() {
        return this.author;
    }

    public final int getIndex() {
        return this.index;
    }

    public CoupletInfo(int i, String str, String str2, String str3) {
        this();
        this.index = i;
        this.title = str;
        this.content = str2;
        this.author = str3;
    }

    /**
     * Bit 1 defaults the index to 0, and bits 2, 4 and 8 default the title, content and author to
     * null. For example, mask 6 keeps the index and author but nulls the title and content.
     */
    public CoupletInfo(int i, String str, String str2, String str3, int i2, DefaultConstructorMarker marker) {
        this((i2 & 1) != 0 ? 0 : i, (i2 & 2) != 0 ? null : str, (i2 & 4) != 0 ? null : str2, (i2 & 8) != 0 ? null : str3);
    }

    public CoupletInfo() {
    }
}
