package app.core.vip.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import org.xml.sax.XMLReader;

/**
 * Tag handler for the goods price HTML (GoodsAdapter): the tags Html knows are handled by Html; a
 * price part wrapped in a tag of its own (for example {@code <small>¥</small>} written as a custom
 * tag) is drawn at the given relative size, 0.6 of the text when none is given.
 */
public final class HtmlTagHandler implements Html.TagHandler {
    public final Context context;
    public final Float relativeSize;

    public HtmlTagHandler(Context context, Float relativeSize) {
        this.context = context;
        this.relativeSize = relativeSize;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("html".equalsIgnoreCase(tag) || "body".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            output.setSpan(new Mark(), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        Mark[] marks = output.getSpans(0, output.length(), Mark.class);
        if (marks.length == 0) {
            return;
        }
        Mark mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        if (start < output.length()) {
            output.setSpan(new RelativeSizeSpan(relativeSize == null ? 0.6f : relativeSize),
                    start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static final class Mark {
    }
}
