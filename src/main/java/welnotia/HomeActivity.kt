/*
 * Fetches a tag list off the main thread, then fills a tab strip and ViewPager2 with one
 * SquareFragment per tag. If loading throws or yields no tags, it shows an error layout with
 * placeholder tabs and a refresh button instead. The `tags` field is the shared state: the loader
 * coroutine writes it, and the pager adapter, tab mediator, tab listener and lock button read it.
 * Home, settings and lock clicks all route through onClick by view id. onResume refreshes the
 * avatar and VIP badge from UserManager each time the screen resumes.
 */
package welnotia

import com.gyf.immersionbar.ImmersionBar
import app.core.account.UserInfo
import app.core.account.UserManager
import app.common.base.BaseActivity
import app.config.create.AiCreateSwitchManager
import app.core.data.TagRepository
import app.core.ext.SingleClickHelper
import app.core.model.TagInfo
import app.core.net.ImageUrls
import com.ai.fragment.SquareFragment
import com.ai.report.EventReporter
import app.core.ui.ViewIds
import StringTable.common.util.Throttle
import StringTable.common.util.DateUtil
import StringTable.common.util.PrefsHelper
import StringTable.common.util.PreviewSettings
import StringTable.common.util.SafeToast
import app.common.ui.helper.ActivityLauncher
import app.tasks.OnStartTasks
import sdk.push.identifier.IdentifierManager

