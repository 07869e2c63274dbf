/*
 * Shows a swipeable full-screen pager of image previews, one PreviewFragment per item, and loads
 * more items as the user reaches the end. The launching screen calls start, which packs the list,
 * starting index, page cursor, id and title into the Intent. onCreate unpacks them into fields
 * before setupPager builds the adapter, because the adapter reads the works list for both page
 * count and fragment creation. Selecting the last page triggers fetchNextPage, and appendResult
 * then grows that same list in place and advances the cursor. Activity results for request codes
 * 1000, 1001 and 9000 are forwarded to the fragment found under the current index's tag.
 */
package cn.welnotia.activity

import com.ai.base.BaseActivity
import com.ai.config.AppConfig
import com.ai.data.ResourceInfo
import com.ai.fragment.PreviewFragment
import com.ai.net.result.PageResult
import com.ai.repository.PageRepository
import com.ai.util.LockScreenLauncher
import com.ai.util.Prefs
import com.ai.util.SettingsCodec
import com.gyf.immersionbar.ImmersionBar

import cn.welnotia.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import java.io.Serializable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewPictureActivity : BaseActivity() {

    private var works: MutableList<ResourceInfo>? = null
    private var pager: ViewPager2? = null
    private var currentPosition: Int = -1
    private var extraId: Int = -1
    private var title: String? = null
    /**
     * Page cursor sent to PageRepository; it is replaced only by a non-empty fetch result.
     */
    private var nextPageNum: Long = 0L
    private var pageSize: Int = 15

    override fun getContentLayoutId(): Int {
        return R.layout.activity_preview_picture
    }

    override fun getToolbarId(): Int {
        return 2131231132
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    /**
     * Styles the system bars: light status bar text on a dark fill, light navigation icons on a
     * transparent navigation bar.
     */
    override fun showLoadingDialog() {
        val builder = ImmersionBar.with(this)
        builder.statusBarDarkFont(false)
        builder.statusBarColor(R.color.color_black_1E1E1E)
        builder.navigationBarDarkIcon(false)
        builder.transparentNavigationBar()
        builder.init()
    }

    override fun getLayoutId(): Int {
        // Returns a layout resource only under the new UI; otherwise 0.
        return if (AppConfig.isNewUi()) {
            2131558403
        } else {
            0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            currentPosition = it.getIntExtra("currentPosition", -1)
            val oneXOneXList = it.getSerializableExtra("works")
            works = oneXOneXList as MutableList<ResourceInfo>
            nextPageNum = it.getLongExtra("nextPageNum", 0)
            extraId = it.getIntExtra("extra_id", -1)
            title = it.getStringExtra("extra_title")
        }

        setupPager()
    }

    private fun setupPager() {
        pager = findViewById<ViewPager2>(R.id.pager)

        // ViewPager2 treats -1 as its default offscreen limit, leaving page retention to
        // RecyclerView caching.
        pager?.offscreenPageLimit = -1
        pager?.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                return PreviewFragment.newInstance(
                    position,
                    extraId.toString(),
                    title,
                    works
                )
            }

            override fun getItemCount(): Int {
                return works?.size ?: 0
            }
        }

        // Runs after the adapter is set so the count is known; ViewPager2 clamps out-of-range
        // values, so the -1 default opens the first page.
        pager?.setCurrentItem(currentPosition, false)

        // Reaching the last page loads the next one
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val ws = works
                val total = ws?.size ?: 0
                // With 15 items, selecting index 14 starts a fetch. An empty list gives -1, which
                // no position matches. The check runs on every selection, so returning to the last
                // page fetches again.
                if (position == total - 1) {
                    fetchNextPage()
                }
            }
        })
    }

    override fun onToolbarItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.lock) {
            // The encoded value is stored under "lockscreenTime" before the lock screen starts.
            // The method returns true for every item, consuming the menu event even when the id is
            // not lock.
            val jsonString: String = SettingsCodec.encode("")
            Prefs.putString(this, "lockscreenTime", jsonString)
            LockScreenLauncher.launch(this)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1000 || requestCode == 1001) {
            val fm = supportFragmentManager
            val currentItem = pager?.currentItem
            // The tag is the current index as text, for example "3" for the fourth page.
            val tag = "" + currentItem
            val result = fm.findFragmentByTag(tag)
            if (result != null && result is PreviewFragment) {
                result.onActivityResult(requestCode, resultCode, data)
            }
        } else if (requestCode == 9000) {
            val fm = supportFragmentManager
            val currentItem = pager?.currentItem
            val tag = "" + currentItem
            val result = fm.findFragmentByTag(tag)
            if (result != null && result is PreviewFragment) {
                // Request code 9000 reloads the fragment's content instead of forwarding the
                // result.
                result.refresh()
            }
        }

    }

    private fun fetchNextPage() {
        // lifecycleScope cancels the load when the activity is destroyed. Everything after
        // withContext runs back on the main thread, where touching the adapter is allowed.
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    PageRepository.fetchPage(
                        nextPageNum,
                        pageSize,
                        extraId
                    )
                }
                appendResult(result)
            } catch (e: Exception) {
                // 忽略错误
            }
        }
    }

    private fun appendResult(result: PageResult<ResourceInfo>?) {
        // A null or empty result returns early, keeping nextPageNum unchanged.
        if (result == null || result.isEmpty()) return
        nextPageNum = result.nextPageNum
        works?.addAll(result.items)
        // A full rebind makes the adapter's item count reflect the appended items.
        pager?.adapter?.notifyDataSetChanged()
    }

    companion object {
        fun start(
            context: Context,
            nextPageNum: Long,
            position: Int,
            extraId: Int,
            title: String?,
            works: MutableList<ResourceInfo>?
        ) {
            val itemSelectIntent = Intent(context, PreviewPictureActivity::class.java)
            itemSelectIntent.putExtra("currentPosition", position)
            // The keys here must match those read in onCreate; the list travels as a Serializable
            // extra.
            itemSelectIntent.putExtra("works", works as Serializable?)
            itemSelectIntent.putExtra("nextPageNum", nextPageNum)
            itemSelectIntent.putExtra("extra_id", extraId)
            itemSelectIntent.putExtra("extra_title", title)
            context.startActivity(itemSelectIntent)
        }
    }
}
