package app.core.pay.vip

import app.core.account.UserManager
import app.network.request.upload.ApiClient
import app.network.request.upload.ApiResult
import com.app.config.host.AppConfig
import org.json.JSONObject
import com.brilaria.lazyprofit.bean.VipGoodsGroup
import com.brilaria.lazyprofit.bean.VipOrder

/**
 * The VIP goods, rights and orders service (the app's own server at the vip host). The requests,
 * their signatures and the parsing are RequestInput's; this is the entry the screens call.
 * Every call runs on the caller's thread and throws ApiException when the server cannot answer.
 */
object VipRepository {
    /** The goods groups of the current equity (cached after the first answer); empty when none. */
    @JvmStatic
    fun fetchGoodsGroups(): List<VipGoodsGroup> = RequestInput.INSTANCE.requestGoodsGroups() ?: emptyList()

    /** Orders a goods; returns the prepay id the pay SDK needs, or null when the answer fails its check. */
    @JvmStatic
    fun requestBuy(goodsId: String, channelId: String, isCycle: Boolean, cycleGoodsId: String): String? =
        RequestInput.INSTANCE.requestBuy(goodsId, channelId, isCycle, cycleGoodsId)

    /** The user's VIP rights; null when logged out or when the answer fails its check. */
    @JvmStatic
    fun requestVipStatus(): VipStatus? = RequestInput.INSTANCE.requestVipStatus()

    /** One page of the user's orders. */
    @JvmStatic
    fun requestOrderList(page: Int, pageSize: Int): ApiResult<VipOrder>? =
        RequestInput.INSTANCE.requestOrderList(page, pageSize)

    /**
     * Asks the server to refund one of the user's orders to the given account (RefundH5Activity's
     * refund form); returns normally when the server accepts it.
     */
    @JvmStatic
    fun requestRefund(orderId: String, cardName: String, cardBank: String, cardNum: String, sheetType: Int, info: String) {
        ApiClient.request(AppConfig.getVipHost() + "stream/v1/refund", { body: JSONObject ->
            body.put("appId", "").put("userId", UserManager.getUserId() ?: "").put("orderId", orderId)
                .put("cardName", cardName).put("cardBank", cardBank).put("cardNum", cardNum)
                .put("sheetType", sheetType).put("info", info).put("timestamp", System.currentTimeMillis())
        }, { data: Any -> data })
    }
}
