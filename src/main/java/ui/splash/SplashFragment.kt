/*
 * Runs the app's splash screen: the view model's state code either starts startup at once or first
 * shows a two-page privacy dialog whose agree buttons start it. Startup runs setup calls, starts a
 * progress bar animated over timeoutConfig and queries SplashConfig for an attribute. Whichever
 * comes first, the queried attribute or the bar reaching 100 with the FALLBACK attribute, goes
 * through callback once. The splash is then held until at least timeoutConfig has passed since the
 * bar started, after which the view model's ready flag is set.
 */
package ui.splash

import app.core.analytics.tracking.PrivacyTracker
import app.core.analytics.config.AppConfig
import app.core.vip.helper.BackgroundWarmer
import app.core.vip.helper.LinkTextHelper
import app.core.init.EventHub
import app.core.ui.splash.SplashViewModel
import app.core.init.SdkInitializer
import app.core.startup.SplashConfig
import app.core.device.notch.NotchState
import app.core.pay.vip.VipRepository
import app.sdk.setup.helper.SdkHelper
import app.widget.click.listener.ViewClickListener
import app.cloud.config.SyncApi
import sdk.base.app.AppContext
import base.common.context.feedback.ClickFeedback
import sdk.push.identifier.IdentifierManager

import com.tortevia.wallpaperaccts.R
import com.gyf.immersionbar.NotchUtils

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashFragment : Fragment() {

    private var viewModel: SplashViewModel? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var adContainer: ViewGroup? = null

    /**
     * Set by the first attribute that reaches callback; while it is null, later deliveries still
     * count, and once set, every other delivery is ignored.
     */
    private var cachedAttribute: SplashConfig.Attribute? = null
    /**
     * Set in startSplash when the bar starts and read by callback to measure how long the splash
     * has been shown.
     */
    private var startTime = 0L
    /**
     * Both the bar's duration and the minimum splash time; an agree click replaces it with
     * AppConfig.timeoutMillis before proceed runs.
     */
    var timeoutConfig = 1500L

    /**
     * Caches and publishes the attribute, then waits out the rest of timeoutConfig. For example,
     * with 1500 ms and an answer after 400 ms, the ready flag is posted 1100 ms later; the
     * FALLBACK path arrives at about 1500 ms, so it goes to the else branch or has only a few
     * milliseconds left.
     */
    private val callback: (SplashConfig.Attribute) -> Unit = { attr ->
        if (cachedAttribute == null) {
            cachedAttribute = attr
            SplashConfig.cacheAttribute(requireContext(), attr)
            EventHub.publish(attr)
            val elapsed = System.currentTimeMillis() - startTime
            if (elapsed < timeoutConfig) {
                val remaining = timeoutConfig - elapsed
                adContainer?.postDelayed({
                    markPrivacyAccepted()
                }, remaining)
            } else {
                markPrivacyAccepted()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ah, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so the state code and ready flag are lost
        // when the fragment is destroyed.
        viewModel = ViewModelProvider(this).get(SplashViewModel::class.java)

        val rootLayout = view.findViewById<FrameLayout>(R.id.a0t)
        adContainer = view.findViewById<ViewGroup>(R.id.y5)
        val privacyPageContainer = view.findViewById<ViewGroup>(R.id.qh)
        progressBar = view.findViewById(R.id.u1)

        observeViewModel(view)

        PrivacyTracker.trackPage("SplashPage")
    }

    override fun onResume() {
        super.onResume()
    }

    private fun observeViewModel(view: View) {
        // Observing before initialize runs means a state code set during initialize is not missed.
        viewModel?.stateCode?.observe(viewLifecycleOwner, Observer<Int> { code ->
            onStateChanged(view, code)
        })
        activity?.let { viewModel?.initialize(it) }
    }

    // 1 continues the startup, 2 shows the privacy dialog
    private fun onStateChanged(view: View, code: Int) {
        when (code) {
            1 -> proceed()
            2 -> setupPrivacyButtons(view)
        }
    }

    private fun showLoadingPage() {
        startSplash()

        fadeView(subtitleText, 0f, 1f, 1500)
        fadeView(titleText, 0f, 1f, 1500)

        PrivacyTracker.trackPage("LoadingPage")
    }

    private fun setupPrivacyButtons(view: View) {
        ClickFeedback.show()

        val tv1Background = view.findViewById<TextView>(R.id.a4h)
        val tv2Background = view.findViewById<TextView>(R.id.a4i)

        val firstPage = view.findViewById<View>(R.id.qo)
        val secondPage = view.findViewById<View>(R.id.qp)
        // Refusing on the second page closes the activity; refusing on the first only moves to the
        // second page.
        view.findViewById<TextView>(R.id.a4l).setOnClickListener {
            ClickFeedback.tap()
            activity?.finish()
            PrivacyTracker.trackClick("privacy_dialog", null, null, "second", null, null, "dialog", null, null, "refuse2")
        }
        firstPage.visibility = View.VISIBLE
        PrivacyTracker.trackShow("privacy_dialog", null, "first", null, null, "dialog")
        LinkTextHelper.setPrimaryLinkText(context, tv1Background, 1)
        LinkTextHelper.setPrimaryLinkText(context, tv2Background, 2)

        view.findViewById<TextView>(R.id.a4o).setOnClickListener {
            ClickFeedback.tap()
            firstPage.visibility = View.GONE
            secondPage.visibility = View.VISIBLE
            PrivacyTracker.trackShow("privacy_dialog", null, "second", null, null, "dialog")
            PrivacyTracker.trackClick("privacy_dialog", null, null, "first", null, null, "dialog", null, null, "refuse")
        }

        view.findViewById<TextView>(R.id.a4c).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                ClickFeedback.confirm()
                // This has to come before proceed, because startSplash reads timeoutConfig as the
                // bar's duration.
                timeoutConfig = AppConfig.timeoutMillis
                proceed()
                secondPage.visibility = View.GONE
                PrivacyTracker.trackClick("privacy_dialog", null, null, "second", null, null, "dialog", null, null, "agree")
            }
        })

        view.findViewById<TextView>(R.id.a4f).setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                ClickFeedback.confirm()
                timeoutConfig = AppConfig.timeoutMillis
                proceed()
                firstPage.visibility = View.GONE
                PrivacyTracker.trackClick("privacy_dialog", null, null, "first", null, null, "dialog", null, null, "agree")
            }
        })
    }

    /**
     * postValue may be called from any thread; the check avoids posting true again once the flag
     * already holds it.
     */
    private fun markPrivacyAccepted() {
        if (viewModel?.ready?.value != true) {
            viewModel?.ready?.postValue(true)
        }
    }

    /**
     * The callback calls requireContext(), which throws once the fragment is detached, so it is
     * unregistered, and the bar that would deliver the fallback stopped, together with the view.
     */
    override fun onDestroyView() {
        splashAnimator?.cancel()
        splashAnimator = null
        SplashConfig.removeCallback(callback)
        super.onDestroyView()
    }

    private fun fadeView(view: View?, fromAlpha: Float, toAlpha: Float, duration: Long) {
        // A null view passes the check, but the safe calls then do nothing; a view that is already
        // visible is left as is, so it is not faded in again.
        if (view == null || view.visibility != View.VISIBLE) {
            view?.visibility = View.VISIBLE
            val animation = AlphaAnimation(fromAlpha, toAlpha).apply {
                this.duration = duration
            }
            view?.startAnimation(animation)
        }
    }

    /**
     * Reached from state code 1 or from an agree click. showLoadingPage, which sets startTime,
     * runs before SplashConfig.query, so callback never measures from a startTime of zero.
     */
    private fun proceed() {
        IdentifierManager.prepare()
        activity?.let {
            SdkInitializer().initLogger(it.application)
            SdkHelper.setup(it)
            ClickFeedback.confirm()
            // 记录刘海屏状态
            adContainer?.post {
                NotchState.record(NotchUtils.hasNotchScreen(it))
            }
            BackgroundWarmer.INSTANCE.start(it)
        }
        showLoadingPage()
        SplashConfig.query(AppContext.application(), callback)
        SyncApi.setFlag(true)

        loadPromotionData()
    }

    /**
     * lifecycleScope cancels the delay and fetch when the fragment is destroyed. Any exception,
     * cancellation included, is only printed.
     */
    private fun loadPromotionData() {
        lifecycleScope.launch {
            try {
                delay(1000)
                withContext(Dispatchers.IO) {
                    VipRepository.fetchGoodsGroups()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The bar runs from 0 to 100 over timeoutConfig milliseconds. It also serves as the timeout:
     * reaching 100 with no attribute yet sends FALLBACK through callback.
     */
    private fun startSplash() {
        progressBar?.max = 100
        progressBar?.progress = 0
        progressBar?.visibility = View.VISIBLE

        val animator = ValueAnimator.ofInt(0, 100)
        animator.duration = timeoutConfig
        startTime = System.currentTimeMillis()

        animator.addUpdateListener { animation ->
            progressBar?.progress = animation.animatedValue as Int
            // The last update reports the end value, 100, so this branch runs when the animation
            // finishes, but only if it is not cancelled first.
            if (animation.animatedValue as Int >= 100) {
                progressDone.set(true)
                if (cachedAttribute == null) {
                    callback(SplashConfig.Attribute.FALLBACK)
                }
            }
        }
        animator.start()
        splashAnimator = animator
    }

    /**
     * Set once the bar has reached 100.
     */
    private val progressDone = AtomicBoolean(false)

    /**
     * Kept so that onDestroyView can cancel the running bar.
     */
    private var splashAnimator: ValueAnimator? = null
}
