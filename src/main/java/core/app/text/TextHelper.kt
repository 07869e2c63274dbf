package core.app.text

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/** Text styling for the guide's step counter. */
object TextHelper {
    /** Shows [content] with the characters preStart until preEnd in the colour [preColorRes] (e.g. the "1" of "1/3"). */
    @JvmStatic
    fun highlight(textView: TextView, content: String, preStart: Int, preEnd: Int, preColorRes: Int) {
        val text = SpannableString(content)
        text.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(textView.context, preColorRes)),
            preStart, preEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textView.text = text
    }
}
