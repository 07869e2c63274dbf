/*
 * Holds optional display and pricing strings for one goods item and carries them across Android
 * Parcels. writeToParcel writes the fourteen fields in declaration order, and ExtraCreator reads
 * them back in that same order through the CREATOR field.
 */
package com.brilaria.lazyprofit.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class GoodsExtra(
    val position: String,
    val tag: String?,//角标
    val bottom: String?,
    val unitPrice: String?,//首档单价
    val newUnitPrice: String?,//缘投现价
    val underLine: String?,
    val leftPrice: String?,
    val rightPrice: String?,
    val unitSuffix: String?,
    val isHidden: String?,
    val payMode: String?,
    val bindGoodsId: String?,
    val everyPrice: String?,
    val discountTag: String?//折扣标签
):Parcelable {
    class ExtraCreator : Parcelable.Creator<GoodsExtra> {
        override fun createFromParcel(parcel: Parcel): GoodsExtra {
            // Reads must follow the exact order of writeToParcel, because swapping two reads
            // silently moves values between fields. The first read uses !! because position is
            // non-null, so a parcel holding null there throws.
            return GoodsExtra(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GoodsExtra?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        parcel.writeString(tag)
        parcel.writeString(bottom)
        parcel.writeString(unitPrice)
        parcel.writeString(newUnitPrice)
        parcel.writeString(underLine)
        parcel.writeString(leftPrice)
        parcel.writeString(rightPrice)
        parcel.writeString(unitSuffix)
        parcel.writeString(isHidden)
        parcel.writeString(payMode)
        parcel.writeString(bindGoodsId)
        parcel.writeString(everyPrice)
        parcel.writeString(discountTag)
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsExtra> = ExtraCreator()
    }
}
