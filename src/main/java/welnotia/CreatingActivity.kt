/*
 * Shows a waiting screen while an AI creation is requested or, when an id is passed, while an
 * earlier result is polled, then hands the result to AIDetailResultActivity and closes. The
 * companion's startActivity packs the arguments into intent extras, and the caller must first
 * place a source image in the shared bitmap field, which is blurred into the window background.
 * The screen reads extras, styles itself and subscribes to CreatingViewModel's tips, result and
 * error streams, while a main-thread Handler drives a fake progress count and a delayed toolbar
 * fade-in. Back presses are refused until that toolbar appears, and onDestroy clears the handler,
 * scope, animators and shared bitmap.
 */
package welnotia

import com.ai.report.EventReporter as Analytics
import com.app.config.remote.FeatureConfig as ServerConfig
import app.main.entity.CreateResult
import com.app.config.remote.FeatureConfig as ConfigManager
import app.common.ui.helper.ActivityLauncher
import app.camera.repository.AiResultBean
import app.config.create.CoupletsConfig.CoupletsInfo
import app.resource.model.WallpaperResource as AdSourceKind
import app.resource.model.StyleInfo as YijianInfo
import com.ai.utils.BlurHelper
import wallpaper.app.util.common.ScreenUtils
import StringTable.common.util.SafeToast
import GARDETOR.DOBQPOR.voicecategory.CreatingViewModel
import app.base.toolbar.BaseToolbarActivity
import app.main.state.launch.LaunchState
import app.main.tips.TipRotator
import cn.sybetro.account.login.ThirdLoginActivity
import com.tortevia.wallpaperaccts.R
import com.airbnb.lottie.LottieAnimationView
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
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 创作中页面
 */
class CreatingActivity : BaseToolbarActivity() {
    companion object {

        /**
         * 语音创作
         */
        val TYPE_VOICE = 0

        /**
         * 表情创作
         */
        val TYPE_EMOJI = 1

        /**
         * 照片创作
         */
        val TYPE_PHOTO = 2

        /**
         * AI couplets
         */
        val TYPE_COUPLETS = 3

        /**
         *extra_type - Int
         *extra_id - String 查询创作结果id
         *extra_arg1 - YijianInfo
         *extra_arg2 - AdSourceKind
         *extra_arg3 - CoupletsInfo
         */
        fun startActivity(
            context: Activity,
            type: Int,
            yijianInfo: YijianInfo,
            id: String? = null,
            loadKind: AdSourceKind? = null,
            keyword: String? = null,
            coupletsInfo: CoupletsInfo? = null,
            from: String? = null
        ) {
            LaunchState.setEntered(true)
            // When all three flags on the aliased FeatureConfig hold, the caller is sent to
            // ThirdLoginActivity with a source label for the creation type, and this screen is not
            // opened; LaunchState is still marked entered.
            if (ConfigManager.isFeatureEnabled() && !ConfigManager.isLegacyMode() && ServerConfig.isTestMode()) {
                val source = when (type) {
                    TYPE_VOICE -> "VoiceCreate"
                    TYPE_EMOJI -> "EmojiCreate"
                    TYPE_PHOTO -> "PhotoCreate"
                    TYPE_COUPLETS -> "CoupletsCreate"
                    else -> ""
                }
                ThirdLoginActivity.startActivity(context, "CreatePage", source)
                return
            }
            val intent = Intent(context, CreatingActivity::class.java)
            intent.putExtra("extra_type", type)
            intent.putExtra("extra_id", id)
            intent.putExtra("extra_arg1", yijianInfo)
            intent.putExtra("extra_arg2", loadKind)
            intent.putExtra("extra_arg3", coupletsInfo)
            intent.putExtra("extra_key_word", keyword)
            intent.putExtra("form_source", from)
            context.startActivity(intent)
            // The same transition pair is reused in finish, so entry and exit look alike.
            context.overridePendingTransition(R.anim.a_, R.anim.ab)
        }

        /**
         * 模糊图片
         */
        var bitmap: Bitmap? = null
    }

