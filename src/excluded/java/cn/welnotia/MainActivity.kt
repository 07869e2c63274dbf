/*
 * Runs a bottom-navigation screen that switches one container between a home fragment, a create
 * fragment, a settings fragment and the shared draw session, and feeds speech and deep-link input
 * into that session. Every switch goes through showFragment, which hides the fragment in
 * currentFragment and shows the target, so currentFragment must be set before any switch. Tab
 * handlers call deselectCurrentTab while currentPage still holds the old page, then set the new
 * page. currentPage also picks the source page reported to Analytics. The speak button's width
 * animation follows the textExpanded flag.
 */
package cn.welnotia

import drawing.feature.session.DrawSession

import common.app.home.CreateFragment
import common.app.home.HomeFragment
import common.app.base.BaseActivity
import common.app.base.TabFragment
import common.app.settings.page.SettingsFragment
import common.app.main.MainViewModel
import common.app.user.UserRepo
import common.app.analytics.Analytics
import common.app.click.ClickHelper
import common.app.layout.LayoutConfig
import common.statusbar.builder.StatusBarBuilder
import common.session.SessionCleaner
import common.storage.prefs.manager.PrefsManager
import speech.engine.session.SpeechSession

import welnotia.LottieIconView
import welnotia.SpeechInputView

import android.animation.ObjectAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import cn.welnotia.activity.NewUserGuideActivity

