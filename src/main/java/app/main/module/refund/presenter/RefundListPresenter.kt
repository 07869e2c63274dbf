package app.main.module.refund.presenter

import StringTable.ai.base.mvp.impl.BasePresenter
import app.core.pay.vip.VipRepository
import app.main.ui.goods.view.GoodsListView
import app.main.ui.goods.view.ViewLifecycle
import com.brilaria.lazyprofit.bean.VipOrder
import app.network.request.upload.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the user's VIP orders page by page (VipRepository.requestOrderList) for the refund list.
 * The first page replaces the list, later pages are appended; a failed or unverified answer
 * reports onLoadFailed.
 */
class RefundListPresenter : BasePresenter(), ViewLifecycle {

    /** The last page shown (pages count from 1). */
    var page = 0
    val pageSize = 20

    override fun onStart() {
        load(1)
    }

    override fun loadMore() {
        load(page + 1)
    }

    override fun onDestroy() {
        release()
    }

    private fun load(target: Int) {
        launchOnUi {
            val result: ApiResult<VipOrder>? = try {
                withContext(Dispatchers.IO) { VipRepository.requestOrderList(target, pageSize) }
            } catch (e: Exception) {
                null
            }
            val view = getView() as? GoodsListView ?: return@launchOnUi
            val isLoadMore = target > 1
            if (result == null) {
                view.onLoadFailed(isLoadMore)
                return@launchOnUi
            }
            page = target
            view.showGoodsPage(isLoadMore, result.isEnd, result.items ?: emptyList())
        }
    }
}