    /**
     * 创作页ViewModel
     */
    private lateinit var viewModel: CreatingViewModel

    /**
     * 创作进度
     */
    private lateinit var creatingProgressView: TextView

    /**
     * 提示文字
     */
    private lateinit var tipView: ColorTextSwitcher

    /**
     * 创作动画
     */
    private lateinit var lottieAnimationView: LottieAnimationView

    /**
     * 发出创作数据
     */
    private var yijianInfo: YijianInfo? = null

    /**
     * Replaced whenever the tip list is emitted again and stopped in onDestroy.
     */
    private var tipRotator: TipRotator? = null
    private var extraId: String? = null
    /**
     * Holds one of the TYPE_ constants; readIntent falls back to TYPE_VOICE (0) when the extra is
     * missing.
     */
    private var creationType = -1

    private var adSourceKind: AdSourceKind? = null
    private var coupletsInfo: CoupletsInfo? = null
    private var keyWord: String? = null
    /**
     * Stays false until showToolbar runs, and onBackPressed checks it to refuse leaving before
     * then.
     */
    private var toolbarShown = false
    private var formSource: String? = null
    private var toolbarAnimator: ObjectAnimator? = null
    /**
     * Cancelled in onDestroy, so a blur that has not finished never sets the background of a
     * destroyed window.
     */
    private val uiScope = MainScope()
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.a_, R.anim.ab)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code passed to openViewerForResult in requestCreate.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                val bConsume = data?.getBooleanExtra("extra_arg1", false) ?: false
                val bHasBack = data?.getBooleanExtra("extra_arg2", false) ?: false
                // When extra_arg2 is true, nothing is done and the screen stays as it is.
                // Otherwise extra_arg1 decides between requesting creation with bConsumed set and
                // closing.
                if (!bHasBack) {
                    if (bConsume) {
                        // Passing true makes requestCreate call createAI even while the feature
                        // flag is off, so the viewer is not opened again.
                        requestCreate(true)
                    } else {
                        finish()
                    }
                }
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Until the delayed toolbar shows, a toast from R.string.bt is shown instead of going
        // back.
        if(!toolbarShown){
            SafeToast.showResOnUiThread(this, R.string.bt)
            return
        }
        super.onBackPressed()
    }


    override fun getNavigationIconRes(): Int {
        return R.drawable.n1
    }

    fun hidesToolbarTitle(): Boolean {
        return false
    }

    override fun usesStatusBarPadding(): Boolean {
        return false
    }

    override fun onPause() {
        super.onPause()
        lottieAnimationView.visibility = View.INVISIBLE
        lottieAnimationView.cancelAnimation()
    }

    override fun onResume() {
        super.onResume()
        lottieAnimationView.visibility = View.VISIBLE
        lottieAnimationView.playAnimation()
    }

    override fun getLayoutId(): Int {
        return R.layout.a8
    }

    override fun onDestroy() {
        super.onDestroy()
        // All pending callbacks are removed here; the shared bitmap is cleared so the next
        // launch needs a fresh one.
        handler.removeCallbacksAndMessages(null)
        uiScope.cancel()
        progressAnimator.cancel()
        tipRotator?.stop()
        bitmap = null
        toolbarAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before bindViews, which copies it into viewModel.prompt.
        this.formSource = intent.getStringExtra("form_source")
        bindViews()
        // Needs viewModel from bindViews, because it registers observers on it.
        readIntent()
        if (bitmap == null) {
            finish()
            return
        }

        val blurSource = bitmap
        uiScope.launch {
            val bg = withContext(Dispatchers.IO) {
                // Blurring runs on the IO dispatcher; the result is then filled with R.color.bb
                // through a Canvas before it becomes the window background on the main thread.
                BlurHelper.blur(this@CreatingActivity, blurSource, 25, false)
                    .also { canvas ->
                        val c = Canvas(canvas)
                        c.drawColor(resources.getColor(R.color.bb))
                    }
            }
            window?.setBackgroundDrawable(BitmapDrawable(resources, bg))
        }
        requestCreate()
        Analytics.reportPage("CreateLoadingPage")
    }

    /**
     * 根据类型设置提示框样式和动画
     */
    private fun configureStyle() {
        // Eight equal values give the x and y radius for each of the four corners.
        val radius = ScreenUtils.dp(this, 16f)
        val outerr = floatArrayOf(
            radius, radius, radius, radius,
            radius, radius, radius, radius
        )
        val mDra = ShapeDrawable(
            RoundRectShape(outerr, null, outerr)
        )
        mDra.paint.isAntiAlias = true
        mDra.paint.strokeWidth = ScreenUtils.dp(this, 1f)
        // Stroke style draws only a 1 dp outline around the tip view.
        mDra.paint.style = Paint.Style.STROKE
        val lineColor: Int
        val textColor: Int
        // Couplets use a separate Lottie asset folder and one color for both border and text;
        // every other type takes two colors. Both animations repeat forever.
        if (coupletsInfo != null) {
            lottieAnimationView.repeatCount = ValueAnimator.INFINITE
            lottieAnimationView.repeatMode = ValueAnimator.RESTART
            lottieAnimationView.imageAssetsFolder = "lottie/creating_couplets/images"
            lottieAnimationView.setAnimation("lottie/creating_couplets/data.json")
            lineColor = ContextCompat.getColor(this, R.color.cs)
            textColor = lineColor
        } else {
            textColor = ContextCompat.getColor(this, R.color.b7)
            lineColor = ContextCompat.getColor(this, R.color.b6)
            lottieAnimationView.repeatCount = ValueAnimator.INFINITE
            lottieAnimationView.repeatMode = ValueAnimator.RESTART
            lottieAnimationView.imageAssetsFolder = "lottie/creating/images"
            lottieAnimationView.setAnimation("lottie/creating/data.json")
        }
        mDra.paint.color = lineColor
        tipView.setTextColor(textColor)
        tipView.background = mDra
    }

    /**
     * 获得当前Intent参数
     */
    private fun readIntent() {
        creationType = intent.getIntExtra("extra_type", 0)
        extraId = intent.getStringExtra("extra_id")
        keyWord = intent.getStringExtra("extra_key_word")
        // The `is` checks drop a missing or wrongly typed extra, leaving the field null.
        intent.getSerializableExtra("extra_arg1").let {
            if (it is YijianInfo) {
                yijianInfo = it
            }
        }
        intent.getSerializableExtra("extra_arg2").let {
            if (it is AdSourceKind) {
                adSourceKind = it
            }
        }
        intent.getSerializableExtra("extra_arg3").let {
            if (it is CoupletsInfo) {
                coupletsInfo = it
            }
        }
        configureStyle()
        if (yijianInfo == null && extraId == null) { // 传入参数都为空
            finish()
        } else {
            // The progress animation starts one second after setup, and its Runnable reads
            // viewModel.startTime when it runs.
            handler.postDelayed(runnable, 1000)
            // Observers are bound to this activity, so updates stop when it is destroyed.
            viewModel.getTipText().observe(this) {
                onTipsLoaded(it)
            }
            viewModel.getAiResult().observe(this) {
                onCreateResult(it)
            }
            viewModel.getErrorMsg().observe(this) {
                showQueryError(it)
            }
            hideToolbarLater()
        }
    }

    /**
     * 获取所有的view对象
     */
    private fun bindViews() {
        creatingProgressView = findViewById(R.id.g1)
        lottieAnimationView = findViewById(R.id.qz)
        tipView = findViewById(R.id.a3_)
        viewModel = ViewModelProvider(this).get(CreatingViewModel::class.java)
        viewModel.prompt = formSource
    }

    /**
     * 获取创作结果
     */
    private fun requestCreate(bConsumed: Boolean = false) {
        // With no id, a new creation is requested. With an id, the view model polls for that
        // existing result.
        if (extraId.isNullOrEmpty()) {
            if (ConfigManager.isFeatureEnabled() || bConsumed) {
                // If yijianInfo is null, nothing is requested and the screen keeps waiting.
                yijianInfo?.let {
                    viewModel.createAI(it, keyWord, adSourceKind, creationType, coupletsInfo, bConsumed)
                }
            } else {
                val source = when (creationType) {
                    TYPE_VOICE -> "VoiceCreate"
                    TYPE_EMOJI -> "EmojiCreate"
                    TYPE_PHOTO -> "PhotoCreate"
                    TYPE_COUPLETS -> "CoupletsCreate"
                    else -> ""
                }
                // The outcome is handled in onActivityResult under code 1001.
                ActivityLauncher.openViewerForResult(this, "StartCreate", source, 1001)
            }
        } else {
            extraId?.let {
                viewModel.startRetryQueryResult(it)
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stops at 99.9 so the counter only reaches 100 when onCreateResult sets it.
     */
    private val progressAnimator = ValueAnimator.ofFloat(0F, 99.9F)

    /**
     * 更新进度条
     *
     */
    private val runnable = Runnable {
        // Duration is viewModel.startTime plus 3000 ms, read at the moment the Runnable runs.
        progressAnimator.duration = viewModel.startTime + 3000

        var lastProgress = 0f
        progressAnimator.addUpdateListener {
            val currentProgress = it.animatedValue as Float
            // Text is updated only after the value has moved more than 1 since the last shown
            // value: from 0 the first update comes at about 1.01, the next after about 2.02.
            if (currentProgress - lastProgress > 1) {
                lastProgress = currentProgress
                setProgress(currentProgress)
            }
        }
        progressAnimator.start()
    }

    /**
     * 提示弹窗
     *
     */
    private fun showQueryError(str: String) {
        var msg = str
        // An empty message falls back to R.string.cj, and the screen then closes.
        if (msg.isEmpty()) {
            msg = getString(R.string.cj)
        }
        SafeToast.showShort(this, msg)
        finish()
    }

    /**
     * 创作结果
     */
    private fun onCreateResult(result: AiResultBean) {
        // The fake progress is stopped and 100% is shown before moving on.
        progressAnimator.cancel()
        setProgress(100f)
        // When yijianInfo is null, only finish runs and no detail screen opens.
        yijianInfo?.let { data ->
            AIDetailResultActivity.startActivity(
                this, CreateResult(
                    creationType, data,
                    result, keyWord, coupletsInfo
                )
            )
        }
        finish()
    }

    /**
     * 渐显Toolbar
     *
     */
    private fun showToolbar(findViewById: Toolbar) {
        toolbarShown = true
        // Alpha is set to 0 before the view becomes visible, so it fades in over 500 ms instead of
        // flashing fully opaque.
        findViewById.alpha = 0f
        findViewById.visibility = View.VISIBLE
        toolbarAnimator = ObjectAnimator.ofFloat(findViewById, View.ALPHA, 0F, 1F).apply {
            duration = 500
            start()
        }
    }

    /**
     * 获得tips
     */
    private fun onTipsLoaded(it: ArrayList<CharSequence>) {
        // A new rotator is built from each emitted list and started on the tip view.
        tipRotator = TipRotator(tipView, it)
        tipRotator?.start()
    }

    private fun setProgress(progress: Float) {
        try {
            // "%.1f" keeps one decimal, so 42.37 shows as "42.4%".
            creatingProgressView.text = String.format("%.1f", progress) + "%"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 先隐藏Toolbar，延时后再显示
     */
    private fun hideToolbarLater() {
        // With no toolbar, nothing is scheduled and toolbarShown stays false.
        val findViewById = this.toolbar ?: return
        findViewById.visibility = View.GONE
        // Shown after viewModel.startTime plus 2000 ms. The callback sits on the same handler, so
        // onDestroy removes it if the screen closes first.
        handler.postDelayed({ this.showToolbar(findViewById) }, viewModel.startTime + 2000)
    }
}
