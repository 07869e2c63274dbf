package welnotia

import android.Manifest
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.common.permission.PermissionRequester
import com.ai.permission.check.util.PermissionUtils
import com.ai.util.SpeechToTextHelper
import app.ui.touch.SwipeCancelTouchListener

/**
 * Hold-to-talk button: holding it listens through the device's speech recognizer, lifting the
 * finger hands the recognised text to the callback, sliding up off the button cancels (the text
 * is dropped). Without the record permission a press asks for it and listens to nothing.
 */
class SpeechInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private val speechToText = SpeechToTextHelper(context)
    private var resultCallback: ((String) -> Unit)? = null
    private var cancelled = false

    private val pressListener = SwipeCancelTouchListener(
        context,
        {
            cancelled = false
            if (canRecord()) {
                isSelected = true
                speechToText.start()
            }
        },
        {
            isSelected = false
            speechToText.stop()
        },
        { isActivated = it },
        { cancelled = true }
    )

    init {
        speechToText.setResultCallback { failed, _, text ->
            if (!failed && !cancelled && !text.isNullOrEmpty()) {
                resultCallback?.invoke(text)
            }
        }
        setOnTouchListener(pressListener)
    }

    fun setSpeechResultCallback(callback: (String) -> Unit) {
        resultCallback = callback
    }

    /** Forgets the current press, so the next touch starts a new one. */
    fun reset() {
        pressListener.reset()
        isSelected = false
        isActivated = false
    }

    private fun canRecord(): Boolean {
        if (PermissionUtils.hasPermission(context, Manifest.permission.RECORD_AUDIO)) {
            return true
        }
        (context as? Activity)?.let { PermissionRequester.request(it, PermissionRequester.TYPE_RECORD_AUDIO, "") }
        return false
    }
}
