/*
 * Holds a snapshot of the widget's content: authorization, balance, required amount, optional
 * cashback task counts and three button states. It is parcelled by hand in a fixed field order
 * that createFromParcel must read back exactly. The three WidgetButtonData values are written
 * inline through their own writeToParcel rather than writeParcelable, so no class name is stored.
 * The reader must therefore call WidgetButtonData.CREATOR directly, in the same order.
 */
package com.ixritec.common.managers.widget

import android.os.Parcel
import android.os.Parcelable

data class WidgetData(
    val isAuthorized: Boolean = false,
    val balance: Int = 0,
    val required: Int = 0,
    val cashbackTasksCount: Int? = null,
    val cashbackCompletedTasksCount: Int? = null,
    val chestData: WidgetButtonData = WidgetButtonData(),
    val payoutData: WidgetButtonData = WidgetButtonData(),
    val cashbackData: WidgetButtonData = WidgetButtonData()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isAuthorized) 1 else 0)
        dest.writeInt(balance)
        dest.writeInt(required)
        // A nullable Int is written as a presence flag and then its value. For example, null
        // writes [0] and 5 writes [1, 5].
        if (cashbackTasksCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cashbackTasksCount)
        }

        if (cashbackCompletedTasksCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cashbackCompletedTasksCount)
        }
        // The order chest, payout, cashback must match the three reads in createFromParcel.
        chestData.writeToParcel(dest, flags)
        payoutData.writeToParcel(dest, flags)
        cashbackData.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WidgetData> {
        /**
         * Kotlin evaluates named arguments in the order they are written, so the reads below
         * follow the write order. Each flag read comes before the value it guards.
         */
        override fun createFromParcel(parcel: Parcel): WidgetData = WidgetData(
            isAuthorized = parcel.readInt() != 0,
            balance = parcel.readInt(),
            required = parcel.readInt(),
            cashbackTasksCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            cashbackCompletedTasksCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            chestData = WidgetButtonData.CREATOR.createFromParcel(parcel),
            payoutData = WidgetButtonData.CREATOR.createFromParcel(parcel),
            cashbackData = WidgetButtonData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<WidgetData?> = arrayOfNulls(size)
    }
}
