/*
 * Shows a swipeable pager of wallpaper resources handed over through the launching intent, with
 * one PreviewPictureFragment per item, and fetches further pages from the works service when the
 * user reaches the last loaded item. start packs the list, position, next page number, id and
 * title into extras, and onCreate reads them back before setupViewPager builds the adapter over
 * the shared works list. requestNetWorks loads a page on the IO dispatcher, then appendWorks grows
 * that same list and refreshes the adapter. Activity results for some request codes are passed to
 * the fragment currently on screen.
 */
package welnotia

import app.base.toolbar.BaseToolbarActivity
import app.resource.model.WallpaperResource as ResourceInfo
import com.ai.fragment.PreviewPictureFragment
import app.network.request.upload.ApiResult
import com.ai.api.WallpaperService as WorksRepository
import StringTable.common.util.PreviewSettings
import com.tortevia.wallpaperaccts.R
import com.gyf.immersionbar.ImmersionBar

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

class PreviewPictureActivity : BaseToolbarActivity() {

    /**
     * Backing list for the adapter: createFragment and getItemCount read it, and appendWorks adds
     * each loaded page to it.
     */
    var works: MutableList<ResourceInfo>? = null
    var currentPosition = -1
    var pager: ViewPager2? = null
    /**
     * Page number sent with the next request; after each non-empty load it is replaced by the page
     * number the result reports.
     */
    var nextPageNum = 0L
    var extraId = -1
    var extraTitle: String? = null
    var pageSize = 15
    /**
     * Stops overlapping requests: set before the coroutine starts and cleared when it ends.
     */
    private var isLoading = false

    override fun getLayoutId(): Int {
        return R.layout.ap
    }

    override fun getMenuResId(): Int {
        return 0
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.e9
    }

    override fun usesStatusBarPadding(): Boolean {
        return true
    }

    override fun setupStatusBar() {
        ImmersionBar.with(this).apply {
            fitsSystemWindows(false)
            statusBarColor(R.color.lb)
            statusBarDarkFont(true)
            transparentNavigationBar()
            init()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // FragmentStateAdapter tags its fragments "f" plus the item id, which by default equals
        // the position, so this finds the fragment on screen.
        if (requestCode == 1000 || requestCode == 1001) {
            (supportFragmentManager.findFragmentByTag("f" + pager?.currentItem) as? PreviewPictureFragment)?.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 9000) {
            // Request code 9000 asks the fragment on screen to save its image.
            val previewPictureFragment = supportFragmentManager.findFragmentByTag("f" + pager?.currentItem) as? PreviewPictureFragment
            previewPictureFragment?.saveImageIfPermitted()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            currentPosition = getIntExtra("currentPosition", -1)
            works = getSerializableExtra("works") as MutableList<ResourceInfo>
            nextPageNum = getLongExtra("nextPageNum", 0L)
            extraId = getIntExtra("extra_id", -1)
            extraTitle = getStringExtra("extra_title")
        }
        // Must follow reading the extras, since the adapter, its size and the first page shown all
        // come from them.
        setupViewPager()
    }

    companion object {
        fun start(context: Context, nextPageNum: Long, currentPosition: Int, extraId: Int, title: String?, works: List<ResourceInfo>) {
            Intent(context, PreviewPictureActivity::class.java).run {
                putExtra("currentPosition", currentPosition)
                putExtra("works", works as Serializable)
                putExtra("nextPageNum", nextPageNum)
                putExtra("extra_id", extraId)
                putExtra("extra_title", title)
                context.startActivity(this)
            }
        }
    }

    fun setupViewPager() {
        pager = findViewById(R.id.a8e)
        pager?.apply {
            pager?.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                    return PreviewPictureFragment.newInstance(position, extraId.toString(), extraTitle, works)
                }

                override fun getItemCount(): Int {
                    return works?.size ?: 0
                }
            }
            pager?.setCurrentItem(currentPosition, false)
            pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Load the next page once the last loaded picture is shown
                    if (position == (works?.size ?: 0) - 1) {
                        // With 15 loaded items, showing position 14 starts a request; further
                        // selections while it runs are dropped by isLoading.
                        requestNetWorks()
                    }
                }
            })
        }
    }

    fun appendWorks(resInfo: ApiResult<ResourceInfo>?) {
        // An empty result leaves nextPageNum as it was, so the same page is asked for the next
        // time the last item is shown.
        if (resInfo?.isEmpty() == true) {
            return
        }
        resInfo?.apply {
            this@PreviewPictureActivity.nextPageNum = resInfo.getNextPageNum().toLong()
            works?.addAll(resInfo.getItems())
            // Makes the adapter read getItemCount again, so the new items become pages.
            pager?.adapter?.notifyDataSetChanged()
        }
    }

    fun requestNetWorks() {
        if (isLoading) {
            return
        }
        isLoading = true
        lifecycleScope.launch {
            try {
                var result: ApiResult<ResourceInfo>? = null
                withContext(Dispatchers.IO) {
                    // result is set on the IO dispatcher; appendWorks runs after withContext
                    // returns, back on the lifecycleScope dispatcher.
                    result = WorksRepository.requestWorks(nextPageNum, pageSize, extraId)
                }
                appendWorks(result)
            } catch (e: Exception) {
            } finally {
                // Runs whether the request returned or threw, so a failed load does not block
                // later ones.
                isLoading = false
            }
        }
    }

    override fun onToolbarItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.al -> {
                PreviewSettings.INSTANCE.applyPreviewModel(this)
            }
        }
        // Reports every toolbar item as handled, including ids not matched above.
        return true
    }

}
