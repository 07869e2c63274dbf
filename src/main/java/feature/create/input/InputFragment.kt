/*
 * Shows the prompt field and feeds each text change and each spoken insert into the activity's
 * shared CreateViewModel. On submit, it looks up an optional style off the main thread, then
 * starts CreatingActivity with a screenshot of the window. Params left unset by applyCreateParams
 * fall back to the voice type and an empty StyleInfo.
 */
package feature.create.input

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.data.repository.ResourceRepository
import app.main.util.ViewSnapshot
import app.network.request.upload.ApiException
import app.resource.model.StyleInfo
import app.resource.model.WallpaperResource
import StringTable.common.util.SafeToast
import com.ai.ui.TextWatcherAdapter
import com.app.viewmodel.CreateViewModel
import com.tortevia.wallpaperaccts.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import welnotia.CreatingActivity

/**
 * The prompt field of the create container (cn.welnotia.activity.CreateContainerActivity): typed
 * and spoken text go into one field; [onPromptClick] sends it to [CreatingActivity] with the
 * create params a create:// link gave (type, the play-way sub id as topicId, the style's id).
 */
class InputFragment : Fragment() {
    companion object {
        fun newInstance() = InputFragment()
    }

    /**
     * Read only in onViewCreated, so it must be set before the view is created.
     */
    var autoFocus = false
    private var type: String? = null
    private var topicId: String? = null
    private var styleId: String? = null
    private var editText: EditText? = null

    /**
     * Scoped to the activity, so each read returns the same instance that the activity's other
     * fragments use.
     */
    private val viewModel: CreateViewModel
        get() = ViewModelProvider(requireActivity())[CreateViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.createx_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val edit = view.findViewById<EditText>(R.id.createx_prompt)
        // Kept for onSpeechResult and onPromptClick; while it is null, speech is dropped and a
        // submit shows the empty-prompt toast.
        editText = edit
        edit.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(editable: Editable?) {
                viewModel.onPromptChanged(editable?.toString().orEmpty())
            }
        })
        if (autoFocus) {
            edit.requestFocus()
        }
    }

    fun applyCreateParams(type: String?, topicId: String?, styleId: String?) {
        this.type = type
        this.topicId = topicId
        this.styleId = styleId
    }

    /** Puts the spoken text at the cursor. */
    fun onSpeechResult(text: String) {
        val edit = editText ?: return
        // selectionStart is -1 when the field has no cursor; it is clamped to 0, so the text then
        // goes at the start.
        edit.editableText.insert(edit.selectionStart.coerceAtLeast(0), text)
        viewModel.onSpeechTaken()
    }

    fun onPromptClick() {
        val prompt = editText?.text?.toString().orEmpty()
        // Whitespace-only prompts are rejected as well as empty ones.
        if (prompt.isBlank()) {
            SafeToast.showShortRes(requireContext(), R.string.p1)
            return
        }
        val activity = requireActivity()
        lifecycleScope.launch {
            // The repository lookup may fetch from the network, so it runs on IO; the snapshot and
            // the activity start run back on the main thread, and the block ends if the fragment's
            // lifecycle is destroyed.
            val style = withContext(Dispatchers.IO) { findStyle() }
            // CreatingActivity gets the snapshot through a static field, set just before it
            // starts.
            CreatingActivity.bitmap = ViewSnapshot.capture(activity.window?.decorView)
            CreatingActivity.startActivity(
                activity,
                type = type?.toIntOrNull() ?: CreatingActivity.TYPE_VOICE,
                yijianInfo = style?.styleInfo ?: StyleInfo(),
                loadKind = style,
                keyword = prompt,
                from = "CreateContainer"
            )
        }
    }

    /** The link's style: item [styleId] among the classifies of play-way [topicId]; null when not named or not found. */
    private fun findStyle(): WallpaperResource? {
        // For example, topicId "12" gives 12, while null or "x" returns null without touching the
        // repository.
        val subId = topicId?.toIntOrNull() ?: return null
        // The cached entry is used before a fetch; only ApiException becomes null, and other
        // exceptions propagate.
        val groups = try {
            (ResourceRepository.findById(subId) ?: ResourceRepository.fetchResources(subId)).data
        } catch (e: ApiException) {
            null
        }
        // The groups' item lists are joined in order, for example [[a,b],[c]] becomes [a,b,c], and
        // the first item whose id matches is returned.
        return groups?.flatMap { it.items }?.firstOrNull { it.id == styleId }
    }
}
