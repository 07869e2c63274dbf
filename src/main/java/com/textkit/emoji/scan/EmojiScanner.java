/*
 * Reports the emojis in a text as char ranges. The text is split into graphemes with the
 * platform's BreakIterator, and only the first code point of each grapheme is checked against two
 * fixed code point ranges. A grapheme counts as one match however many chars it spans, so each
 * match covers the whole grapheme.
 */
package com.textkit.emoji.scan;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the emojis in a text: each user-perceived character (grapheme) that starts with an emoji
 * code point, with its start and length in chars.
 */
public final class EmojiScanner {
    private EmojiScanner() {
    }

    public static List<Match> findAll(CharSequence text) {
        List<Match> matches = new ArrayList<>();
        // A null text throws a NullPointerException here; an empty text gives an empty list,
        // because next() returns DONE at once.
        String string = text.toString();
        BreakIterator graphemes = BreakIterator.getCharacterInstance();
        graphemes.setText(string);
        for (int start = graphemes.first(), end = graphemes.next(); end != BreakIterator.DONE;
             start = end, end = graphemes.next()) {
            // codePointAt reads a full surrogate pair, so "a" followed by U+1F600 gives graphemes
            // [0,1) and [1,3), and the second one yields Match(1, 2).
            if (isEmoji(string.codePointAt(start))) {
                matches.add(new Match(start, end - start));
            }
        }
        return matches;
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    public static final class Match {
        public final int start;
        public final int length;

        Match(int start, int length) {
            this.start = start;
            this.length = length;
        }

        public int getStart() {
            return start;
        }

        public int getLength() {
            return length;
        }
    }
}