import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    /**
     * Mirrors the speak button's last animated state so that setTextExpanded skips calls that
     * would not change it.
     */
    private var textExpanded = false
    private lateinit var viewModel: MainViewModel
    /**
     * A single shared session that is shown as a fragment and also receives recognised speech and
     * deep-link parameters.
     */
    private val drawSession = DrawSession.instance()
    /**
     * Set only in onCreate. The create and settings fragments are built on their first tab click
     * and then reused, so each keeps its state across switches.
     */
    private var homeFragment: TabFragment? = null
    private var createFragment: TabFragment? = null
    private var settingsFragment: Fragment? = null
    /**
     * showFragment returns without doing anything while this is null, so onCreate assigns it
     * before the first switch.
     */
    private var currentFragment: Fragment? = null
    /**
     * By the code, 0 is set when mineTab shows homeFragment, 1 when drawSession is shown, 2 when
     * discoverTab shows createFragment, and 3 when homeTab shows settingsFragment.
     */
    private var currentPage = 1 // 0=Discover, 1=Create, 2=My, 3=Settings
    private var homeTab: View? = null
    private var mineTab: View? = null
    private var discoverTab: View? = null
    private var speakButton: TextView? = null
    private var divider1: View? = null
    private var divider2: View? = null
    private var homeIcon: ImageView? = null
    private var mineIcon: ImageView? = null
    private var settingIcon: ImageView? = null
    private var homeAnimationView: LottieIconView? = null
    private var mineAnimationView: LottieIconView? = null
    private var settingAnimationView: LottieIconView? = null

    override fun initStatusBar() {
        StatusBarBuilder.forActivity(this)
            .setDarkText(false)
            .setColor(R.color.colorPrimary)
            .setTransparent(false)
            .setBackground(R.drawable.layer_bottom_navigation_bg)
            .apply()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    /**
     * A null current or target fragment, or a target that is already current, leaves the screen as
     * it is. Hiding rather than removing keeps each fragment's views alive between tab switches.
     */
    private fun showFragment(target: Fragment?) {
        val from = currentFragment ?: return
        val to = target ?: return
        if (from == to) return
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added only the first time it is shown. Adding it again would throw,
        // because a fragment can join the manager only once.
        if (!to.isAdded) {
            transaction.add(R.id.container, to)
        }
        currentFragment?.let {
            transaction.hide(it)
        }
        transaction.show(to)
        transaction.commitAllowingStateLoss()
        currentFragment = target
    }

    private fun initViews() {
        val navView: LinearLayout? = findViewById(R.id.navView)

        homeTab = findViewById(R.id.homeTab)
        discoverTab = findViewById(R.id.discoverTab)
        mineTab = findViewById(R.id.mineTab)

        speakButton = findViewById(R.id.speakButton)
        divider1 = findViewById(R.id.divider1)
        divider2 = findViewById(R.id.divider2)

        // 初始化 Lottie 动画视图
        homeAnimationView = findViewById(R.id.homeAnimationView)
        mineAnimationView = findViewById(R.id.mineAnimationView)
        settingAnimationView = findViewById(R.id.settingAnimationView)

        // 初始化 ImageView
        homeIcon = findViewById(R.id.homeIcon)
        mineIcon = findViewById(R.id.mineIcon)
        settingIcon = findViewById(R.id.settingIcon)

        // Only the wide branch wires the view model and speech observers. The narrow branch
        // instead switches straight to homeFragment at page 0, which hides the draw session that
        // onCreate had just shown.
        if (LayoutConfig.isWideLayout()) {
            // 宽布局：显示全部导航项
            val tabParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply { weight = 0f }

            // One LayoutParams object with weight 0 is assigned to both tabs, so each wraps its
            // content instead of stretching.
            mineTab?.layoutParams = tabParams

            discoverTab?.layoutParams = tabParams

            discoverTab?.visibility = View.VISIBLE
            speakButton?.visibility = View.VISIBLE
            divider1?.visibility = View.VISIBLE
            divider2?.visibility = View.VISIBLE
            setupViewModel()
            resetTabsToHome()
        } else {
            // 窄布局：默认选中 DiscoverPage（mineTab）
            currentPage = 0
            showFragment(homeFragment)
            homeAnimationView?.visibility = View.GONE
            mineTab?.isSelected = true
            homeTab?.isSelected = false
            homeTab?.visibility = View.VISIBLE
            settingAnimationView?.visibility = View.GONE

            // The narrow layout loads Lottie assets for the home and setting views, while the wide
            // layout loads them for the home and mine views in resetTabsToHome.
            homeAnimationView?.setImageAssetsFolder("lottie/home/images")
            homeAnimationView?.setAnimation("lottie/home/data.json")
            settingAnimationView?.setImageAssetsFolder("lottie/setting/images")
            settingAnimationView?.setAnimation("lottie/setting/data.json")
        }

        homeTab?.let { tab ->
            ClickHelper.setOnClick(tab) {
                // This must run before currentPage changes, because it uses the old page to choose
                // which tab to restore.
                deselectCurrentTab()
                homeTab?.isSelected = true
                settingAnimationView?.playAnimation()
                settingIcon?.visibility = View.INVISIBLE
                settingAnimationView?.visibility = View.VISIBLE
                // The settings fragment is built lazily here, so a later tap shows the same
                // instance again.
                if (settingsFragment == null) {
                    settingsFragment = SettingsFragment.newInstance(
                        false,
                        getString(R.string.settings),
                        "DiscoverPage"
                    )
                }
                showFragment(settingsFragment)
                Analytics.trackEvent("Settings", "DiscoverPage")
                currentPage = 3
            }
        }

        discoverTab?.let { tab ->
            ClickHelper.setOnClick(tab) {
                deselectCurrentTab()
                mineAnimationView?.playAnimation()
                discoverTab?.isSelected = true
                mineIcon?.visibility = View.INVISIBLE
                mineAnimationView?.visibility = View.VISIBLE
                if (createFragment == null) {
                    createFragment = CreateFragment()
                }
                // Only switches from page 0 or 1 are tracked. A switch from page 3 sends no event.
                when (currentPage) {
                    0 -> Analytics.trackEvent("MyPage", "DiscoverPage")
                    1 -> Analytics.trackEvent("MyPage", "CreatePage")
                }
                showFragment(createFragment)
                // The tabs collapse the speak button and set its label back to the create string,
                // because the button acts as the draw-session tab.
                setTextExpanded(false)
                speakButton?.isEnabled = true
                speakButton?.isSelected = false
                speakButton?.setText(R.string.create)
                currentPage = 2
            }
        }

        mineTab?.let { tab ->
            ClickHelper.setOnClick(tab) {
                deselectCurrentTab()
                homeAnimationView?.playAnimation()
                mineTab?.isSelected = true
                homeIcon?.visibility = View.INVISIBLE
                homeAnimationView?.visibility = View.VISIBLE
                // A page view and an event are recorded for arrivals from page 1 or 2. Arriving
                // from page 3, or tapping while already on page 0, records nothing.
                when (currentPage) {
                    1 -> {
                        Analytics.trackPageView("DiscoverPage", "CreatePage")
                        Analytics.trackEvent("DiscoverPage", "CreatePage")
                    }

                    2 -> {
                        Analytics.trackPageView("DiscoverPage", "MyPage")
                        Analytics.trackEvent("DiscoverPage", "MyPage")
                    }
                }
                showFragment(homeFragment)
                setTextExpanded(false)
                speakButton?.isEnabled = true
                speakButton?.isSelected = false
                speakButton?.setText(R.string.create)
                currentPage = 0
            }
        }

        speakButton?.let { button ->
            ClickHelper.setOnClick(button) {
                // A second tap while the button is selected and enabled clears the draw session
                // and keeps the current page.
                if (speakButton?.isSelected == true && speakButton?.isEnabled == true) {
                    drawSession.clear()
                    return@setOnClick
                }
                speakButton?.isSelected = true
                deselectCurrentTab()
                // The draw session is told which page the user came from. From page 3 it gets no
                // page and no event is sent.
                when (currentPage) {
                    0 -> {
                        Analytics.trackEvent("CreatePage", "DiscoverPage")
                        drawSession.setPage("DiscoverPage")
                    }

                    2 -> {
                        Analytics.trackEvent("CreatePage", "MyPage")
                        drawSession.setPage("MyPage")
                    }
                }

                showFragment(drawSession)
                // load runs after the fragment transaction is committed, and before currentPage
                // changes to 1.
                drawSession.load()
                currentPage = 1
                setTextExpanded(true)
            }
        }
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]

        val speechView: SpeechInputView? = findViewById(R.id.speechView)
        // The `!!` throws if the layout has no speechView. Recognised text is passed straight to
        // the draw session.
        speechView!!.setSpeechResultCallback { text ->
            drawSession.submitText(text)
        }

        // Without a speak button no observers are registered, although the speech callback above
        // is already set.
        val textView = speakButton ?: return
        // Each observer is tied to this activity's lifecycle. The speakEnabled observer switches
        // the speak button on and off, and the speechText observer replaces its label.
        viewModel.speakEnabled()?.observe(this) { enabled ->
            textView.isEnabled = enabled
        }
        viewModel.speechText()?.observe(this) { text ->
            textView.text = text
        }
        // Every value emitted here stops listening, whatever the value is.
        viewModel.isListening()?.observe(this) {
            speechView.stopListening()
        }
    }

    private fun setTextExpanded(expanded: Boolean) {
        // textExpanded is updated before the null check, so the flag changes even when there is no
        // button to animate.
        if (textExpanded == expanded) return
        textExpanded = expanded
        val textView = speakButton ?: return
        textView.isSelected = expanded
        val minWidth = textView.minWidth
        val maxWidth = textView.maxWidth
        // The animation runs from minWidth to maxWidth when expanding and back when collapsing.
        // For example, with minWidth 120 and maxWidth 320, expanding animates the width from 120
        // to 320 over 300 ms.
        val anim = ObjectAnimator.ofInt(
            *intArrayOf(
                if (expanded) minWidth else maxWidth,
                if (expanded) maxWidth else minWidth
            )
        )
        // Each frame writes the animated width into the layout params, and requestLayout applies
        // it.
        anim.addUpdateListener { valueAnimator ->
            val params = textView.layoutParams
            params.width = valueAnimator.animatedValue as Int
            textView.requestLayout()
        }
        anim.setDuration(300)
        anim.start()
    }

    private fun resetTabsToHome() {
        mineTab?.isSelected = false
        discoverTab?.isSelected = false
        homeAnimationView?.visibility = View.GONE
        mineAnimationView?.visibility = View.GONE

        homeAnimationView?.setImageAssetsFolder("lottie/home/images")
        homeAnimationView?.setAnimation("lottie/home/data.json")
        mineAnimationView?.setImageAssetsFolder("lottie/mine/images")
        mineAnimationView?.setAnimation("lottie/mine/data.json")
    }

    /**
     * Each branch undoes what the matching click handler did: it clears the selection, hides the
     * Lottie view and shows the static icon again. Page 1 only clears the speak button's
     * selection.
     */
    private fun deselectCurrentTab() {
        when (currentPage) {
            0 -> {
                mineTab?.isSelected = false
                homeAnimationView?.visibility = View.GONE
                homeIcon?.visibility = View.VISIBLE
            }

            2 -> {
                discoverTab?.isSelected = false
                mineAnimationView?.visibility = View.GONE
                mineIcon?.visibility = View.VISIBLE
            }

            3 -> {
                homeTab?.isSelected = false
                settingAnimationView?.visibility = View.GONE
                settingIcon?.visibility = View.VISIBLE
            }

            1 -> {
                speakButton?.isSelected = false
            }
        }
    }

    private fun parseCreateUri(uri: Uri?): DeepLinkParams? {
        if (uri == null) return null
        val path = uri.path
        // This returns null for a null URI or a path not starting with "create" after any leading
        // slash. Missing query parameters stay null.
        if (path == null || !path.removePrefix("/").startsWith("create")) return null

        // For example, "/create?type=a" passes and gives type "a" with a null topicId and styleId.
        // "/creations" also passes, because only the prefix is checked.
        val params = DeepLinkParams()
        params.type = uri.getQueryParameter("type")
        params.topicId = uri.getQueryParameter("topicId")
        params.styleId = uri.getQueryParameter("styleId")
        return params
    }

    class DeepLinkParams {
        var type: String? = null
        var topicId: String? = null
        var styleId: String? = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes only to the first fragment in the manager's list. That lookup throws if
        // the list is empty.
        if (requestCode == 0x3E9) {
            val fragments = supportFragmentManager.fragments
            val fragment = fragments[0]
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // On recreation, the fragments the manager restored are removed one by one. Each removal
        // uses commitNow, so it is finished before new instances are added.
        if (bundle != null) {
            // 移除所有旧的 Fragment
            for (fragment in supportFragmentManager.fragments) {
                supportFragmentManager.beginTransaction().remove(fragment).commitNow()
            }
            (supportFragmentManager.fragments as MutableList<Fragment>).clear()
        }

        // HomeFragment is committed first, so it becomes currentFragment, which showFragment needs
        // before it can switch to the draw session.
        val fragment = HomeFragment()
        homeFragment = fragment
        currentFragment = fragment
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .show(fragment)
            .commitAllowingStateLoss()

        showFragment(drawSession)
        drawSession.load()
        // Page 1 is set before initViews. The narrow branch may then change it to 0, so the speak
        // button is expanded only when the wide layout keeps page 1.
        currentPage = 1
        initViews()
        setTextExpanded(currentPage == 1)

        val user = UserRepo.instance().currentUser()
        if (user != null && user.isNewUser()) {
            val prefsManager = PrefsManager.instance()
            // The guide is started on each creation for a new user while this preference is still
            // false.
            val show = prefsManager.getBoolean("keyNewUserGuide", false)
            if (!show) {
                startActivity(Intent(this, NewUserGuideActivity::class.java))
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A matching create link expands the speak button and starts a session with the parsed
        // values, which may be null. It does not switch fragments or change currentPage.
        val params = parseCreateUri(intent?.data)
        if (params != null) {
            setTextExpanded(true)
            drawSession.startSession(
                params.type,
                params.topicId,
                params.styleId
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // The three calls run in this order inside one coroutine. That coroutine is tied to the
        // activity lifecycle and is launched again on every onStart.
        lifecycleScope.launch {
            SpeechSession.prepare()
            SpeechSession.start()
            SessionCleaner.cleanup()
        }
    }
}
