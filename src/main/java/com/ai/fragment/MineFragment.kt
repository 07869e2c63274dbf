/*
 * Shows the user's profile page: an account header, the VIP state and a list of the user's saved
 * creations read from the local database. onViewCreated wires up the views and calls
 * refreshContent, which fills the header and asks the network for VIP rights. onResume reloads the
 * work list and re-applies the VIP state cached in preferences. Work records are mapped by ratio
 * into three item types that a MultiTypeAdapter renders, and clicking one opens a creating page or
 * a share page depending on the record's resultCode. All coroutines run in one MainScope, which
 * onDestroy cancels; database and network calls switch to the IO dispatcher.
 */
package com.ai.fragment

import welnotia.CreateSelectActivity
import welnotia.CreatingActivity
import welnotia.BuildShareWallpaperActivity
import app.main.entity.ShareInfoEntity
import app.main.entity.CreateResult
import app.main.util.ViewSnapshot
import welnotia.SettingsActivity
import app.common.ui.helper.ActivityLauncher
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.sybetro.account.login.ThirdLoginActivity
import StringTable.common.ui.adapter.MultiTypeAdapter
import com.ai.report.EventReporter
import app.common.base.BaseFragment
import app.draw.item.ThumbItem
import com.ai.binder.EmptyWorkBinder
import app.draw.item.ForwardingAdItem
import com.ai.binder.PlaceholderBinder
import app.draw.item.SectionItem
import app.ai.db.WelnoTiaDaoProvider
import app.ai.db.entity.WelnoTiaRecord
import app.ai.db.entity.SortOrder
import app.resource.model.StyleInfo
import StringTable.common.util.Throttle
import StringTable.common.util.SafeToast
import app.main.entity.MinePictureSquareEntity as DefaultWorkItem
import com.ai.model.EmptyWorkItem
import app.main.entity.LandscapePictureEntity as LandscapeWorkItem
import com.ai.model.PlaceholderItem
import app.main.entity.MinePictureVerticalEntity as VerticalWorkItem
import app.main.entity.PictureScale
import app.core.account.UserInfo
import app.core.account.UserManager
import app.core.net.ImageUrls
import app.network.request.upload.ApiException
import com.ai.utils.common.NetworkUtils
import sdk.storage.prefs.PrefsHelper
import app.core.pay.vip.VipRepository
import com.ai.vip.page.VipNotesPage
import com.tortevia.wallpaperaccts.R
import com.tortevia.wallpaperaccts.R.id as MineIds
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import sdk.base.app.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import org.json.JSONObject

/**
 * The fragment is its own click listener for the avatar, the login row, the VIP guide and the two
 * toolbar icons, and onClick tells them apart by view id.
 */
class MineFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mRecyclerView: RecyclerView
    private var countdownText: TextView? = null
    private lateinit var mTvMyWork: TextView
    private var userInfo: UserInfo? = null
    /**
     * A MainScope runs its launches on the main thread. Every coroutine of the fragment shares
     * this scope, so cancelling it in onDestroy stops pending list loads, VIP requests and
     * snapshot captures together.
     */
    private var scope: CoroutineScope = MainScope()
    /**
     * One binder is registered per item class. The three work-entity types send clicks to
     * onItemClick, the empty-state item sends clicks to onGoToCreate, and PlaceholderItem takes no
     * click handler.
     */
    private val adapter = MultiTypeAdapter().apply {
        registerBinder(LandscapeWorkItem::class.java, ForwardingAdItem { onItemClick(it) })
        registerBinder(DefaultWorkItem::class.java, ThumbItem { onItemClick(it) })
        registerBinder(VerticalWorkItem::class.java, SectionItem { onItemClick(it) })
        registerBinder(EmptyWorkItem::class.java, EmptyWorkBinder { onGoToCreate() })
        registerBinder(PlaceholderItem::class.java, PlaceholderBinder())
    }
    /**
     * This single instance is reused as padding: it goes twice into the empty-state list and once
     * at the end of a non-empty list.
     */
    private val headerItem = PlaceholderItem()
    private var tickHandler: Handler? = null
    private var tipContainer: ViewGroup? = null
    /**
     * Countdown budget in milliseconds. Each handled tick subtracts 1000, so 3000 shows "2s", then
     * "1s", and then the tip container is hidden.
     */
    private var remainingMillis = 3000L
    /**
     * Serves as the Message.what code that the handler checks, not as a delay; the handler passes
     * its 1000 ms delay as a literal.
     */
    private val tickInterval: Int = 1000
    /**
     * Login state as of the last check. onResume compares it with the current state and rebuilds
     * the header only when the two differ.
     */
    private var loggedIn = UserManager.isLogin()

    init {
        // The handler is bound to the main looper so it can touch views. A message with what ==
        // tickInterval either re-posts itself one second later or, once remainingMillis reaches 0
        // or less, hides tipContainer and stops.
        tickHandler = object : Handler(Looper.getMainLooper()) {
            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == tickInterval) {
                    remainingMillis -= 1000L
                    if (remainingMillis > 0) {
                        countdownText?.text = "${remainingMillis / 1000}s"
                        sendEmptyMessageDelayed(tickInterval, 1000)
                    } else {
                        tipContainer?.visibility = View.GONE
                    }
                }
            }
        }
    }


    private fun initViews() {
        // Caches the current user before the views are bound; refreshContent and onResume
        // overwrite this field later.
        userInfo = UserManager.getUserInfo()
        findViewById<View>(R.id.nj)
        findViewById<ImageView>(R.id.o4)
        mRecyclerView = findViewById<RecyclerView>(R.id.xd)
        mTvMyWork = findViewById<TextView>(R.id.a5v)
        mTvMyWork.text = getString(R.string.h_, 0)
        // Starts in a three-column staggered grid. updateWorkList swaps this for a
        // LinearLayoutManager when the list is empty and swaps back when data arrives.
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(GRID_SPAN_COUNT, RecyclerView.VERTICAL)
        mRecyclerView.adapter = adapter

        // 获取Toolbar
        val toolbar = findViewById<Toolbar>(R.id.a3o)
        toolbar.setNavigationIcon(R.drawable.n1)
        toolbar.setNavigationOnClickListener { v -> handleNavigationClick(v) }
        val tvMyWorkBgView = findViewById<View>(R.id.a4n)
        // 获取AppBarLayout
        val appBarLayout = findViewById<AppBarLayout>(R.id.bt)
        val forRefundView = findViewById<ImageView>(R.id.l0)
        val settingView = findViewById<ImageView>(R.id.zt)
        forRefundView.setOnClickListener(this)
        settingView.setOnClickListener(this)
        // 添加AppBarLayout的OnOffsetChangedListener
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(toolbar, tvMyWorkBgView, mTvMyWork, forRefundView, settingView))
        requireView().findViewById<ImageView>(MineIds.iv_my_center_info_photo).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(MineIds.rl_login_layout).setOnClickListener(this)
        requireView().findViewById<FrameLayout>(MineIds.iv_vip_guide).setOnClickListener(this)
    }

    /**
     * status 1 shows the expiry date, formatted yyyy-MM-dd from an epoch-millis endTime, and the
     * VIP badge, and hides the guide and arrow animation. Any other status shows the guide with
     * its Lottie arrow and hides the tips and badge. status 2 then re-shows the tips with a
     * different string and the date, so values such as 0 leave no date visible.
     */
    private fun applyVipState(status: Int, endTime: Long) {
        if (status == 1) {
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            view?.findViewById<TextView>(MineIds.tv_vip_time_tips)?.text = String.format(getString(R.string.oj), sdf.format(Date(endTime)))
            view?.findViewById<TextView>(MineIds.tv_vip_time_tips)?.visibility = View.VISIBLE
            view?.findViewById<FrameLayout>(MineIds.iv_vip_guide)?.visibility = View.GONE
            view?.findViewById<LottieAnimationView>(MineIds.lottie_view)?.visibility = View.GONE
            view?.findViewById<ImageView>(MineIds.iv_my_center_info_vip)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<FrameLayout>(MineIds.iv_vip_guide)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(MineIds.lottie_view)?.apply {
                visibility = View.VISIBLE
                setImageAssetsFolder("lottie/arrow/images")
                setAnimation(R.raw.a)
            }
            view?.findViewById<TextView>(MineIds.tv_vip_time_tips)?.visibility = View.GONE
            view?.findViewById<ImageView>(MineIds.iv_my_center_info_vip)?.visibility = View.GONE
            if (status == 2) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                view?.findViewById<TextView>(MineIds.tv_vip_time_tips)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(MineIds.iv_my_center_info_vip)?.visibility = View.GONE
                view?.findViewById<TextView>(MineIds.tv_vip_time_tips)?.text = String.format(getString(R.string.ol), sdf.format(Date(endTime)))
            }
        }
    }


    // 加载作品列表
    fun loadData() {
        scope.launch {
            try {
                val workList = withContext(Dispatchers.IO) {
                    WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.getUseWelnoTiaRecord(100).map { data ->
                        when (data.ratio) {
                            PictureScale.LANDSCAPE.value.toString() -> LandscapeWorkItem(data)
                            PictureScale.VERTICAL.value.toString() -> VerticalWorkItem(data)
                            else -> DefaultWorkItem(data)
                        }
                    }
                }
                updateWorkList(workList)
            } catch (e: ApiException) {
                // Any failure, API or otherwise, is shown as an empty list, which switches the
                // page to the empty-state layout.
                updateWorkList(ArrayList())
            } catch (e: Exception) {
                updateWorkList(ArrayList())
            }
        }
    }


    /**
     * The VIP badge and login visibility are decided by UserManager, not by the user argument. A
     * null user resets the title, the hidden id and the default avatar, then returns before any
     * Glide load.
     */
    fun updateUserInfo(user: UserInfo?) {
        if (UserManager.isVip()) {
            view?.findViewById<ImageView>(MineIds.iv_my_center_info_vip)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<ImageView>(MineIds.iv_my_center_info_vip)?.visibility = View.GONE
        }

        if (UserManager.isLogin()) {
            view?.findViewById<TextView>(MineIds.tv_user_info_id)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(MineIds.tv_user_info_title)?.setText(R.string.f4)
        }

        if (user == null) {
            view?.findViewById<TextView>(MineIds.tv_user_info_title)?.setText(R.string.f4)
            view?.findViewById<TextView>(MineIds.tv_user_info_id)?.visibility = View.GONE
            view?.findViewById<ImageView>(MineIds.iv_my_center_info_photo)?.setImageResource(R.drawable.s6)
            return
        }
        // 加载用户头像
        val options = RequestOptions.circleCropTransform()
        Glide.with(this)
            .load(ImageUrls.resolve(user.avatar))
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .placeholder(R.drawable.s6)
            .dontAnimate() // 禁用过渡动画
            .apply(options)
            .into(requireView().findViewById<ImageView>(MineIds.iv_my_center_info_photo))
        view?.findViewById<TextView>(MineIds.tv_user_info_title)?.text = user.nickname
        view?.findViewById<TextView>(MineIds.tv_user_info_id)?.text = String.format(
            getString(R.string.oa),
            user.userId
        )
        view?.findViewById<TextView>(MineIds.tv_user_info_id)?.visibility = View.VISIBLE
    }

    companion object {
        private const val GRID_SPAN_COUNT = 3
    }

    class AppBarOffsetListener(
        toolbar: Toolbar,
        private val transientView: View,
        private val titleView: View,
        refundView: ImageView,
        settingView: ImageView,
    ) : AppBarLayout.OnOffsetChangedListener {
        /**
         * The drawables are captured once at construction, so tinting later acts on these same
         * drawable objects, not on icons set on the views afterwards.
         */
        private val  navIcon  = toolbar.navigationIcon
        private val  settingIcon  = settingView.drawable
        private val  refundIcon  = refundView.drawable
        private val titleStartPos = PointF()
        private val titleEndPos = PointF()
        private var fadeFraction = 0f
        private var hasCapturedStart = false

        /**
         * Positions are sampled only on the first offset of 0. Every later call interpolates by
         * fadeFraction = |offset| / totalScrollRange; for example, offset -150 with a range of 300
         * gives 0.5.
         */
        override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
            // 首次进入时捕获布局位置
            if (offset == 0 && !hasCapturedStart) {
                hasCapturedStart = true

                // 只捕获初始位置
                titleStartPos.x = titleView.x
                titleStartPos.y = titleView.y

                // 计算标题的目标位置
                titleEndPos.x = (transientView.width / 2.0f) - titleView.width
                // The end x is half the background width minus the whole title width, e.g. 400 / 2
                // - 120 = 80. The end y centres the title vertically within the background height,
                // offset by the title's current y.
                titleEndPos.y = (transientView.height - titleView.height) / 2.0f + titleView.y
            }

            val maxScroll = appBarLayout?.totalScrollRange ?: 0
            fadeFraction = abs(offset) * 1.0f / maxScroll
            // 根据滚动进度计算图标颜色
            val colorValue = 255 - (255 * fadeFraction).toInt()
            val color = Color.rgb(colorValue, colorValue, colorValue)
            navIcon?.setTint(color)
            refundIcon?.setTint(color)
            settingIcon?.setTint(color)
            // The background view is not faded gradually; it switches to fully transparent once
            // the fraction passes 0.8.
            transientView.alpha = (if (fadeFraction > 0.8) 0.0f else 1.0f)
            // 水平方向线性移动
            titleView.x = titleStartPos.x + (titleEndPos.x - titleStartPos.x) * fadeFraction
            // 垂直方向使用反向线性动画
            titleView.y = titleStartPos.y - (titleEndPos.y - titleStartPos.y) * fadeFraction
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending countdown messages are dropped and the scope is cancelled, so neither can touch
        // views after destruction.
        tickHandler?.removeCallbacksAndMessages(null)
        tickHandler = null
        scope.cancel()
    }

    /**
     * 处理导航图标点击事件
     * @param v 被点击的View（导航图标）
     */
    private fun handleNavigationClick(v: View) {
        activity?.onBackPressed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound before refreshContent, because updateUserInfo and applyVipState look
        // them up.
        initViews()
        refreshContent()
    }

    /**
     * The header is rebuilt from the current user, a VIP rights request is started, and the scroll
     * view is reset to the top on the main looper 100 ms later.
     */
    fun refreshContent() {
        updateUserInfo(UserManager.getUserInfo().also { userInfo = it })
        loadRightsAndInterests()
        val scrollView = findViewById<NestedScrollView>(com.kwad.sdk.R.id.scrollView)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            scrollView.scrollY = 0 // 滚动到顶部
        }, 100) // 延迟100ms执行
    }

    /**
     * 更新作品列表展示逻辑
     * @param newWorkList 新加载的作品列表
     */
    private fun updateWorkList(newWorkList: List<Any>) {
        if (activity == null) {
            return
        }
        val workList = ArrayList<Any>()
        workList.addAll(newWorkList)
        // 设置作品总数
        mTvMyWork.text = getString(R.string.h_, newWorkList.size)

        // 空数据展示
        if (workList.isEmpty()) {
            // The adapter is re-set after a layout-manager swap so the RecyclerView lays out its
            // items again with the new manager.
            if (mRecyclerView.layoutManager !is LinearLayoutManager) {
                activity?.let {
                    mRecyclerView.layoutManager = LinearLayoutManager(it)
                    mRecyclerView.adapter = adapter
                }
            }
            workList.add(headerItem)
            workList.add(EmptyWorkItem()) // 空数据项
            workList.add(headerItem)
        } else {
            // 正常数据展示
            if (mRecyclerView.layoutManager !is StaggeredGridLayoutManager) {
                mRecyclerView.layoutManager = StaggeredGridLayoutManager(GRID_SPAN_COUNT, RecyclerView.VERTICAL)
                mRecyclerView.adapter = adapter
            }
            workList.add(headerItem)
        }
        // The whole list is replaced and notifyDataSetChanged is used, so there is no item-level
        // diffing or animation.
        adapter.items.clear()
        adapter.items.addAll(workList)
        adapter.notifyDataSetChanged()
    }

    /**
     * 作品点击事件处理
     * @param item 被点击的作品项
     */
    private fun onItemClick(item: WelnoTiaRecord) {
        // The record keeps the drawing parameters in its own columns.
        val params: StyleInfo = item.toBean()
        when (item.resultCode) {
            SortOrder.SORT_TYPE.typeThree -> {
                activity?.apply {
                    scope.launch {
                        showLoading()
                        withContext(Dispatchers.IO) {
                            CreatingActivity.bitmap = ViewSnapshot.capture(window?.decorView)
                        }
                        hideLoading()
                        CreatingActivity.startActivity(
                            this@apply,
                            type = item.createType,
                            id = item.aiCreateId,
                            keyword = item.userKeyWord,
                            yijianInfo = params,
                            from = "MyPage"
                        )
                    }
                }
            }


            SortOrder.SORT_TYPE.typeTwo -> {
                activity?.let {
                    // Request code 1000 is matched in onActivityResult, which reloads the list
                    // when this page returns RESULT_OK.
                    BuildShareWallpaperActivity.startActivityForResult(it, 1000, ShareInfoEntity(CreateResult(item.createType, params, item.toKey(), item.userKeyWord, null), null), false)
                    val taskId = item.aiCreateId
                    if (taskId != null) {
                        scope.launch(Dispatchers.IO) {
                            WelnoTiaDaoProvider.INSTANCE.welnoTiaRecordDao.updateRecord(item)
                        }
                    }
                }
            }

            SortOrder.SORT_TYPE.typeOne -> {
                activity?.let {
                    // The creating page, which polls the running create by its id, is drawn over the
                    // screen's snapshot and closes without one.
                    CreatingActivity.bitmap = ViewSnapshot.capture(it.window?.decorView)
                    CreatingActivity.startActivity(it, item.createType, params, item.aiCreateId, keyword = item.userKeyWord)
                }
            }


            else -> {}
        }
        // 上报点击事件
        EventReporter.reportClick(
            "MyWorkClick",
            pageId = "MyPage",
        )
    }


    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        // Sets the layout whose view ids initViews and the other lookups resolve against.
        setContentLayout(R.layout.dj)
    }

    // 跳转到创作页面
    private fun onGoToCreate() {
        activity?.let {
            CreateSelectActivity.companion.startActivity(it, "MyPage")
        }
    }

    override fun onClick(v: View?) {
        // Throttle gates every click; a click arriving within the default interval is ignored
        // before the id is inspected.
        if (!Throttle.checkDefaultInterval()) return
        when (v?.id) {
            MineIds.iv_my_center_info_photo, MineIds.rl_login_layout -> {
                // The avatar and login row open the login page only when logged out; a logged-in
                // tap does nothing.
                if (!UserManager.isLogin()) {
                    ThirdLoginActivity.startActivity(v?.context, "MyPage", null)
                    EventReporter.reportClick("Login", pageId = "MyPage")
                }
            }

            MineIds.iv_vip_guide -> {
                v?.context?.let { ActivityLauncher.start(it, "MyPage") }
                EventReporter.reportClick("VIPGuidePage", pageId = "MyPage")
            }

            R.id.l0 -> {
                activity?.let { VipNotesPage.show(it) }
                EventReporter.reportClick("VipNotes", pageId = "MyPage")
            }

            R.id.zt -> {
                activity?.let { SettingsActivity.launcher.startActivity(it, "MyPage") }
                EventReporter.reportClick("Settings", pageId = "MyPage")
            }

        }
    }

    /**
     * The cached status and end time are read first as a fallback. When offline, it only shows a
     * toast and returns, leaving whatever state onResume applied. A null remote result or any
     * exception falls back to the cached values; otherwise the remote status and expireTime are
     * applied.
     */
    fun loadRightsAndInterests() {
        scope.launch {
            // 读取本地缓存的VIP状态
            val localEndTime = PrefsHelper.getLong("vip_status_sp", AppContext.getContext(), "key_vip_end_time", 0L)
            val localStatus = PrefsHelper.getInt("vip_status_sp", AppContext.getContext(), "key_vip_status", 0)
            try {
                if (!NetworkUtils.isAvailable(AppContext.getContext())) {
                    SafeToast.showOnUiThread(
                        AppContext.getContext(),
                        AppContext.getContext().getString(R.string.om)
                    )
                    return@launch
                }
                // 请求远程权益
                var vipInfo = withContext(Dispatchers.IO) {
                    VipRepository.requestVipStatus()
                }
                if (vipInfo == null) {
                    applyVipState(localStatus, localEndTime)
                    return@launch
                }
                applyVipState(vipInfo.status, vipInfo.expireTime)
            } catch (e: ApiException) {
                applyVipState(localStatus, localEndTime)
            } catch (e: Exception) {
                applyVipState(localStatus, localEndTime)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the share page started with request code 1000 and finishing with RESULT_OK triggers
        // a reload; other results are ignored.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        val login = UserManager.isLogin()
        // The header is rebuilt only after a login or logout since the last check. The work list
        // and cached VIP state are refreshed on every resume.
        if (loggedIn != login) {
            loggedIn = login
            updateUserInfo(UserManager.getUserInfo().also { userInfo = it })
        }
        loadData()
        // 获取本地保存的 VIP 结束时间和状态
        val vipEndTime = PrefsHelper.getLong(
            "vip_status_sp",
            AppContext.getContext(),
            "key_vip_end_time",
            0L
        )
        val status: Int = PrefsHelper.getInt(
            "vip_status_sp",
            AppContext.getContext(),
            "key_vip_status",
            0
        )
        // 使用本地状态更新 UI
        applyVipState(status, vipEndTime)
    }

    override fun onStop() {
        super.onStop()
    }
}
