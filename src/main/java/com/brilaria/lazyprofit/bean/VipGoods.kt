/*
 * Carries a VIP goods entry between Android components as a Parcelable and can also turn it into
 * JSON with Gson. writeToParcel writes the fields in constructor order, and CREATOR reads them
 * back in that same order, so a field added, removed or moved in one must change in the other too.
 * The nullable extra is written after a 0/1 marker int.
 */
package com.brilaria.lazyprofit.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class VipGoods(
    val equityVersion: Int,
    val equityId: String,
    val equityName: String,
    val goodsId: String,
    val goodsName: String,
    val trialPayType: Int,
    val isTrial: Int,
    val sortNumber: Int,
    val price: String, //享受价格
    val oriPrice: String,//原价
    val disPrice: String,

    val days: Int,
    val equityDurationType: Int,
    val flags: List<String>,
    val images: List<String>,
    val extra: GoodsExtra?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(equityVersion)
        parcel.writeString(equityId)
        parcel.writeString(equityName)
        parcel.writeString(goodsId)
        parcel.writeString(goodsName)
        parcel.writeInt(trialPayType)
        parcel.writeInt(isTrial)
        parcel.writeInt(sortNumber)
        parcel.writeString(price)
        parcel.writeString(oriPrice)
        parcel.writeString(disPrice)
        parcel.writeInt(days)
        parcel.writeInt(equityDurationType)
        parcel.writeStringList(this.flags)
        parcel.writeStringList(images)
        // A 0 marks a null extra; a 1 means GoodsExtra's own parcel data follows, read back by
        // GoodsExtra.CREATOR.
        if (extra == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            extra.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VipGoods> {
        override fun createFromParcel(parcel: Parcel): VipGoods {
            // The arguments read the values in exact write order; each !! throws a
            // NullPointerException if that slot holds null.
            return VipGoods(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else GoodsExtra.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<VipGoods?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Gson takes its keys from the field names, for example equityId; a new Gson instance is built
     * on each call.
     */
    fun toJsonString(): String {
        return com.google.gson.Gson().toJson(this)
    }
}
