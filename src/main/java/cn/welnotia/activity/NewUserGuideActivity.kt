/*
 * Runs a new-user guide of up to three steps, where each pick from a two-column grid builds up a
 * description line and loads a result picture. A grid click stops the guide animation, reports the
 * click and types the item's number into the description. It then blurs the previous picture and
 * waits 2 s before loading the item's picture with Glide. A successful load stores the bitmap and
 * URL and advances `currentStep`, a failed load rolls the description back, and finishing after
 * step 3 schedules `finishGuide`. `currentStep`, `sourceBitmap`, `blurredBitmap` and `pictureUrl`
 * carry state from one pick to the next.
 */
package cn.welnotia.activity

import app.common.base.BaseActivity
import app.common.ui.helper.ActivityLauncher
import core.app.data.GuideRepository
import app.core.account.UserManager
import core.app.model.StepItem
import com.ai.report.EventReporter
import core.app.adapter.GuideAdapter
import core.app.text.TextHelper
import com.app.utils.ClickUtils
import wallpaper.app.util.common.DensityUtil
import com.ai.utils.BlurHelper
import StringTable.common.util.SafeToast
import com.gyf.immersionbar.ImmersionBar
import app.support.util.prefs.KeyValueStore

import welnotia.JsonAnimationView as LottieIconView

