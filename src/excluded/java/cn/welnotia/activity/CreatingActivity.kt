/*
 * Shows a waiting screen while one creation request runs, then hands its result on to the detail
 * page or reports an error. onCreate reads the launch extras and paints a blurred copy of the
 * static backgroundBitmap as the window background. It then asks CreatingViewModel either to
 * create from a CreationItem or to load an existing work by id. Progress text, rotating tips and a
 * delayed toolbar fade-in are all driven by the main-thread handler and the estimated duration
 * from the view model. The result, tip and error LiveData observers decide how the screen ends,
 * and both the result and error paths finish the activity.
 */
package cn.welnotia.activity

import kotlinx.coroutines.Dispatchers

import com.app.analytics.page.PageTracker
import com.app.api.model.CreateResult
import com.app.base.BaseActivity
import com.app.bean.ReferenceSource
import com.app.common.net.ApiError
import com.app.common.ui.DensityUtils
import com.app.create.state.CreatingStatus
import com.app.data.state.WorkState
import com.app.event.WorksUpdateEvent
import com.app.model.CreateOptions
import com.app.model.CreationItem
import com.app.model.FormSource
import com.app.model.WorkExtra
import com.app.model.WorkItem
import com.app.pay.launcher.PayPageLauncher
import com.app.user.VipManager
import com.app.util.BlurUtils
import com.app.util.CreateTaskHolder
import com.app.util.ToastUtils
import com.app.viewmodel.CreatingViewModel
import com.app.widget.TipRotator

import welnotia.LottieIconView
import welnotia.TipTextSwitcher

import cn.welnotia.R

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

import java.io.Serializable

/**
 * Back navigation stays blocked until the toolbar fades in, and the progress number only shows 100
 * once a result has arrived.
 */
class CreatingActivity : BaseActivity() {

