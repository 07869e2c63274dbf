/*
 * Turns resource text into tappable links. Each setter loads a full string and two link substrings
 * from resources, attaches a ClickableSpan over each substring through setLinkSpan, and puts the
 * result on a TextView with LinkMovementMethod. Tapping a link calls openLink, which starts
 * RefundApplyActivity with the link's text and an action string from the string table. The two
 * setters differ in their source strings, link color, null guard and highlight handling.
 */
package app.core.vip.helper;

import welnotia.RefundApplyActivity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.tortevia.wallpaperaccts.R;

import strings.codec.table.StringTable;

public class LinkTextHelper {
    /**
     * 设置第一段链接文本。
     */
    public static void setPrimaryLinkText(Context context, TextView textView, int mode) {
        final String text;
        // mode 1 picks text mm and any other value picks mn; both must contain ml and mo, because
        // setLinkSpan looks them up.
        if (mode == 1) {
            text = context.getString(R.string.mm);
        } else {
            text = context.getString(R.string.mn);
        }

        final int bg = R.color.bj;
        final String type = StringTable.get("");
        final String sortType = StringTable.get("");

        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        String s2 = context.getString(R.string.mo);
        String s1 = context.getString(R.string.ml);

        // Each span draws its substring in color bj, underlined and fake-bold; onClick passes the
        // visible link text as the title.
        setLinkSpan(sb, text, s1, new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                LinkTextHelper.openLink(context, s1, type);
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int color = ContextCompat.getColor(context, bg);
                ds.setColor(color);
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        });

        setLinkSpan(sb, text, s2, new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                LinkTextHelper.openLink(context, s2, sortType);
            }

            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                int color = ContextCompat.getColor(context, bg);
                ds.setColor(color);
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
            }
        });

        // 设置文本、开启点击、移除高亮
        textView.setText(sb);
        // Without a LinkMovementMethod the TextView ignores taps on ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored block the TextView would otherwise draw behind
        // a pressed link.
        textView.setHighlightColor(
                ContextCompat.getColor(
                        context,
                        android.R.color.transparent
                )
        );

    }

    /**
     * 打开链接对应的页面。
     */
    public static void openLink(Context context, String title, String actionDefine) {
        // The extras carry the title, the action string and a false flag under keys from the
        // string table.
        Intent intent = new Intent(context, RefundApplyActivity.class);
        intent.putExtra(StringTable.get(""), title);
        intent.putExtra(StringTable.get(""), actionDefine);
        intent.putExtra(StringTable.get(""), false);
        context.startActivity(intent);
    }

    /**
     * 在 SpannableStringBuilder 中为指定子串设置点击事件。
     * @param sb 要修改的 SpannableStringBuilder
     * @param text 完整文本
     * @param linkText 要链接的子串
     * @param clickableSpan 点击时执行的 Span
     */
    public static void setLinkSpan(SpannableStringBuilder sb, String text, String linkText, ClickableSpan clickableSpan) {
        // Only the first occurrence of linkText is linked. If linkText is absent, indexOf returns
        // -1 and setSpan receives a range starting at -1, which SpannableStringBuilder rejects
        // with an exception.
        int start = text.indexOf(linkText);
        sb.setSpan(clickableSpan, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 设置第二段链接文本。
     */
    public static void setSecondaryLinkText(Context context, TextView textView) {
        // Returns silently on a null context or view; setPrimaryLinkText has no such guard.
        if (context == null || textView == null) return;
        final String text = context.getString(R.string.a7);

        final int linkColorTwo = R.color.bu;
        final String recommend = StringTable.get("");
        final String recommendSecond = StringTable.get("");

        SpannableStringBuilder clickable = new SpannableStringBuilder(text);
        String s2 = context.getString(R.string.o9);
        String s1 = context.getString(R.string.j6);

        // Styled like the primary links but in color bu; the highlight color is left at the
        // TextView's default.
        setLinkSpan(clickable, text, s1, new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                LinkTextHelper.openLink(context, s1, recommend);
            }
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
                ds.setColor(
                        ContextCompat.getColor(
                                context, linkColorTwo
                        )
                );
            }
        });

        setLinkSpan(clickable, text, s2, new ClickableSpan() {
            public void onClick(@NonNull View widget) {
                LinkTextHelper.openLink(context, s2, recommendSecond);
            }
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                ds.setFakeBoldText(true);
                ds.setColor(
                        ContextCompat.getColor(
                                context, linkColorTwo
                        )
                );
            }
        });

        textView.setText(clickable);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
