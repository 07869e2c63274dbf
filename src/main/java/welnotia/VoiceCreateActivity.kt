/*
 * Screen where the user types or dictates a text prompt, picks one style from the group passed in
 * the launching intent and one of three picture scales, then hands everything to CreatingActivity.
 * onCreate wires the views in initViews before initData fills the two lists. Dictation flows from
 * the press handler to SpeechToTextHelper, whose successful result is posted through LiveData and
 * inserted at the cursor. Selection state is kept both in the entity flags and in selectedStyle
 * and selectedScale, which are compared by identity. Starting creation snapshots the window into
 * CreatingActivity.bitmap, which onDestroy clears.
 */
package welnotia

import kotlinx.coroutines.Dispatchers
import com.ai.utils.common.NetworkUtils
import com.ai.report.EventReporter as Analytics
import app.common.base.BaseActivity
import app.draw.item.ShapeItem
import app.draw.item.ThumbnailItem
import com.ai.permission.check.util.PermissionUtils as PermissionHelper
import app.resource.model.ResourceGroup as ClassifyInfo
import app.resource.model.StyleInfo
import app.main.entity.CreatePictureScaleItemEntity
import app.main.entity.CreatePictureStyleItemEntity
import app.main.entity.PictureScale
import app.config.create.CreateConfig
import StringTable.core.common.ViewExtensions as ClickHelper
import com.ai.ui.TextWatcherAdapter
import StringTable.common.ui.adapter.MultiTypeAdapter as TypedListAdapter
import app.feature.ui.dialog.ConfirmDialog
import app.common.permission.PermissionRequester
import StringTable.common.util.Throttle
import StringTable.common.util.SafeToast
import com.ai.util.SpeechToTextHelper
import app.main.util.ViewSnapshot
import com.tortevia.wallpaperaccts.R
import app.ui.touch.SwipeCancelTouchListener

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VoiceCreateActivity : BaseActivity() {
    /**
     * Each adapter renders one entity type through a binder whose click callback goes to the
     * matching selection method below.
     */
    private val styleAdapter = TypedListAdapter().also {
        it.registerBinder(CreatePictureStyleItemEntity::class.java, ThumbnailItem(::onStyleItemSelected))
    }

    private val scaleAdapter = TypedListAdapter().also {
        it.registerBinder(CreatePictureScaleItemEntity::class.java, ShapeItem(::onScaleItemSelected))
    }
    private lateinit var pressSpeechButton: View
    private lateinit var pressSpeechButtonBg: View
    private lateinit var smallPressSpeechButton: ImageView
    private lateinit var lottieAnimationView: LottieAnimationView
    private lateinit var speechToTextHelper: SpeechToTextHelper
    private lateinit var lottieAnimationCancelView: LottieAnimationView

    /**
     * Runs after every edit and keeps the counter, the over-limit error view and the small
     * dictation button in step with the text length.
     */
    private val textWatcher = object : TextWatcherAdapter() {
        override fun afterTextChanged(editable: Editable?) {
            super.afterTextChanged(editable)
            if (editable == null) return
            // Length counts UTF-16 chars. With 301 chars the error view shows and the button ends
            // disabled once both blocks below have run. With 300 chars the error hides and the
            // button ends enabled.
            val length = editable.toString().length
            if (length > 300) {
                errorView.visibility = View.VISIBLE
                currentCountView.setTextColor(
                    ContextCompat.getColor(
                        this@VoiceCreateActivity,
                        R.color.cl
                    )
                )
                smallPressSpeechButton.isEnabled = true
            } else {
                errorView.visibility = View.GONE
                currentCountView.setTextColor(
                    ContextCompat.getColor(
                        this@VoiceCreateActivity,
                        R.color.bt
                    )
                )
                smallPressSpeechButton.isEnabled = false
            }
            // 文本超出限制时语音按钮不可用，否则可用
            if (smallPressSpeechButton.isEnabled && length > 300) {
                smallPressSpeechButton.isEnabled = false
            } else if (!smallPressSpeechButton.isEnabled && length <= 300) {
                smallPressSpeechButton.isEnabled = true
            }
            currentCountView.text = length.toString()
        }
    }

    private var classifyInfo: ClassifyInfo? = null
    private lateinit var styleRecyclerView: RecyclerView
    private var selectedStyle: CreatePictureStyleItemEntity? = null
    private var selectedScale: CreatePictureScaleItemEntity? = null
    private lateinit var currentCountView: TextView
    private lateinit var errorView: View
    private lateinit var editText: EditText
    /**
     * Created in setupSpeechPressHandler. appendRecognizedText calls reset on it after each
     * recognized result.
     */
    private var pressSpeechTouchHandler: SwipeCancelTouchListener? = null
    /**
     * Runs the create coroutine on the main thread. It is cancelled in onDestroy, which also
     * cancels a creation launch still in progress.
     */
    private val createScope = MainScope()


    override fun getLayoutId(): Int {
        return R.layout.az
    }


    @SuppressLint("ClickableViewAccessibility")
    fun initViews() {
        speechToTextHelper = SpeechToTextHelper(this)
        // Results reach the text field through LiveData, so the callback may post from any thread.
        // The observer runs on the main thread and only while this activity is at least started.
        // Failed results are dropped here.
        val speechResultLiveData = MutableLiveData<String>()
        speechResultLiveData.observe(this) { appendRecognizedText(it) }
        speechToTextHelper.setResultCallback { failed, strTag, text ->
            if (!failed) {
                speechResultLiveData.postValue(text)
            }
        }
        editText = findViewById<EditText>(R.id.i1).also {
            it.addTextChangedListener(textWatcher)
        }
        currentCountView = findViewById(R.id.g3)
        findViewById<ImageView>(R.id.em).setOnClickListener {
            // Throttle ignores rapid repeat taps. Clearing the text also fires the watcher, which
            // resets the counter to 0.
            if (Throttle.checkDefaultInterval())
                editText.setText("")
        }
        errorView = findViewById(R.id.im)

        findViewById<View>(R.id.x8).setOnClickListener {
            if (Throttle.checkDefaultInterval())
                // Fills the field with a keyword from the create config and replaces any current
                // text.
                editText.setText(CreateConfig.PROVIDER.config.pickVoiceKeyWord())
        }

        findViewById<View>(R.id.fy)

        // The tap runs startCreating, which may still return early on empty text. The click is
        // reported either way.
        ClickHelper.INSTANCE.setSafeClick(findViewById<View>(R.id.fx)) {
            startCreating()
            Analytics.reportClick("CreateStart", pageId = "CreatePage", extraTag = "VoiceCreate")
        }

        pressSpeechButton = findViewById(R.id.us)
        pressSpeechButtonBg = findViewById(R.id.ut)
        // Tapping the panel's backdrop, or the view at c7, closes the press-to-speak panel.
        pressSpeechButtonBg.setOnClickListener {
            hidePressSpeechBg()
        }

        smallPressSpeechButton = findViewById(R.id.a0h)
        findViewById<View>(R.id.c7).setOnClickListener {
            hidePressSpeechBg()
        }

        styleRecyclerView = findViewById(R.id.a1t)
        styleRecyclerView.adapter = styleAdapter

        findViewById<RecyclerView>(R.id.yv).also {
            it.layoutManager =
                LinearLayoutManager(
                    this,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
        }.adapter = scaleAdapter

        lottieAnimationView = findViewById(R.id.qz)
        // An empty listener makes the animation view clickable, so taps on it are consumed and do
        // not reach the views beneath.
        lottieAnimationView.setOnClickListener {
        }
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationView.repeatMode = LottieDrawable.RESTART
        // Both animations loop forever. The swipe callback in setupSpeechPressHandler swaps
        // between the recording one and the cancel one.
        lottieAnimationView.setImageAssetsFolder("lottie/recording/images")
        lottieAnimationView.setAnimation("lottie/recording/data.json")

        lottieAnimationCancelView = findViewById(R.id.qy)
        lottieAnimationCancelView.repeatCount = LottieDrawable.INFINITE
        lottieAnimationCancelView.repeatMode = LottieDrawable.RESTART
        lottieAnimationCancelView.setImageAssetsFolder("lottie/recording_cancel/images")
        lottieAnimationCancelView.setAnimation("lottie/recording_cancel/data.json")
        setupSpeechPressHandler()

        // Touches on these containers hide the keyboard and return false, so scrolling and clicks
        // still go ahead normally.
        findViewById<View>(R.id.yd).setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }
        findViewById<View>(com.kwad.sdk.R.id.scrollView).setOnTouchListener { v, event ->
            hideKeyboard()
            false
        }


    }


    fun initData() {
        // Reads the group put in by startActivity below. Each of its items becomes one unselected
        // style entity, and then the first is marked selected.
        val info = intent.getSerializableExtra("intentKeyInfo") as ClassifyInfo
        classifyInfo = info
        val styleEntityList = mutableListOf<CreatePictureStyleItemEntity>()
        classifyInfo?.let {
            setTitleText(it.name)
            it.items.forEach { item ->
                val label = item.title
                val thumbnailUrl = item.thumbnailUrl
                styleEntityList.add(
                    CreatePictureStyleItemEntity(
                        label,
                        thumbnailUrl,
                        false,
                        item
                    )
                )
            }
            if (styleEntityList.isNotEmpty()) {
                styleEntityList[0].isSelected = true
            }
        }
        // Fewer than 9 styles sit in a 4-column vertical grid, so 8 give two rows of four. With 9
        // or more, they use two horizontal rows that scroll sideways.
        if (styleEntityList.size < 9)
            styleRecyclerView.layoutManager = GridLayoutManager(this, 4, RecyclerView.VERTICAL, false)
        else
            styleRecyclerView.layoutManager =
                GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        styleAdapter.items.addAll(styleEntityList)
        // This is null when there are no style items. It must be the same entity marked selected above,
        // because selection is tracked by identity.
        selectedStyle = styleEntityList.firstOrNull()

        // Square is created selected and stored as selectedScale as the same instance, so the
        // identity checks in onScaleItemSelected match.
        val scaleList = mutableListOf<CreatePictureScaleItemEntity>().also {
            it.add(CreatePictureScaleItemEntity(PictureScale.SQUARE, getString(R.string.iz), true))
            it.add(CreatePictureScaleItemEntity(PictureScale.VERTICAL, getString(R.string.j0), false))
            it.add(CreatePictureScaleItemEntity(PictureScale.LANDSCAPE, getString(R.string.iu), false))
        }
        scaleAdapter.items.addAll(scaleList)
        selectedScale = scaleList[0]
    }

    /**
     * Ignores a tap on the instance already selected. Otherwise it clears the old flag, sets the
     * new one and redraws only the two affected rows.
     */
    private fun onScaleItemSelected(item: CreatePictureScaleItemEntity) {
        if (selectedScale === item) return
        selectedScale?.apply {
            isSelected = false
        }
        item.isSelected = true
        val list = scaleAdapter.items
        // The old position must be looked up before selectedScale is reassigned, or both
        // notifications would hit the new row.
        val oldPosition = list.indexOf(selectedScale!!)
        val newPosition = scaleAdapter.items.indexOf(item)
        selectedScale = item
        scaleAdapter.notifyItemChanged(oldPosition)
        scaleAdapter.notifyItemChanged(newPosition)
    }

    /**
     * Same steps as onScaleItemSelected, for the style list. The old index is taken before
     * selectedStyle moves to the new item.
     */
    private fun onStyleItemSelected(item: CreatePictureStyleItemEntity) {
        if (selectedStyle === item) return
        selectedStyle?.apply {
            isSelected = false
        }
        item.isSelected = true
        val list = styleAdapter.items
        val oldPosition = list.indexOf(selectedStyle!!)
        val newPosition = styleAdapter.items.indexOf(item)
        selectedStyle = item
        styleAdapter.notifyItemChanged(oldPosition)
        styleAdapter.notifyItemChanged(newPosition)
    }

    private fun setupSpeechPressHandler() {
        // Going by their bodies, the first callback starts recording and the second hides the
        // animations and stops recognition. The third swaps between the recording and cancel
        // animations by its flag. The last only hides the animations and does not stop
        // recognition.
        pressSpeechTouchHandler = SwipeCancelTouchListener(
            this,
            start@{
                if (!Throttle.checkDefaultInterval()) return@start
                // Without the audio permission this only requests it, so recording begins on a
                // later press.
                if (checkRecordAudioPermission()) {
                    playRecordingAnimation()
                    startSpeechRecognition()
                }
            },
            {
                hideLottieAnimations()
                stopSpeechRecognition()
            },
            {
                if (it) {
                    // 可取消
                    lottieAnimationCancelView.visibility = View.VISIBLE
                    lottieAnimationView.visibility = View.GONE
                } else {
                    lottieAnimationCancelView.visibility = View.GONE
                    lottieAnimationView.visibility = View.VISIBLE
                }
            },
            {
                hideLottieAnimations()
            }
        )
        pressSpeechButton.setOnTouchListener(pressSpeechTouchHandler)
        // The small button opens the press-to-speak panel only when a network is reported
        // available. Otherwise it shows a toast.
        smallPressSpeechButton.setOnClickListener {
            if (NetworkUtils.isAvailable(this)) {
                showPressSpeechBg()
            } else {
                SafeToast.showResOnUiThread(this, R.string.hb)
            }
        }
    }

    private fun hideLottieAnimations() {
        lottieAnimationView.cancelAnimation()
        lottieAnimationView.visibility = View.GONE
        lottieAnimationCancelView.visibility = View.GONE
        lottieAnimationView.cancelAnimation()
        lottieAnimationCancelView.cancelAnimation()
    }

    /**
     * Both panel helpers return true only when the visibility actually changed. The callers here
     * ignore the result.
     */
    private fun showPressSpeechBg(): Boolean {
        if (pressSpeechButtonBg.visibility != View.VISIBLE) {
            pressSpeechButtonBg.visibility = View.VISIBLE
            return true
        }
        return false
    }

    private fun hidePressSpeechBg(): Boolean {
        if (pressSpeechButtonBg.visibility == View.VISIBLE) {
            pressSpeechButtonBg.visibility = View.GONE
            return true
        }
        return false
    }

    private fun hideKeyboard() {
        if (isKeyboardVisible()) {
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                editText.windowToken,
                0
            )
        }
    }

    private fun startSpeechRecognition() {
        speechToTextHelper.start()
    }

    private fun stopSpeechRecognition() {
        speechToTextHelper.stop()
    }

    /**
     * Treats the keyboard as open when the bottom of the visible frame is above two thirds of the
     * window height. For an 1800 px window with the bottom at 1000, 1200 > 1000 gives true. With
     * the bottom at 1800 it gives false.
     */
    private fun isKeyboardVisible(): Boolean {
        val rootViewHeight = window.decorView.height
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        return rootViewHeight * 2 / 3 > rect.bottom
    }

    private fun playRecordingAnimation() {
        // Returns early when recording is already shown and running, so repeated starts do not
        // restart it. Otherwise it shows the recording view, closes the panel and starts both
        // loops, with the cancel view hidden until the swipe callback shows it.
        if (lottieAnimationView.visibility == View.VISIBLE && lottieAnimationView.isAnimating)
            return
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationCancelView.visibility = View.GONE
        hidePressSpeechBg()
        lottieAnimationView.playAnimation()
        lottieAnimationCancelView.playAnimation()
    }

    /**
     * Called on the main thread for each successful result. Non-empty text gets an ideographic
     * full stop appended unless it already ends with one, so "hi" becomes "hi。".
     */
    private fun appendRecognizedText(strTag: String?) {
        var strTagAppend = strTag
        if (strTagAppend != null && strTagAppend.length > 0) {
            val end = strTagAppend.substring(strTagAppend.length - 1, strTagAppend.length)
            if (!end.equals("。")) {
                strTagAppend = "$strTagAppend。"
            }
            // Inserting at selectionStart keeps the existing text and fires the watcher, so the
            // counter and the limit check update.
            editText.editableText.insert(editText.selectionStart, strTagAppend)
        }
        // These run even for empty text. They end the recording state and reset the press handler
        // for the next press.
        hideLottieAnimations()
        SafeToast.showShortRes(this, R.string.p2)
        pressSpeechTouchHandler?.reset()
    }

    private fun startCreating() {
        val rawPrompt = editText.text
        // With an empty prompt, it forces the keyboard up on the field and shows a hint toast
        // instead of starting.
        if (rawPrompt.isEmpty()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED)
            SafeToast.showShortRes(this, R.string.p1)
            return
        }
        createScope.launch {
            showLoading()
            // The window snapshot is taken off the main thread while a loading indicator shows. It
            // is handed to CreatingActivity through that activity's static bitmap field.
            withContext(Dispatchers.IO) {
                CreatingActivity.bitmap = ViewSnapshot.capture(window?.decorView)
            }
            hideLoading()
            // The text is read again after the snapshot and cut to 500 chars, so 620 chars keep
            // the first 500. This cut is separate from the 300 limit the watcher flags.
            var prompt = editText.text.toString()
            if (prompt.length > 500) {
                prompt = prompt.substring(0, 500)
            }
            // Copies the selected style's fields into a new StyleInfo. The selected scale's value
            // goes as a string in the second slot and null goes in the ninth. With no selected
            // style, all the style fields are null.
            val info = selectedStyle?.info?.styleInfo

            val ratioInfo = selectedScale?.scale?.value?.toString()
            StyleInfo(
                info?.keyWord,
                ratioInfo,
                info?.style,
                info?.guidingForce,
                info?.engine,
                info?.facialEnhancement,
                info?.pictureCorrelation,
                info?.ratio,
                null,
                info?.extra
            ).let { styleInfo ->
                CreatingActivity.startActivity(
                    this@VoiceCreateActivity,
                    type = 0,
                    yijianInfo = styleInfo,
                    loadKind = selectedStyle?.info,
                    keyword = prompt,
                    from = "VoiceCreate"
                )
            }
        }
    }

    /**
     * Returns true only if RECORD_AUDIO is already held. Otherwise it asks PermissionRequester
     * with code 5 and returns false, so no recording starts on this press.
     */
    private fun checkRecordAudioPermission(): Boolean {
        if (PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            return true
        } else {
            PermissionRequester.request(this, 5, "")
            return false
        }
    }

    /**
     * Back is handled in priority order. An active recording is stopped with a toast, then an open
     * press-to-speak panel is closed, then non-empty text asks for confirmation before finishing.
     * Only an empty field falls through to the default back behavior.
     */
    override fun onBackPressed() {
        if (lottieAnimationView.isAnimating) {
            hideLottieAnimations()
            stopSpeechRecognition()
            SafeToast.showShortRes(this, R.string.p2)
        } else if (pressSpeechButtonBg.visibility == View.VISIBLE) {
            pressSpeechButtonBg.visibility = View.GONE
        } else {
            val quitDiscardPrompt = editText.text.isNotEmpty()
            if (quitDiscardPrompt) {
                ConfirmDialog(
                    this,
                    R.string.c2,
                    R.string.c1,
                    R.string.bz,
                    R.string.c0,
                    { dialog -> dialog.cancel() }
                ) { dialog ->
                    dialog.cancel()
                    finish()
                }.show()
            } else {
                super.onBackPressed()
            }
        }
    }

    companion object {

        /**
         * The group travels as a Serializable extra under the same key that initData reads and
         * casts back.
         */
        fun startActivity(context: Context, classifyInfo: ClassifyInfo) {
            Intent(context, VoiceCreateActivity::class.java).apply {
                putExtra("intentKeyInfo", classifyInfo)
            }.also {
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews must run first, because initData sets the style list's layout manager and
        // needs the lateinit views to exist.
        initViews()
        initData()
        Analytics.reportPage("CreatePage", extraTag = "VoiceCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops recognition, cancels any pending creation coroutine and drops the shared snapshot
        // reference.
        stopSpeechRecognition()
        createScope.cancel()
        CreatingActivity.bitmap = null
    }

    override fun onStop() {
        super.onStop()
        // Only the animations are hidden here. Recognition is stopped by the press handler's
        // second callback, by back or by onDestroy.
        hideLottieAnimations()
    }
}