    /**
     * The helpers take the activity as a parameter, and because they sit in the class's own
     * companion they can reach its private fields and views.
     */
    companion object {
        /**
         * 保存页面一打开占位背景图
         */
        var backgroundBitmap: Bitmap? = null

        /**
         * 从指定的 Activity 中启动创作页面
         *
         * @param activity 启动的父 Activity
         * @param creationType 创作类型，如文字创作、图片创作等
         * @param itemData 当前创作项目数据 (必传)
         * @param idStr 创作ID (可选)
         * @param options 可选参数 (可选，不同项目需要不同类型的参数)
         * @param keyWord 关键词 (可选)
         * @param reference 参考数据 (可选)
         * @param formSource 来源数据 (可选，统计埋点相关字段)
         * @param works 作品信息列表
         * @param currentPosition 当前作品的序号
         * @return 是否成功启动页面
         */
        fun startActivity(
            activity: Activity,
            creationType: Int,
            itemData: CreationItem,
            idStr: String? = null,
            options: CreateOptions? = null,
            keyWord: String? = null,
            reference: ReferenceSource? = null,
            formSource: FormSource? = null,
            works: List<WorkItem>? = null,
            currentPosition: Int? = null
        ): Boolean {
            // The creating flag is set on every launch, before the intent is built.
            CreatingStatus.setCreating(true)
            // This maps the type to the label stored in formSource, for example 2 gives
            // "PhotoCreate", and any type outside 0–3 gives an empty label; startCreate repeats
            // the same mapping for the pay page.
            val source: String = when (creationType) {
                0 -> "TextCreate"
                1 -> "EmojiCreate"
                2 -> "PhotoCreate"
                3 -> "CoupletsCreate"
                else -> ""
            }
            val extra: Intent = Intent(
                activity,
                CreatingActivity::class.java
            )
            extra.putExtra("extra_type", creationType)
            extra.putExtra("extra_id", idStr)
            // The keys extra_arg1 to extra_arg3 are read back in readIntentExtras as CreationItem,
            // CreateOptions and ReferenceSource, in that order.
            extra.putExtra("extra_arg1", itemData)
            extra.putExtra("extra_arg2", options)
            extra.putExtra("extra_arg3", reference)
            extra.putExtra("extra_key_word", keyWord)
            // formSource is changed in place with the type label before it is put into the intent,
            // so the caller's object carries the label too.
            formSource?.setCreateType(source)
            extra.putExtra("form_source", formSource)
            // If the list is not Serializable, the safe cast yields null and the new screen sees
            // no works.
            extra.putExtra("works", works as? Serializable)
            // The boxed Int? is stored as a Serializable value, and a null position comes back as
            // -1 from getIntExtra in onCreate.
            extra.putExtra("currentPosition", currentPosition)
            activity.startActivity(extra)
            activity.overridePendingTransition(
                R.anim.activity_open_slight_enter_animation,
                R.anim.activity_open_out_animation
            )
            // The method always returns true.
            return true
        }

        private fun startProgress(activity: CreatingActivity) {
            // The duration is the estimate plus 3000 ms, and the animator only reaches 99.9, so
            // 100 is written only by handleResult.
            activity.progressAnimator.duration = activity.viewModel.getEstimatedDuration() + 3000
            // 上次刷新文字时的进度，每前进超过 1 才刷新一次
            var lastProgress = 0f
            activity.progressAnimator.addUpdateListener {
                val value: Float = it.animatedValue as Float
                // The text is refreshed only when the value moves more than 1 past the last
                // refresh: a first refresh at 1.2 means the next one needs a value above 2.2.
                if (value - lastProgress > 1) {
                    lastProgress = value
                    activity.updateProgressText(value)
                }
            }
            activity.progressAnimator.start()
        }

        private fun fadeInToolbar(activity: CreatingActivity, toolbar: Toolbar) {
            // toolbarShown is what handleBackPress checks, and it becomes true as soon as the fade
            // starts, not when it ends.
            activity.toolbarShown = true
            toolbar.alpha = 0f
            toolbar.visibility = View.VISIBLE
            activity.toolbarAnimator = ObjectAnimator.ofFloat(toolbar, View.ALPHA, 0f, 1f)
            activity.toolbarAnimator?.duration = 500L
            activity.toolbarAnimator?.start()
        }

        private fun handleError(
            activity: CreatingActivity,
            it: ApiError
        ) {
            // 409 and 40902–40906 share a message, 40901 and 40907 share another, and any code not
            // listed gets the generic failure toast.
            when (it.getCode()) {
                407 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_error_rate_exceed))
                }

