package voice.input.touch

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View

/**
 * Hold-to-talk button: pressing calls [onPressStart]; sliding the finger up off the button turns
 * the press cancelable ([onCancelableChange] reports each change); lifting the finger calls
 * [onFingerUp] (the recording is taken), or [onPressEnd] when the press was cancelable or the
 * touch was cancelled (the recording is dropped). [reset] forgets the current press.
 */
class PressSpeechTouchListener(
    private val context: Context,
    private val onPressStart: () -> Unit,
    private val onPressEnd: () -> Unit,
    private val onCancelableChange: (Boolean) -> Unit,
    private val onFingerUp: () -> Unit
) : View.OnTouchListener {
    private val cancelDistance = 50 * context.resources.displayMetrics.density
    private var pressed = false
    private var cancelable = false
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                cancelable = false
                downY = event.rawY
                onPressStart()
            }
            MotionEvent.ACTION_MOVE -> {
                if (pressed) {
                    val nowCancelable = downY - event.rawY > cancelDistance
                    if (nowCancelable != cancelable) {
                        cancelable = nowCancelable
                        onCancelableChange(nowCancelable)
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                if (pressed) {
                    if (cancelable) onPressEnd() else onFingerUp()
                }
                reset()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (pressed) onPressEnd()
                reset()
            }
        }
        return true
    }

    fun reset() {
        pressed = false
        cancelable = false
    }
}
