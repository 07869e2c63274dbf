/*
 * Resolves the link strings and formats them into the template. It then finds each link's text in
 * the result, left to right, and wraps it in a LinkSpan that forwards clicks to the caller's span
 * and recolours it. The TextView gets a link movement method so the spans receive taps.
 */
package app.main.text;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Builds a text from a format string whose arguments are link texts, and makes each link text
 * clickable with its span (in the given colour when one is given).
 */
public final class SpanHelper {
    public static final SpanHelper INSTANCE = new SpanHelper();

    private SpanHelper() {
    }

    public final void setClickableText(TextView textView, int formatRes, List<Integer> linkRes,
                                       List<ClickableSpan> spans, Integer colorRes) {
        Context context = textView.getContext();
        Object[] links = new Object[linkRes.size()];
        for (int i = 0; i < links.length; i++) {
            links[i] = context.getString(linkRes.get(i));
        }
        // The link strings fill the format arguments in list order, so each link text appears
        // inside the formatted text.
        String text = context.getString(formatRes, links);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = 0;
        // Links and spans are paired by index, and extra entries on either side are ignored.
        for (int i = 0; i < links.length && i < spans.size(); i++) {
            String link = (String) links[i];
            // The search starts after the previous match, so a repeated link text maps to the next
            // occurrence. A link that is not found is skipped together with its span, and from
            // stays where it was.
            int start = text.indexOf(link, from);
            if (start < 0) {
                continue;
            }
            int end = start + link.length();
            builder.setSpan(new LinkSpan(spans.get(i), colorRes == null ? null
                    : ContextCompat.getColor(context, colorRes)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = end;
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight colour of 0 is fully transparent, so no background flashes when a link is
        // tapped.
        textView.setHighlightColor(0);
    }

    /** Forwards clicks to the caller's span and draws the link in the chosen colour. */
    private static final class LinkSpan extends ClickableSpan {
        private final ClickableSpan target;
        private final Integer color;

        LinkSpan(ClickableSpan target, Integer color) {
            this.target = target;
            this.color = color;
        }

        @Override
        public void onClick(View widget) {
            target.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // super applies the theme's link colour and underline; the chosen colour then replaces
            // it, and the underline is always removed.
            super.updateDrawState(paint);
            if (color != null) {
                paint.setColor(color);
            }
            paint.setUnderlineText(false);
        }
    }
}
