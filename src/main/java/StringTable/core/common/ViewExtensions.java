/*
 * Static helpers for views. setSafeClick and setClickIfNotFast each install a click listener that
 * routes every tap through a static method, and that method runs the caller's handler only when
 * Throttle.checkDefaultInterval() returns true. setClickableSpans loads a string resource,
 * attaches a ClickableSpan to each listed substring, can optionally recolour those substrings, and
 * then enables link handling on the TextView.
 */
package StringTable.core.common;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import java.util.List;

import StringTable.common.util.Throttle;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViewExtensions {
    public static final ViewExtensions INSTANCE = new ViewExtensions();

    /**
     * Drops the click, without queuing it, when Throttle.checkDefaultInterval() is false. Passes
     * the view the listener was set on rather than the clicked view argument.
     */
    public static final void onSafeClick(Function1 $onClick, View $this_setOnDoubleClick, View view) {
        Intrinsics.checkNotNullParameter($onClick, "$onClick");
        Intrinsics.checkNotNullParameter($this_setOnDoubleClick, "$this_setOnDoubleClick");
        if (Throttle.checkDefaultInterval()) {
            $onClick.invoke($this_setOnDoubleClick);
        }
    }

    /**
     * Unlike onSafeClick, this forwards the view argument received by the listener unchanged. A
     * tap that fails the throttle check is dropped.
     */
    public static final void onClickIfNotFast(View.OnClickListener $onClickListener, View view) {
        Intrinsics.checkNotNullParameter($onClickListener, "$onClickListener");
        if (Throttle.checkDefaultInterval()) {
            $onClickListener.onClick(view);
        }
    }

    /**
     * Replaces any existing click listener on the view and returns the same view for chaining. The
     * handler receives the view typed as T.
     */
    public final <T extends View> T setSafeClick(final T view, final Function1<? super T, Unit> onClick) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                ViewExtensions.onSafeClick(onClick, view, view2);
            }
        });
        return view;
    }

    /**
     * Same throttling as setSafeClick, but takes a plain View.OnClickListener. It also replaces
     * any existing listener and returns the receiver.
     */
    public final <T extends View> T setClickIfNotFast(T t, final View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ViewExtensions.onClickIfNotFast(onClickListener, view);
            }
        });
        return t;
    }

    /**
     * Spans are paired by position: the i-th text resource gets the i-th ClickableSpan. Each text
     * is located at its first case-sensitive occurrence in the full string, so it is expected to
     * occur there. For example, in "Read the Terms" the text "Terms" gives start 9 and end 9 + 5 =
     * 14.
     */
    public final <T extends TextView> void setClickableSpans(T t, @StringRes int i, List<Integer> clickTextResList, List<ClickableSpan> clickCallbackList, Integer num) {
        Intrinsics.checkNotNullParameter(t, "<this>");
        Intrinsics.checkNotNullParameter(clickTextResList, "clickTextResList");
        Intrinsics.checkNotNullParameter(clickCallbackList, "clickCallbackList");
        String string = t.getContext().getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(text)");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(string);
        // Runs after the full string is loaded but before any span is set, so a size mismatch
        // leaves the TextView untouched.
        if (clickCallbackList.size() != clickTextResList.size()) {
            throw new IllegalArgumentException("点击文本与点击响应事件数量要求一致");
        }
        int i2 = 0;
        for (Object obj : clickTextResList) {
            int i3 = i2 + 1;
            // Guard carried over from Kotlin indexed iteration. It throws only if the counter
            // wraps past Integer.MAX_VALUE.
            if (i2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int iIntValue = ((Number) obj).intValue();
            String string2 = t.getContext().getString(iIntValue);
            Intrinsics.checkNotNullExpressionValue(string2, "context.getString(res)");
            int iRQR = StringsKt.indexOf(string, string2, 0, false);
            int length = string2.length() + iRQR;
            // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not
            // absorbed into the span.
            spannableStringBuilder.setSpan(clickCallbackList.get(i2), iRQR, length, 33);
            // num is a colour resource id. When it is null, the clickable text keeps the
            // TextView's own colour.
            if (num != null) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(t.getContext(), num.intValue())), iRQR, length, 33);
            }
            i2 = i3;
        }
        t.setText(spannableStringBuilder);
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight hides the background tint that would otherwise flash over a pressed span.
        t.setMovementMethod(LinkMovementMethod.getInstance());
        t.setHighlightColor(ContextCompat.getColor(t.getContext(), android.R.color.transparent));
    }
}