                409 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_metion_resource))
                }

                424 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_input_int_error))
                }

                426 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_resource_exist_error))
                }

                604 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_resource_delete))
                }

                40901, 40907 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_resource_big_file))
                }

                40902, 40903, 40904, 40905, 40906 -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_metion_resource))
                }

                else -> {
                    ToastUtils.showShort(activity, activity.getString(R.string.text_create_fail))
                }
            }
            activity.works?.let {
                if (it.isNotEmpty()) {
                    val size = it.size
                    // The work item is marked failed and the update event posted only when
                    // currentPosition points inside a non-empty list; the activity finishes in
                    // every case.
                    if (activity.currentPosition >= 0 && activity.currentPosition < size) {
                        it[activity.currentPosition].setState(WorkState.failed())
                        EventBus.getDefault()
                            .post(
                                WorksUpdateEvent(
                                    works = it,
                                    refresh = true
                                )
                            )
                    }
                }
            }
            activity.finish()
        }

        private fun showTips(
            activity: CreatingActivity,
            it: ArrayList<String>
        ) {
            // Each tips emission builds a new TipRotator and replaces the stored one, and
            // onDestroy stops the one stored last.
            activity.tipRotator = TipRotator(
                activity.tipView,
                it
            )
            activity.tipRotator?.start()
        }

        private fun handleResult(
            activity: CreatingActivity,
            it: CreateResult
        ) {
            // Cancelling first keeps a late animator update from overwriting the final "100.0%".
            activity.progressAnimator.cancel()
            activity.updateProgressText(100f)
            val sourceItem = activity.sourceItem
            // With no sourceItem, for example when the work was only loaded by id, no detail page
            // opens and the screen just finishes.
            if (sourceItem != null) {
                val works = activity.works
                var refresh = false
                // A null or empty works list becomes a single finished item built from the result
                // URL, with refresh true; otherwise the existing list is updated in place and
                // refresh stays false for the detail page.
                val imageList = if (works.isNullOrEmpty()) {
                    refresh = true
                    mutableListOf(
                        WorkItem(
                            type = activity.creatingType,
                            resultUrl = it.getUrl(),
                            state = WorkState.finished(),
                            dataSize = sourceItem.getLabel(),
                            sourceItem = sourceItem,
                            formSource = WorkExtra().apply {
                                setKeyWord(activity.keyWord)
                            }
                        )
                    )
                } else {
                    if (works != null) {
                        val size = works.size
                        // The in-place update happens only when currentPosition is in range; an
                        // out-of-range position still opens the detail page with the unchanged
                        // list.
                        if (activity.currentPosition >= 0 && activity.currentPosition < size) {
                            works[activity.currentPosition].setState(WorkState.finished())
                            works[activity.currentPosition].setResultUrl(it.getUrl())
                            EventBus.getDefault()
                                .post(
                                    WorksUpdateEvent(
                                        works = works,
                                        refresh = true
                                    )
                                )
                        }
                    }
                    works
                }
                if (imageList != null) {
                    AIDetailResultActivity.startActivity(
                        activity,
                        0L,
                        0,
                        true,
                        refresh,
                        imageList,
                        activity.formSource
                    )
                }
            }
            activity.finish()
        }
    }

    /**
     * 当前创作类型，对应4种创作类型：文字创作、图片创作、对联续写、表情包创作
     */
    private var creatingType = -1

    /**
     * 创作项目ID
     */
    private var workId: String? = null

    /**
     * 创作项目来源数据结构
     */
    private var sourceItem: CreationItem? = null

    /**
     * 创作项目选项参数数据结构，根据不同的项目类型，参数不同
     */
    private var extraPayload: CreateOptions? = null

    /**
     * 创作项目参考数据
     */
    private var extraSource: ReferenceSource? = null

    /**
     * 创作项目关键字
     */
    private var keyWord: String? = null

    /**
     * 表单位元数据，统计埋点
     */
    private var formSource: FormSource? = null

    /**
     * 带创作的作品信息列表
     */
    private var works: List<WorkItem>? = null

    /**
     * 当前创作对联的位置
     */
    private var currentPosition = -1

    private lateinit var creatingProgressView: TextView
    private lateinit var lottieAnimationView: LottieIconView
    private lateinit var viewModel: CreatingViewModel

    /**
     * Stays false when there is no toolbar, in which case every back press only shows the loading
     * toast.
     */
    private var toolbarShown = false

    private var toolbarAnimator: ObjectAnimator? = null
    /**
     * The handler runs both startProgressRunnable and the toolbar fade-in task on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val progressAnimator = ValueAnimator.ofFloat(0f, 99.9f)
    private lateinit var tipView: TipTextSwitcher
    private var tipRotator: TipRotator? = null
    /**
     * The runnable is posted once, one second after the extras are read, so the progress listener
     * is added only once.
     */
    private val startProgressRunnable = Runnable {
        startProgress(this)
    }

    override fun isSwipeBackEnabled(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.activity_create

    override fun isTransparentStatusBar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // formSource has to be read before initViews, because initViews binds it into the view
        // model.
        formSource = intent.getSerializableExtra("form_source") as? FormSource
        /**
         * 带创作的作品信息列表
         */
        this.works = intent.getSerializableExtra("works") as? MutableList<WorkItem>
        this.currentPosition = intent.getIntExtra("currentPosition", -1)
        // initViews must run before readIntentExtras, which uses the views and the view model.
        initViews()
        readIntentExtras()
        // Without a bitmap set by the caller the screen closes, even though readIntentExtras has
        // already registered the observers and posted the delayed tasks.
        if (backgroundBitmap == null) {
            finish()
            return
        }
        MainScope().launch {
            // The blur with radius 25 runs on the IO dispatcher, and the grey colour is then drawn
            // over the result through a Canvas, which needs the bitmap returned by BlurUtils to be
            // mutable.
            val blurredDrawable = withContext(Dispatchers.IO) {
                val result = BlurUtils.blur(
                    this@CreatingActivity,
                    backgroundBitmap,
                    25,
                    false
                )
                val canvas = Canvas(result)
                canvas.drawColor(resources.getColor(R.color.background_grey))
                result
            }
            val window = this@CreatingActivity.window
            window?.setBackgroundDrawable(BitmapDrawable(resources, blurredDrawable))
        }
        // first = true lets the first creation skip the pay-page check in startCreate.
        startCreate(first = true)
    }

    private fun initViews() {
        creatingProgressView = findViewById(R.id.progressView)
        lottieAnimationView = findViewById(R.id.lottie_view)
        tipView = findViewById(R.id.tip_content)
        viewModel = ViewModelProvider(this)[CreatingViewModel::class.java]
        viewModel.bindFormSource(formSource)
    }

    private fun readIntentExtras() {
        creatingType = intent.getIntExtra("extra_type", 0)
        workId = intent.getStringExtra("extra_id")
        keyWord = intent.getStringExtra("extra_key_word")
        (intent.getSerializableExtra("extra_arg1") as? CreationItem)?.let {
            sourceItem = it
        }
        (intent.getSerializableExtra("extra_arg2") as? CreateOptions)?.let {
            extraPayload = it
        }
        (intent.getSerializableExtra("extra_arg3") as? ReferenceSource)?.let {
            extraSource = it
        }
        setupTipView()
        // The screen needs either a source item to create from or an id to load; with neither it
        // finishes before any progress, observers or toolbar task are set up.
        if (sourceItem == null && workId == null) {
            finish()
            return
        }
        handler.postDelayed(startProgressRunnable, 1000)
        viewModel.getTips().observe(this, {
            showTips(this, it)
        })
        viewModel.getResult().observe(this, {
            handleResult(this, it)
        })
        viewModel.getError().observe(this, {
            handleError(this, it)
        })
        scheduleToolbarFadeIn()
    }

    private fun setupTipView() {
        // RoundRectShape takes eight values, an x and y radius for each corner, so every corner
        // gets 16 dp, and the null inner rect leaves the shape solid.
        val radius = DensityUtils.dp2px(this, 16f)
        val outerRadius = floatArrayOf(
            radius, radius, radius, radius,
            radius, radius, radius, radius
        )
        val roundRectShape = RoundRectShape(outerRadius, null, outerRadius)
        val drawable = ShapeDrawable(roundRectShape).apply {
            paint.isAntiAlias = true
            // 设置填充样式
            paint.style = Paint.Style.FILL
        }

        val color = ContextCompat.getColor(this, R.color.main_color)
        val grey = ContextCompat.getColor(this, R.color.background_light)

        lottieAnimationView.run {
            // The Lottie animation loops without end from the bundled assets, and onPause and
            // onResume hide and pause it or show and resume it.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            imageAssetsFolder = "lottie/creating/images"
            setAnimation("lottie/creating/data.json")
        }

        drawable.paint.let {
            it.color = grey
        }

        tipView.setTextColor(color)
        tipView.background = drawable
    }

    private fun scheduleToolbarFadeIn() {
        getToolbar()?.let { toolbar ->
            toolbar.visibility = View.GONE
            val task = Runnable { fadeInToolbar(this@CreatingActivity, toolbar) }
            // For an estimate of 10000 ms, the toolbar appears 12 s after launch, while the
            // progress started at 1 s reaches 99.9 at about 14 s.
            handler.postDelayed(task, viewModel.getEstimatedDuration() + 2000)
        }
    }

    override fun onPause() {
        super.onPause()
        lottieAnimationView.visibility = View.INVISIBLE
        lottieAnimationView.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        lottieAnimationView.apply {
            visibility = View.VISIBLE
            resumePlayback()
        }
    }

    /**
     * 开始创作，非会员且 first 为 false 时先跳转支付页
     */
    private fun startCreate(first: Boolean) {
        // A non-empty workId always loads the existing work; otherwise a non-VIP call with first
        // false goes to the pay page with request code 1001, and every other call creates from
        // sourceItem.
        if (workId.isNullOrEmpty()) {
            if (!VipManager.isVip() && !first) {
                PayPageLauncher.open(
                    this,
                    "StartCreate",
                    when (creatingType) {
                        0 -> "TextCreate"
                        1 -> "EmojiCreate"
                        2 -> "PhotoCreate"
                        3 -> "CoupletsCreate"
                        else -> ""
                    },
                    1001,
                    showClose = true,
                    forResult = true
                )
            } else {
                sourceItem?.let {
                    // The held task is cleared before each new create request.
                    CreateTaskHolder.setTask(null)
                    viewModel.create(
                        it,
                        keyWord,
                        extraPayload,
                        creatingType,
                        extraSource,
                        first
                    )
                }
                // 统计埋点
                PageTracker.trackPage(
                    "CreateLoadingPage",
                    formSource?.getSourcePage(),
                    templateId = formSource?.getTemplateId(),
                    funnelDegrade = formSource?.getFunnelDegrade(),
                    payType = if (VipManager.isVip()) {
                        "Paid"
                    } else {
                        "Trial"
                    }
                )
            }
        } else {
            workId?.let {
                viewModel.loadWork(it)
            }
            // 统计埋点
            PageTracker.trackPage(
                "CreateLoadingPage",
                formSource?.getSourcePage(),
                templateId = formSource?.getTemplateId(),
                funnelDegrade = formSource?.getFunnelDegrade(),
                payType = if (VipManager.isVip()) {
                    "Paid"
                } else {
                    "Trial"
                }
            )
        }
    }

    private fun updateProgressText(value: Float) {
        try {
            // For example, 45.678 shows as "45.7%", and any formatting failure is only printed,
            // leaving the old text in place.
            creatingProgressView.text =
                String.format("%.1f", value).plus("%")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 屏蔽系统返回键
    override fun onBackPressed() {}

    /**
     * The toast is shown until the toolbar fade has started; after that, super.onBackPressed()
     * reaches the inherited handler and bypasses the empty override above.
     */
    override fun handleBackPress() {
        if (!toolbarShown) {
            ToastUtils.showRes(this, R.string.creating_call_loading)
            return
        }
        super.onBackPressed()
    }

    override fun finish() {
        // The transition is applied on every finish, including the error, result and pay-cancel
        // paths.
        super.finish()
        overridePendingTransition(
            R.anim.activity_open_slight_enter_animation,
            R.anim.activity_open_out_animation
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the pay page's request code is handled here.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                val isPaySuccess = data?.getBooleanExtra("extra_arg1", false) ?: false
                val isButtonSelect = data?.getBooleanExtra("extra_arg2", false) ?: false
                // When the extra_arg2 flag is true nothing happens, and the loading screen stays
                // open; a payment success restarts creation with first = true, anything else
                // finishes.
                if (!isButtonSelect) {
                    if (isPaySuccess) {
                        startCreate(first = true)
                    } else {
                        finish()
                    }
                }
            } else {
                // Any non-OK result from the pay page closes the screen.
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending progress start and the animator are stopped so that neither updates the
        // views after destroy.
        handler.removeCallbacks(startProgressRunnable)
        progressAnimator.cancel()
        tipRotator?.stop()
        // The static bitmap is cleared here, so each launch has to set it again before starting
        // this screen.
        backgroundBitmap = null
        toolbarAnimator?.takeIf {
            it.isRunning
        }?.run {
            cancel()
        }
    }
}
