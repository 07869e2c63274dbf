/*
 * Carries a named, versioned bundle of sellable goods and lets it pass between Android components
 * as a Parcelable. writeToParcel writes the id, the name, the version, a goods count and then each
 * item. CREATOR.createFromParcel reads them back in exactly that order, so the two methods must
 * change together.
 */
package com.brilaria.lazyprofit.bean

import strings.StringDecoder
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class VipGoodsGroup(
    // 套餐id
    val equityId: String,
    // 套餐名
    val equityName: String,
    // 套餐版本号
    val equityVersion: Int,
    // 售卖商品
    val goods: List<VipGoods>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VipGoodsGroup) return false

        if (equityId != other.equityId) return false
        if (equityName != other.equityName) return false
        if (equityVersion != other.equityVersion) return false
        // List equality compares the items pairwise in order, so the same goods in a different
        // order make two groups unequal.
        if (goods != other.goods) return false

        return true
    }

    /**
     * Mixes the same four fields that equals checks, so equal groups always get the same hash.
     */
    override fun hashCode(): Int {
        var result = equityId.hashCode()
        result = 31 * result + equityName.hashCode()
        result = 31 * result + equityVersion
        result = 31 * result + goods.hashCode()
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + equityId +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + equityName +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + equityVersion +
            StringDecoder.decode(byteArrayOf(), byteArrayOf()) + goods + ")"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(equityId)
            writeString(equityName)
            writeInt(equityVersion)
            // The count is written before the items so the reader knows how many VipGoods records
            // follow.
            writeInt(goods.size)
            goods.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VipGoodsGroup> {
        override fun createFromParcel(parcel: Parcel): VipGoodsGroup {
            return parcel.run {
                val equityId = readString()
                val equityName = readString()
                val equityVersion = readInt()
                // A count of zero yields an empty list, and the same value sizes the ArrayList up
                // front.
                val goodsSize = readInt()
                val goods = ArrayList<VipGoods>(goodsSize)
                repeat(goodsSize) {
                    goods.add(VipGoods.createFromParcel(parcel))
                }
                // The !! turns a null id or name from a malformed parcel into a
                // NullPointerException instead of building a group with missing fields.
                VipGoodsGroup(
                    equityId!!,
                    equityName!!,
                    equityVersion,
                    goods
                )
            }
        }

        override fun newArray(size: Int): Array<VipGoodsGroup?> {
            return Array(size) {
                null
            }
        }
    }
}
