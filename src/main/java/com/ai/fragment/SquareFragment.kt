/*
 * Shows a category's wallpapers as a paged two-column staggered grid, loading each page from
 * WallpaperService on an IO thread and merging it into the adapter. onViewCreated reads the
 * category and title from the arguments, wires the views, adapter and scroll listener, shows
 * placeholders, then asks for the first page. Later pages come from the adapter's load-more
 * callback at the current cursor, and swipe-to-refresh resets the cursor to 0. Every result passes
 * through onDataLoaded, which dedups pictures by id, while idle scrolls report each newly visible
 * picture once.
 */
package com.ai.fragment

import wallpaper.app.adapter.WallpaperAdapter as SquareAdapter
import com.ai.api.WallpaperService
import app.common.base.BaseFragment
import app.common.base.LoadState
import app.main.entity.UpdatePreviewModelMsg
import StringTable.core.common.setSafeClick
import app.resource.model.WallpaperResource
import app.network.request.upload.ApiResult
import com.ai.report.EventReporter
import com.tortevia.wallpaperaccts.R

import kotlinx.coroutines.Dispatchers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import welnotia.PreviewPictureActivity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SquareFragment : BaseFragment() {
    @JvmField
    var adapter: SquareAdapter? = null

    @JvmField
    var cursor: Long = 0

    @JvmField
    var pictures: MutableList<WallpaperResource> = ArrayList()

    /**
     * Ids of the entries in pictures, kept in step with that list and used to skip duplicates.
     */
    @JvmField
    var pictureIds: MutableList<String> = ArrayList()

    @JvmField
    var categoryId: Int = -1

    @JvmField
    var emptyView: View? = null

    @JvmField
    var pageData: ApiResult<WallpaperResource>? = null

    @JvmField
    var pageSize: Int = 5

    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Reused buffer with one slot per grid span, filled by the visible-position lookups.
     */
    @JvmField
    val spanIndices: IntArray = IntArray(2)

    @JvmField
    var swipeRefresh: SwipeRefreshLayout? = null

    @JvmField
    var title: String? = null

    /**
     * Ids already reported as shown; nothing here clears it, so a refresh does not report them
     * again.
     */
    @JvmField
    val reportedIds = HashSet<String>()

    companion object FACTORY {
        // The argument keys must match the ones read back in onViewCreated.
        fun newInstance(id: Int, title: String?): Fragment {
            val fragment = SquareFragment()
            fragment.arguments = Bundle().apply {
                putInt("extra_id", id)
                putString("extra_title", title)
            }
            return fragment
        }
    }

    /**
     * Stops the refresh spinner; the empty view appears only for callers passing true, the first
     * load and the retry button.
     */
    fun onRequestFailed(showEmpty: Boolean) {
        swipeRefresh?.isRefreshing = false
        if (showEmpty) {
            showEmptyView()
        }
    }

    fun onDataLoaded(showEmpty: Boolean, apiResult: ApiResult<WallpaperResource>?) {
        swipeRefresh?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        swipeRefresh?.isRefreshing = false
        // Returns after the spinner has stopped, so a null result or missing adapter only ends the
        // refresh.
        val adapter = adapter ?: return
        if (apiResult == null) return
        val items = apiResult.items
        if (items.isNullOrEmpty()) {
            // An empty first page means the category has nothing to show; an empty later page
            // leaves the list and footer as they are.
            if (cursor == 0L) {
                if (showEmpty) {
                    showEmptyView()
                } else {
                    adapter.setShowFooter(true)
                    adapter.setLoadState(LoadState.NO_DATA)
                }
            }
            return
        }
        // Drops the old list, or the placeholders, on a first page or refresh.
        if (cursor == 0L) {
            pictures.clear()
            pictureIds.clear()
        }
        // The cursor only advances while more pages exist, e.g. a page with nextCursor 5 sets
        // cursor to 5; at the end the footer is hidden instead.
        if (!apiResult.isEnd) {
            cursor = apiResult.nextCursor.toLong()
            adapter.setLoadState(LoadState.COMPLETE)
        } else {
            adapter.setShowFooter(false)
            adapter.setLoadState(LoadState.NO_DATA)
        }
        // Keeps the first copy of each id, so an item repeated by a later page is not shown twice.
        for (wallpaper in items) {
            if (!pictureIds.contains(wallpaper.id)) {
                pictureIds.add(wallpaper.id)
                pictures.add(wallpaper)
            }
        }
        adapter.setItems(pictures)
    }

    // Reports each visible picture only once
    fun reportVisibleItems() {
        val layoutManager = recyclerView?.layoutManager as? StaggeredGridLayoutManager ?: return
        val firstVisiblePositions = layoutManager.findFirstVisibleItemPositions(spanIndices)
        // The first position is the smallest over both spans and the last the largest, so the
        // range covers both columns of the grid.
        val first = firstVisiblePositions.filter { it >= 0 }.minOrNull() ?: -1
        val lastVisiblePositions = layoutManager.findLastVisibleItemPositions(spanIndices)
        val last = lastVisiblePositions.maxOrNull() ?: -1
        // Returns when nothing is visible (-1) or when the visible positions start past the loaded
        // pictures, such as placeholder rows.
        if (first < 0 || first > last || first >= pictures.size) return
        // Positions past the loaded pictures, e.g. 6 to 8 when size is 6, are skipped by
        // getOrNull.
        for (position in first..last) {
            val wallpaper = pictures.getOrNull(position) ?: continue
            if (!reportedIds.contains(wallpaper.id)) {
                EventReporter.reportShow(
                    event = "PictureShow",
                    pageId = wallpaper.id,
                    extraTag = title,
                    pagePosition = "HomePage",
                    strategy = wallpaper.dimension,
                    requestKey = wallpaper.strategy
                )
                reportedIds.add(wallpaper.id)
            }
        }
    }

    fun setupAdapter() {
        val squareAdapter = SquareAdapter()
        adapter = squareAdapter
        // Load-more asks for the page at the current cursor without showing the empty view.
        squareAdapter.setHasStableIds(true)
        squareAdapter.setOnLoadMoreListener { requestNetWorks(offset = cursor) }
        squareAdapter.setOnItemClickListener { view, i ->
            if (i >= 0 && i < pictures.size) {
                EventReporter.reportClick(
                    event = "PictureClick",
                    pageId = pictures[i].id,
                    extraTag = title,
                    pagePosition = "HomePage"
                )
                // Passes the cursor, position, category and whole list so the preview can continue
                // paging.
                PreviewPictureActivity.start(view.context, cursor, i, categoryId, title, pictures)
            }
        }
    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentLayout(R.layout.dn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            categoryId = it.getInt("extra_id", -1)
            title = it.getString("extra_title")
        }
        // Registering delivers any sticky UpdatePreviewModelMsg at once.
        EventBus.getDefault().register(this)
        recyclerView = view.findViewById(R.id.a8x)
        swipeRefresh = view.findViewById(R.id.a1z)
        emptyView = view.findViewById(R.id.ib)
        setupAdapter()
        setupRecyclerView()
        showLoadingPlaceholders()
        // showEmpty is true, so a failed or empty first load shows the empty view.
        requestNetWorks(true, offset = 0L)
    }

    fun setupRecyclerView() {
        // Two spans, matching the two-slot spanIndices buffer.
        recyclerView?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.adapter = adapter
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only once scrolling stops rather than on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleItems()
                }
            }
        })
        swipeRefresh?.setOnRefreshListener {
            // Resetting the cursor makes onDataLoaded replace the list with the refreshed page.
            cursor = 0L
            requestNetWorks(isRefresh = true, offset = 0L)
        }
    }

    fun requestNetWorks(
        showEmpty: Boolean = false,
        isRefresh: Boolean = false,
        offset: Long
    ) {
        // The coroutine is bound to the fragment's lifecycle; the request runs on IO and the
        // result is handled back on the main thread, any exception ending in onRequestFailed.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    pageData = WallpaperService.threadConnectService(offset, pageSize, categoryId, isRefresh)
                }
                onDataLoaded(showEmpty, pageData)
            } catch (e: Exception) {
                onRequestFailed(showEmpty)
            }
        }
    }

    fun showEmptyView() {
        emptyView?.visibility = View.VISIBLE
        swipeRefresh?.visibility = View.GONE
        emptyView?.findViewById<ImageView>(R.id.mo)
        // The retry asks for the first page as a refresh and shows the empty view again if it
        // still yields nothing.
        emptyView?.findViewById<TextView>(R.id.xl)?.setSafeClick {
            requestNetWorks(true, true, 0L)
        }
    }

    fun showLoadingPlaceholders() {
        val tempList = ArrayList<WallpaperResource>()
        // Twenty dummy entries fill the grid until the first page arrives; they never enter
        // pictures, so clicks and show reports skip them.
        for (i in 0 until 20) {
            tempList.add(WallpaperResource("-1", false))
        }
        adapter?.setItems(tempList)
    }

    @Subscribe(sticky = true)
    fun updateList(msg: UpdatePreviewModelMsg) {
        // Redraws every item without changing pictures.
        adapter?.notifyDataSetChanged()
    }
}
