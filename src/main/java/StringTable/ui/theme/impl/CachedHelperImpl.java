/*
 * Supplies the emoji panel's groups and pictures. getGroups parses the asset on first use and
 * keeps the list for every later call. loadDrawable renders an emoji's text onto a fresh square
 * bitmap on each call, with no cache.
 */
package StringTable.ui.theme.impl;

import StringTable.ui.theme.CachedHelper;
import app.data.model.Annotation2;
import sdk.base.app.AppContext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.json.JSONArray;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Emoji set read once from the asset emoji_groups.json (one string of space-separated emojis per
 * group, in the order of R.array.emoji_group); each emoji is drawn from its characters.
 */
public final class CachedHelperImpl implements CachedHelper {
    private static final int SIZE_PX = 96;
    private List<Group> groups;

    /**
     * This is synchronized so two first calls cannot both parse the asset. A failed parse leaves
     * groups null, so the next call tries again.
     */
    @Override
    public synchronized List<Group> getGroups() {
        if (groups == null) {
            List<Group> loaded = new ArrayList<>();
            try (InputStream in = AppContext.getContext().getAssets().open("emoji_groups.json")) {
                JSONArray array = new JSONArray(new String(readAll(in), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    List<Annotation2> emojis = new ArrayList<>();
                    // The group string is trimmed, then split on runs of spaces; a blank group
                    // string yields one entry with empty text.
                    for (String text : array.getString(i).trim().split(" +")) {
                        emojis.add(new Annotation2(text));
                    }
                    loaded.add(new Group(emojis));
                }
            } catch (Exception e) {
                // A missing asset or bad JSON reaches the caller as an unchecked exception.
                throw new IllegalStateException("emoji_groups.json", e);
            }
            groups = loaded;
        }
        return groups;
    }

    @Override
    public Drawable loadDrawable(Annotation2 emoji, Context context) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE_PX, SIZE_PX, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text size is 80% of the side, 76.8 px.
        paint.setTextSize(SIZE_PX * 0.8f);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centres the glyph vertically. Ascent is negative, so ascent -70 and descent 18 give 48 +
        // 26 = 74.
        float baseline = SIZE_PX / 2f - (metrics.ascent + metrics.descent) / 2f;
        new Canvas(bitmap).drawText(emoji.getText(), SIZE_PX / 2f, baseline, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Stops when read returns -1 at end of stream (or 0).
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
