/*
 * Shows a dialog anchored to the bottom of the screen and as wide as the screen, with text from a
 * string resource run through TextFormatter; the user can copy that text to the clipboard or close
 * the dialog. onCreateView inflates the layout, keeps the three views in nullable fields and wires
 * them in setupViews. onActivityCreated then sizes the window, which exists only by that point.
 * show is overridden so that it adds the dialog only when it is not already added and the manager
 * is alive.
 */
package GARDETOR.DOBQPOR.copydialog

import com.ai.ext.text.TextFormatter
import StringTable.common.util.SafeToast
import wallpaper.app.util.common.ScreenUtils
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tortevia.wallpaperaccts.R

class CopyTextDialog : DialogFragment() {

    companion object {
        /**
         * Builds an instance with no arguments bundle, so every dialog shows the same resource
         * text.
         */
        fun create(): CopyTextDialog {
            val dialog = CopyTextDialog()
            return dialog
        }
    }

    /**
     * These fields are assigned in onCreateView, and every use goes through ?. because
     * findViewById returns null when the layout lacks the id.
     */
    private var messageView: TextView? = null
    private var copyButton: TextView? = null
    private var closeButton: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.bx, container, false)

        messageView = view.findViewById(R.id.a64)
        copyButton = view.findViewById(R.id.a55)
        closeButton = view.findViewById(R.id.nl)

        val context: Context = view.context

        setupViews(context)
        return view
    }

    @SuppressLint("SetTextI18n")
    private fun setupViews(context: Context) {
        messageView?.setText(
            TextFormatter.format(
                getString(R.string.ap)
            )
        )
        // The listener copies the text shown on screen, which is the TextFormatter output rather
        // than the raw resource. The toast appears only when that text is non-null and
        // setPrimaryClip returned normally, and the dialog is dismissed afterwards in every case.
        copyButton?.setOnClickListener {
            try {
                val text = messageView?.text
                val clipboard: ClipboardManager =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                if (text != null) {
                    val clip = ClipData.newPlainText("Label", text.toString())
                    clipboard.setPrimaryClip(clip);
                    SafeToast.showOnUiThread(
                        context,
                        getString(R.string.oh)
                    )
                }
            } catch (e: Exception) {
            }
            dismissAllowingStateLoss()
        }
        closeButton?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a window the dialog cannot be sized, so it is dismissed instead.
        val window = dialog?.window
        if (window == null) {
            this.dismissAllowingStateLoss()
            return
        }
        val params = window.attributes
        if (params == null) {
            return
        }
        val currentDialog = dialog ?: return
        // The width comes from the screen size, so a 1080-pixel-wide display gives a
        // 1080-pixel-wide dialog, while the height wraps the content.
        val display = ScreenUtils.getScreenSize(currentDialog.context)
        params.width = display.x
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params.gravity = Gravity.BOTTOM
        window.attributes = params
        // The transparent background lets the layout's own background show without the default
        // dialog frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adding a fragment that is already added makes FragmentManager throw, so a repeated show
        // does nothing.
        if (this.isAdded) {
            return
        }
        if (manager.isDestroyed) {
            return
        }
        addDialog(manager, tag)
    }

    private fun addDialog(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        // commitAllowingStateLoss lets show run after the host has saved its state, where commit
        // would throw.
        ft.commitAllowingStateLoss()

    }
}
