/*
 * Payment system model for withdrawals, made Parcelable so it can pass between Android components.
 * The Parcel constructor and writeToParcel work as a pair: a fixed set of fields is written in one
 * order and must be read back in that same order. Equality and hashing rest on the id alone, so
 * two instances with the same id count as the same system.
 */
package com.ixritec.common.network.models.withdrawal

import android.os.Parcel
import android.os.Parcelable

import com.ixritec.common.network.models.base.LocalizedDto

class PaySystemDto() : LocalizedDto, Parcelable {

    var id: Long = 0
    var title: String? = null
    var game: String? = null
    var minPaymentSumInCurrency: Double? = 0.0
    var isDiscrete = false
    var isGameNameRequired = false
    override val localizations: Map<String, String> = HashMap()
    var isSecretCardEnabled = false
    var secretCardMode: String? = null
    val meta: PaySystemMetaDto? = null
    val tipId: Int? = null
    val extraTipId: Int? = null
    var withdrawalAvailable: Boolean? = null

    /**
     * Reads fields in writeToParcel's exact order; reordering or adding a field on only one side
     * shifts every later read.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        title = parcel.readString()
        game = parcel.readString()
        // readValue gives back null for a written null, and as? keeps it, so these two fields stay
        // nullable across the parcel.
        minPaymentSumInCurrency = parcel.readValue(Double::class.java.classLoader) as? Double
        withdrawalAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        // Each Boolean travels as one byte, 1 for true and 0 for false.
        isDiscrete = parcel.readByte() != 0.toByte()
        isGameNameRequired = parcel.readByte() != 0.toByte()
        isSecretCardEnabled = parcel.readByte() != 0.toByte()
        secretCardMode = parcel.readString()
    }

    /**
     * Two instances with id 7 are equal even if their titles differ; for any other type,
     * Any.equals compares identity, so the result is false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is PaySystemDto) {
            other.id == id
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // equals compares the id alone, so the hash is the id's.
        return id.hashCode()
    }

    /**
     * Yields a string such as "Card (10.0)"; a null title or minimum prints as "null".
     */
    override fun toString(): String {
        return "$title ($minPaymentSumInCurrency)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(game)
        parcel.writeValue(minPaymentSumInCurrency)
        parcel.writeValue(withdrawalAvailable)
        parcel.writeByte(if (isDiscrete) 1 else 0)
        parcel.writeByte(if (isGameNameRequired) 1 else 0)
        parcel.writeByte(if (isSecretCardEnabled) 1 else 0)
        parcel.writeString(secretCardMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaySystemDto> {
        override fun createFromParcel(parcel: Parcel): PaySystemDto {
            return PaySystemDto(parcel)
        }

        override fun newArray(size: Int): Array<PaySystemDto?> {
            return arrayOfNulls(size)
        }
    }

    data class PaySystemMetaDto(
        val tipLayout: String?,
        val youtubeTipVideo: String?,
        private val provider: String?,
        val tipLink: String?
    )
}
