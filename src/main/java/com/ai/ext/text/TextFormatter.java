package com.ai.ext.text;

import android.text.Html;

/** Turns a message resource that carries simple HTML markup (line breaks, bold) into styled text. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static CharSequence format(String text) {
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
    }
}
