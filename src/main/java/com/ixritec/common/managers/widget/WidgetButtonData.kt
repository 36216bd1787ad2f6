/*
 * Holds one widget button's state: whether it is shown, whether it is active and an optional
 * badge. It is parcelled by hand so WidgetData can write it inline. writeToParcel and
 * createFromParcel must use the same field order.
 */
package com.ixritec.common.managers.widget

import android.os.Parcel
import android.os.Parcelable

data class WidgetButtonData(
    val showBtn: Boolean = false,
    val isActive: Boolean = false,
    val badgeText: String? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as 1 or 0 and read back as != 0.
        dest.writeInt(if (showBtn) 1 else 0)
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeString(badgeText)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WidgetButtonData> {
        override fun createFromParcel(parcel: Parcel): WidgetButtonData = WidgetButtonData(
            showBtn = parcel.readInt() != 0,
            isActive = parcel.readInt() != 0,
            badgeText = parcel.readString()
        )

        override fun newArray(size: Int): Array<WidgetButtonData?> = arrayOfNulls(size)
    }
}