import cn.welnotia.R

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewUserGuideActivity : BaseActivity() {
    /**
     * Guards `finishGuide`, so the skip click and the delayed call after step 3 persist the flag
     * and finish only once.
     */
    private var hasFinished = false
    /**
     * Set only after a successful picture load, and handed to the next page in `finishGuide`; it
     * stays null if no picture ever loaded.
     */
    private var pictureUrl: String? = null
    /**
     * Blurred copy of `sourceBitmap`, shown while the next picture loads and used as that load's
     * placeholder.
     */
    private var blurredBitmap: Bitmap? = null
    private var sourceBitmap: Bitmap? = null
    /**
     * Starts at 1 and is raised only in `updateStep`, up to 3; the tracking names, the counter
     * text and the description separator all read it.
     */
    private var currentStep = 1
    private var guideAdapter: GuideAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_new_user_guide
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this).apply { statusBarDarkFont(false) }.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        EventReporter.reportPage("NewUserPage", fromPage = "SplashPage")
    }

    /**
     * Not calling super means the back key does nothing, so the guide is left only through skip or
     * completion.
     */
    override fun onBackPressed() {
    }

    /**
     * 初始化视图内容
     */
    private fun initViews() {
        // If the repository has no current item or it has no children, no adapter is created, so
        // the grid stays empty and neither tracking nor the guide animation starts.
        val stepItem = GuideRepository.get().currentItem
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = stepItem?.title
        // Colours characters 0 to 1, the first character of the counter text, in white.
        TextHelper.highlight(
            findViewById(R.id.tv_step),
            getStepCounterText(),
            0,
            1,
            R.color.white
        )

        val list = stepItem?.children
        if (list != null) {
            trackStep(currentStep)
            startGuideAnimation()
            guideAdapter = GuideAdapter(list)
        }

        findViewById<RecyclerView>(R.id.rv_content)?.let {
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = guideAdapter
            it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // With two spans, even adapter positions sit in the left column and get an 8dp
                    // right offset, which forms the gap between columns; position 4 gets 8dp,
                    // position 5 gets 0.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.right = DensityUtil.dp2px(this@NewUserGuideActivity, 8f)
                    } else {
                        outRect.right = DensityUtil.dp2px(this@NewUserGuideActivity, 0f)
                    }
                }
            })
        }
        // Order matters: `updateDescription` and `trackItemClick` read `currentStep` before a
        // later successful load in `showResult` raises it.
        guideAdapter?.setListener { stepItem, index ->
            findViewById<LottieIconView>(R.id.lottie_guide)?.cancelAnimation()
            findViewById<LottieIconView>(R.id.lottie_guide)?.visibility = View.GONE
            trackItemClick(stepItem, index)
            updateDescription(stepItem)
            showResult(stepItem)
        }

        ClickUtils.setOnClick(findViewById(R.id.tv_skip)) {
            EventReporter.reportClick("Skip", pageId = "SplashPage")
            finishGuide()
        }
    }

    /**
     * Formatted from `currentStep` at call time, so it must be called again after the step
     * changes.
     */
    private fun getStepCounterText() = resources.getString(R.string.newUserGuideStep, currentStep)

    private fun showResult(stepItem: StepItem) {
        // On the first pick `sourceBitmap` is null, so the image view keeps what it shows; later
        // picks blur the last loaded picture with radius 25 first.
        sourceBitmap?.let {
            blurredBitmap = BlurHelper.blur(this, it, 25, false)
            findViewById<ImageView>(R.id.picture_result)?.setImageBitmap(blurredBitmap)
        }
        showLoadingAnimation()
        // Loads the picture after a 2000 ms delay, posted on the image view, while the loading
        // animation plays.
        findViewById<ImageView>(R.id.picture_result)
            ?.postDelayed({ loadResultPicture(stepItem) }, 2000)
    }

    private fun updateDescription(stepItem: StepItem) {
        val descContent: CharSequence?
        if (currentStep == 1) {
            descContent = ""
        } else {
            descContent =
                findViewById<TextView>(R.id.tv_desc_content)?.text
        }
        val tip = if (currentStep == 1) stepItem.number.toString() else "，${stepItem.number}"
        findViewById<TextView>(R.id.tv_desc_content)?.setTextColor(resources.getColor(R.color.white))

        // 逐字追加提示文字，每个字间隔 80ms
        val newDescContent = descContent
        val mutableTip = tip.toCharArray()
        val stringBuilder = StringBuilder(newDescContent)
        // Types one character every 80 ms; for example, "，12" takes three appends, about 240 ms.
        MainScope().launch {
            for (char in mutableTip) {
                stringBuilder.append(char)
                withContext(Dispatchers.Main) {
                    findViewById<TextView>(R.id.tv_desc_content)?.text =
                        stringBuilder
                }
                delay(80)
            }
        }
    }

    private fun trackItemClick(stepItem: StepItem, index: Int) {
        // `index` is 0-based and is reported 1-based, so the first cell sends "1"; any step
        // outside 1 to 3 reports nothing.
        when (currentStep) {
            1 -> EventReporter.reportClick(
                "FirstStep",
                pageId = "SplashPage",
                extraTag = stepItem.trackingName,
                pagePosition = "${index + 1}"
            )

            2 -> EventReporter.reportClick(
                "SecondStep",
                pageId = "SplashPage",
                extraTag = stepItem.trackingName,
                pagePosition = "${index + 1}"
            )

            3 -> EventReporter.reportClick(
                "ThirdStep",
                pageId = "SplashPage",
                extraTag = stepItem.trackingName,
                pagePosition = "${index + 1}"
            )
        }
    }

    private fun trackStep(step: Int) {
        when (step) {
            1 -> EventReporter.reportShow("FirstStep", pageId = "SplashPage")

            2 -> EventReporter.reportShow("SecondStep", pageId = "SplashPage")

            3 -> EventReporter.reportShow("ThirdStep", pageId = "SplashPage")
        }
    }

    private fun showLoadingAnimation() {
        // Loops until `hideLoadingIndicator` hides the view.
        findViewById<LottieIconView>(R.id.lottie_loading)?.let {
            it.visibility = View.VISIBLE
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
            it.setImageAssetsFolder("lottie/guide_picture_loading/images")
            it.setAnimation("lottie/guide_picture_loading/data.json")
            it.playAnimation()
        }
    }

    private fun hideLoadingIndicator() {
        val lottieLoading = findViewById<LottieIconView>(R.id.lottie_loading)
        // Shrinks the view from full size to zero about its centre over 400 ms, then sets it to
        // GONE.
        val scaleAnimation = ScaleAnimation(
            1f,
            0f,
            1f,
            0f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply { duration = 400 }
        lottieLoading?.animation = scaleAnimation
        scaleAnimation.start()
        lottieLoading?.visibility = View.GONE
    }

    private fun startGuideAnimation() {
        findViewById<LottieIconView>(R.id.lottie_guide)?.let {
            it.repeatCount = ValueAnimator.INFINITE
            it.repeatMode = ValueAnimator.RESTART
            it.setImageAssetsFolder("lottie/new_user_guide/images")
            it.setAnimation("lottie/new_user_guide/data.json")
            it.playAnimation()
        }
    }

    private fun updateStep(stepItem: StepItem) {
        // On the last step the counter does not advance; the guide ends 3000 ms after the final
        // picture arrives.
        if (currentStep == 3) {
            findViewById<TextView>(R.id.tv_step)?.postDelayed({ finishGuide() }, 3000)
            return
        }
        findViewById<TextView>(R.id.tv_title)?.text = stepItem.title
        val list = stepItem.children
        if (list != null) {
            // The grid keeps its old items when the picked item has no children.
            guideAdapter?.setItems(list)
        }
        // Pre-increment, so the progress bar receives the new step; for example, step 1 becomes 2,
        // and the counter text and show event below use 2.
        findViewById<ProgressBar>(R.id.pb_step)?.progress = ++currentStep
        findViewById<TextView>(R.id.tv_step)?.let {
            TextHelper.highlight(
                textView = it,
                content = getStepCounterText(),
                preStart = 0,
                preEnd = 1,
                preColorRes = R.color.white
            )
        }
        trackStep(currentStep)
    }

    private fun loadResultPicture(stepItem: StepItem) {
        // Needed because this runs 2 s after the click, by which time the activity may be
        // finishing or gone.
        if (isFinishing || isDestroyed) return
        Glide.with(this)
            .asBitmap()
            .load(stepItem.pictureUrl)
            .transform(
                CenterCrop(), RoundedCorners(DensityUtil.dp2px(this, 12f))
            )
            .transition(BitmapTransitionOptions().crossFade(1000))
            .placeholder(
                if (blurredBitmap == null) resources.getDrawable(R.drawable.new_user_guide_default_bg)
                else BitmapDrawable(blurredBitmap)
            )
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure `currentStep` is unchanged, so the user retries the same step
                    // with the number just typed removed.
                    guideAdapter?.release()
                    hideLoadingIndicator()
                    applyDescription()
                    SafeToast.showShortRes(
                        this@NewUserGuideActivity,
                        R.string.toast_loading_picture_error
                    )
                    // Returning true marks the failure as handled, so Glide does not pass it on to
                    // the target.
                    return true
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any?,
                    target: Target<Bitmap?>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Stored so the next pick can blur this bitmap and so `finishGuide` can pass
                    // on the URL.
                    pictureUrl = stepItem.pictureUrl
                    sourceBitmap = resource
                    hideLoadingIndicator()
                    updateStep(stepItem)
                    // Returning false lets Glide still set the bitmap on the image view with the
                    // 1000 ms crossfade.
                    return false
                }

            })
            .into(findViewById<ImageView>(R.id.picture_result))
    }

    private fun applyDescription() {
        // Keeps only the text before the last "，", dropping the number just picked. With no "，"
        // at all, it shows the default prompt in the button colour.
        val index = findViewById<TextView>(R.id.tv_desc_content)?.text?.lastIndexOf('，') ?: -1
        if (index == -1) {
            findViewById<TextView>(R.id.tv_desc_content)?.setText(resources.getString(R.string.describe_my_dreams))
            findViewById<TextView>(R.id.tv_desc_content)?.setTextColor(resources.getColor(R.color.button_bg))
        } else {
            // For example, "3，7" has "，" at index 1 and becomes "3"; a first-step "5" has no "，"
            // and falls back to the default prompt.
            findViewById<TextView>(R.id.tv_desc_content)?.setText(
                findViewById<TextView>(R.id.tv_desc_content)?.text?.subSequence(0, index) ?: ""
            )
        }
    }

    private fun finishGuide() {
        if (hasFinished) return
        // Set before anything else, so a second call during the launch returns at once.
        hasFinished = true
        // Persisted before leaving, whether the guide was skipped or completed.
        KeyValueStore.getInstance().put("keyNewUserGuide", true)

        val userInfo = UserManager.getUserInfo()
        // Only a signed-in VIP user is sent on to the next page; others just leave the guide
        // through `finish`.
        if (userInfo != null && UserManager.isVip()) {
            ActivityLauncher.open(
                this, "NewUserPage",
                false, true, pictureUrl
            )
        }
        finish()
    }
}
