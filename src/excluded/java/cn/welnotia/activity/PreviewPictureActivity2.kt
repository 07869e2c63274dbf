/*
 * Shows a horizontal pager of previews, one PreviewListFragment per item, over a list and start
 * index handed in through start. onCreate reads the extras, setupPager builds the adapter over the
 * works field, and refreshPager then rebinds it. This screen has no paging cursor, so the list is
 * never extended here.
 */
package cn.welnotia.activity

import com.ai.base.BaseActivity
import com.ai.data.ResourceInfo
import com.ai.fragment.PreviewListFragment
import com.gyf.immersionbar.ImmersionBar

import cn.welnotia.R

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import java.io.Serializable

class PreviewPictureActivity2 : BaseActivity() {

    private var works: MutableList<ResourceInfo>? = null
    private var pager: ViewPager2? = null
    private var currentPosition: Int = -1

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
     * Styles the system bars like the first preview screen: dark status fill, light icons,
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            currentPosition = it.getIntExtra("currentPosition", -1)
            val oneXOneXList = it.getSerializableExtra("works")
            // Assigns only when the extra is a list. Otherwise works stays null and the pager
            // shows zero pages.
            if (oneXOneXList is MutableList<*>) {
                works = oneXOneXList as MutableList<ResourceInfo>
            }
        }

        setupPager()
        refreshPager()
    }

    private fun setupPager() {
        pager = findViewById<ViewPager2>(R.id.pager)

        pager?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // Keeps two pages built on each side of the visible one.
        pager?.offscreenPageLimit = 2
        pager?.adapter = object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun createFragment(position: Int): Fragment {
                // Each fragment receives its index and the whole list.
                return PreviewListFragment.newInstance(position, works)
            }

            override fun getItemCount(): Int {
                return works?.size ?: 0
            }
        }
        // ViewPager2 clamps the position, so the -1 default lands on the first page.
        pager?.setCurrentItem(currentPosition, false)
    }

    fun refreshPager() {
        // The guard makes this a no-op when the extra was missing or the pager view was not found.
        if (works != null && pager != null) {
            pager?.adapter?.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Takes no page cursor, id or title; only the list and the starting index are passed.
         */
        fun start(context: Context, position: Int, myWorksList: MutableList<ResourceInfo>?) {
            val itemSelectIntent = Intent(context, PreviewPictureActivity2::class.java)
            itemSelectIntent.putExtra("works", myWorksList as Serializable?)
            itemSelectIntent.putExtra("currentPosition", position)
            context.startActivity(itemSelectIntent)
        }
    }
}
