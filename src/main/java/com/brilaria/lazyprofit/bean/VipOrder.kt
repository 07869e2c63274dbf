/*
 * Holds one purchase record for a user and exposes it as a JSONObject or as a readable string.
 * equals and hashCode cover all eleven fields. toJson writes every field in declaration order,
 * each under a key produced by StringDecoder.decode.
 */
package com.brilaria.lazyprofit.bean

import strings.StringDecoder
import androidx.annotation.Keep
import org.json.JSONObject

@Keep
data class VipOrder(
    // 用户id
    val userId: String,
    // 凭证号
    val orderId: String,
    val orderStatus: Int,
    // 支付时间
    val payTime: Long,
    // 服务开始时间
    val startTime: Long,
    // 服务结束时间
    val endTime: Long,
    // 商品名称
    val goodsName: String,
    // 支付渠道id
    val channelId: String,
    // 支付的金额
    val price: String,
    // 套餐类型
    val periodType: Int,
    // 套餐时长
    val times: Int
) {
    /**
     * Compares the fields one by one and stops at the first difference, so a mismatch in any of
     * the eleven makes the orders unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipOrder) return false

        if (userId != other.userId) return false
        if (orderId != other.orderId) return false
        if (orderStatus != other.orderStatus) return false
        if (payTime != other.payTime) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (goodsName != other.goodsName) return false
        if (channelId != other.channelId) return false
        if (price != other.price) return false
        if (periodType != other.periodType) return false
        if (times != other.times) return false

        return true
    }

    /**
     * Folds each field into a running value with the multiplier 31, using the same fields as
     * equals so equal orders hash alike. Int fields are added directly, while Long and String
     * fields add their hashCode.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + orderId.hashCode()
        result = 31 * result + orderStatus
        result = 31 * result + payTime.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + goodsName.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + periodType
        result = 31 * result + times
        return result
    }

    /**
     * Builds a new JSONObject on each call. payTime, startTime and endTime go in as longs and
     * orderStatus, periodType and times as ints, while price stays a string rather than a number.
     */
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // Each key must differ from the others, since JSONObject.put replaces any value
            // already stored under the same key.
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), userId)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), orderId)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), orderStatus)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), payTime)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), startTime)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), endTime)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), goodsName)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), channelId)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), price)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), periodType)
            put(StringDecoder.decode(byteArrayOf(), byteArrayOf()), times)
        }
    }

    /**
     * Joins a decoded label before each field value and closes with a parenthesis. The String
     * fields are inserted as they are, without quoting.
     */
    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + userId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + orderId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + orderStatus +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + payTime +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + startTime +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + endTime +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + goodsName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + channelId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + price +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + periodType +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + times + ")"
    }
}
