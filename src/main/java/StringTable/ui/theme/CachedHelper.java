package StringTable.ui.theme;

import app.data.model.Annotation2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The emoji set: its groups in keyboard order, and the picture of one emoji.
 */
public interface CachedHelper {
    List<Group> getGroups();

    Drawable loadDrawable(Annotation2 emoji, Context context);

    /** One group of emojis (faces, animals, food, ...). */
    final class Group {
        public final List<Annotation2> emojis;

        public Group(List<Annotation2> emojis) {
            this.emojis = emojis;
        }

        public List<Annotation2> getEmojis() {
            return emojis;
        }
    }
}