import com.tortevia.wallpaperaccts.R

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeActivity : BaseActivity(), View.OnClickListener {
    private var tabLayout: TabLayout? = null
    private var pager: ViewPager2? = null
    private var homeButton: ImageView? = null
    private var lockButton: ImageView? = null
    private var settingsButton: ImageView? = null
    /**
     * When true, onRestart finishes the activity instead of letting it return to the foreground.
     */
    private var finishOnRestart = false
    override fun getLayoutId(): Int {
        return R.layout.ai
    }

    /**
     * Main-looper handler whose pending callbacks and messages onDestroy clears.
     */
    private val handler = Handler(Looper.getMainLooper())

    protected override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        tabLayout = findViewById(R.id.a28)
        pager = findViewById(R.id.a8d)
        homeButton = findViewById(R.id.bi) as ImageView?
        lockButton = findViewById(R.id.a20) as ImageView?
        settingsButton = findViewById(R.id.zs) as ImageView?
        homeButton?.let { SingleClickHelper.bind(it, this) }
        settingsButton?.let { SingleClickHelper.bind(it, this) }
        // The home and settings buttons go through SingleClickHelper, while the lock button gets a
        // plain listener; all three land in onClick.
        lockButton?.setOnClickListener(this)
        // Resets the stored "PreviewModel" value to 0 every time the activity is created.
        PrefsHelper.INSTANCE.putInt(this, "PreviewModel", 0)
        // Starts the async tag fetch and also attaches the VIP and portrait click handlers.
        loadTagList()
        setupExtras()

        EventReporter.reportPage("HomePage")
    }

    /**
     * Null until a load returns a non-null response; null or empty counts as "no data" both for
     * the loader and for the lock button.
     */
    private var tags: List<TagInfo>? = null
    fun setupExtras() {
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(R.color.lb)
            navigationBarDarkIcon(true)
            navigationBarColor(org.lorvaria.mediation.ssp.R.color.white)
            init()
        }
    }

    fun loadTagList() {
        lifecycleScope.launch {
            // runCatching turns any exception from the IO call into a failure result, which routes
            // to the error layout instead of propagating out of the coroutine.
            val result = runCatching {
                withContext(Dispatchers.IO) {
                    TagRepository.loadTags(AiCreateSwitchManager.getInstance().getLoadedIds())
                        ?.let { response -> tags = response.data }
                }
            }
            result.onFailure {
                showErrorLayout()
            }
            result.onSuccess {
                // A null response skips the assignment and leaves tags at its previous value, so
                // an empty first load still reaches the error layout.
                if (tags.isNullOrEmpty()) {
                    showErrorLayout()
                } else {
                    setUpPager()
                }
            }
        }
        findViewById<AppCompatImageView>(ViewIds.vip)?.setOnClickListener {
            // A false result from Throttle drops a tap that follows the previous one too closely.
            if (!Throttle.checkDefaultInterval()) return@setOnClickListener
            ActivityLauncher.start(this, "HomePage"
            )
        }
        findViewById<AppCompatImageView>(ViewIds.user_portrait)?.setOnClickListener {
            if (!Throttle.checkDefaultInterval()) return@setOnClickListener
            MineActivity.startActivity(this, "HomePage"
            )
        }
    }

    private fun setUpPager() {
        // Hides the error root that an earlier showErrorLayout may have made visible, so a
        // successful refresh swaps back to the pager.
        findViewById<ConstraintLayout>(ViewIds.error_root).visibility = View.GONE
        pager?.apply viewPager@{
            visibility = View.VISIBLE
            // Keeps two pages on each side of the current one alive.
            offscreenPageLimit = 2
            adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    // A missing tag falls back to id -1 and a null name.
                    return SquareFragment.FACTORY.newInstance(tags?.get(position)?.tagId ?: -1, tags?.get(position)?.tagName)
                }

                override fun getItemCount(): Int {
                    return tags?.size ?: 0
                }
            }

            tabLayout?.apply {
                // Clears the placeholder tabs that showErrorLayout added before the mediator
                // creates the real ones.
                removeAllTabs()
                visibility = View.VISIBLE
                addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        // The bare return inside this inline forEachIndexed exits onTabSelected
                        // entirely, so later tabs are left unchanged.
                        tags?.forEachIndexed { index, _ ->
                            // Stop at the first tab that has no custom view
                            val tabView = this@apply.getTabAt(index)?.customView ?: return
                            val view = tabView.findViewById<View>(R.id.a26)
                            // With three tags and tab 1 selected, tabs 0 and 2 get INVISIBLE and
                            // tab 1 gets VISIBLE; INVISIBLE keeps the indicator's space, so tab
                            // sizes do not shift.
                            if (index == tab?.position) view.visibility = View.VISIBLE else view.visibility = View.INVISIBLE
                        }
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
                TabLayoutMediator(this, this@viewPager) { tab, position ->
                    tab.customView = LayoutInflater.from(context).inflate(R.layout.i9, null).apply {
                        val textView = findViewById<TextView>(R.id.a27) as TextView
                        // The first matching state wins, so the selected state must come before
                        // the empty catch-all; selected tabs get white text and the others get
                        // color bm.
                        val colorStates =
                            ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_selected),
                                    intArrayOf(),
                                ), intArrayOf(
                                    ContextCompat.getColor(context, org.lorvaria.mediation.ssp.R.color.white),
                                    ContextCompat.getColor(context, R.color.bm)
                                )
                            )
                        textView.setTextColor(colorStates)
                        textView.text = tags?.get(position)?.tagName.orEmpty()
                    }
                }.attach()
            }
        }
    }

    /**
     * Adds 11 placeholder tabs, shows the error root with a retry button and hides the pager. Only
     * the first placeholder shows its indicator, using drawable c4, and every placeholder's text
     * gets background c5.
     */
    private fun showErrorLayout() {
        tabLayout?.apply {
            repeat(11) {
                val tab = this.newTab().apply {
                    val tabView = LayoutInflater.from(context).inflate(R.layout.i9, null).apply {
                        val textView = findViewById<TextView>(R.id.a27) as TextView
                        val tabIndicator = findViewById<ImageView>(R.id.a26) as ImageView
                        tabIndicator.visibility = View.INVISIBLE
                        if (it == 0) {
                            tabIndicator.visibility = View.VISIBLE
                            tabIndicator.background = ContextCompat.getDrawable(
                                context, R.drawable.c4
                            )
                        }
                        textView.setBackgroundResource(R.drawable.c5)
                    }
                    customView = tabView
                }
                // Here `this` is the TabLayout, so the layout's own clickable flag is cleared, not
                // the tab's.
                isClickable = false
                addTab(tab)
            }
        }
        findViewById<ConstraintLayout>(ViewIds.error_root).visibility = View.VISIBLE
        // Retrying calls loadTagList again, which runs a fresh fetch and re-sets the VIP and
        // portrait listeners.
        findViewById<AppCompatTextView>(ViewIds.refresh_btn).setOnClickListener {
            if (!Throttle.checkDefaultInterval()) return@setOnClickListener
            loadTagList()
        }
        pager?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // On every start, the coroutine runs the identifier refresh, then the reset, then the
        // start tasks, in that order.
        lifecycleScope.launch {
            IdentifierManager.refresh()
            IdentifierManager.reset()
            OnStartTasks.run()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the badge and avatar follow the current UserManager state.
        updateUserInfo(UserManager.getUserInfo())
    }

    override fun onRestart() {
        super.onRestart()
        if (finishOnRestart) finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.a20 -> {
                // The lock action needs loaded tags; without them it only shows a toast and stores
                // nothing.
                if (tags.isNullOrEmpty()) {
                    SafeToast.showOnUiThread(this, "")
                    return
                }
                // The current time is saved under "lockscreenTime" before the preview model is
                // applied.
                val time = DateUtil.INSTANCE.formatNow("")
                PrefsHelper.INSTANCE.putString(this, "lockscreenTime", time)
                PreviewSettings.INSTANCE.applyPreviewModel(this)

            }

            R.id.bi -> CreateSelectActivity.companion.startActivity(this, "HomePage")
            R.id.zs -> {
                SettingsActivity.launcher.startActivity(this,"HomePage")

                EventReporter.reportClick("Settings", pageId = "HomePage")

            }
        }
    }

    /**
     * 初始化用户信息View
     */
    private fun updateUserInfo(userInfo: UserInfo?) {
        // The VIP badge is shown or hidden from UserManager.isVip(), independent of whether
        // userInfo is null.
        findViewById<ImageView>(ViewIds.iv_my_info_vip).visibility =
            if (UserManager.isVip()) View.VISIBLE else View.GONE
        userInfo?.let {
            // Glide loads the resolved avatar URL with a circle crop and placeholder o1, and
            // DiskCacheStrategy.DATA caches the fetched source data; a null user sets the
            // placeholder directly.
            val requestOptions = RequestOptions.circleCropTransform()
            Glide.with(this).load(ImageUrls.resolve(it.avatar)).diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.o1).dontAnimate().apply(requestOptions)
                .into(findViewById<AppCompatImageView>(ViewIds.user_portrait))
        } ?: findViewById<AppCompatImageView>(ViewIds.user_portrait).setImageResource(R.drawable.o1)

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1001 opens the create-select screen tagged "VIPGuidePage", whatever the
        // result code is.
        if (requestCode == 1001) {
            CreateSelectActivity.companion.startActivity(this, "VIPGuidePage")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops all pending handler work so nothing posted runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
