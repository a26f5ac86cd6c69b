/*
 * Pairs a string key with a TreeSet of Long weights, which stays sorted ascending with no
 * duplicates, and makes the pair Parcelable so it can travel in Android bundles and intents.
 */
package com.zenlero.nicebuild.android.nicebuild.dataSource.recorderDevice

import android.os.Parcel
import android.os.Parcelable
import java.util.TreeSet

/**
 * 描述：按 key 保存的标准权重集合
 */
data class CHRecorderStandardWeight(
    var key: String = "",
    var standardWeights: TreeSet<Long> = TreeSet(),
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order, key then set, must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        // The whole set goes through Java serialization as one object.
        out.writeSerializable(standardWeights)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CHRecorderStandardWeight> = object : Parcelable.Creator<CHRecorderStandardWeight> {
            override fun createFromParcel(parcel: Parcel): CHRecorderStandardWeight {
                val key = parcel.readString()!!
                val speedWeights = parcel.readSerializable() as TreeSet<Long>
                return CHRecorderStandardWeight(key, speedWeights)
            }

            override fun newArray(size: Int): Array<CHRecorderStandardWeight?> = arrayOfNulls(size)
        }
    }
}
