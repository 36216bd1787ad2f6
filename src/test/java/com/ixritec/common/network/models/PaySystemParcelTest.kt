/*
 * Writes a PaySystemDto whose minimum payment is null into a Parcel and reads it back through
 * createFromParcel. It checks that the id, flags, mode and the null minimum all survive the round
 * trip.
 */
package com.ixritec.common.network.models

import android.os.Parcel
import com.ixritec.common.network.models.withdrawal.PaySystemDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaySystemParcelTest {

    @Test
    fun paySystemSurvivesAParcelWithItsNullMinimum() {
        val dto = PaySystemDto().apply {
            id = 3; title = "Card"; game = "G"; minPaymentSumInCurrency = null
            isGameNameRequired = true; secretCardMode = "ON"
        }
        val parcel = Parcel.obtain()
        dto.writeToParcel(parcel, 0)
        // Rewinds to the start; without this, reading would begin at the end of what was just
        // written.
        parcel.setDataPosition(0)
        val copy = PaySystemDto.createFromParcel(parcel)

        assertEquals(3L, copy.id)
        // toString gives the title followed by the minimum in parentheses, so the null minimum
        // appears as "(null)".
        assertEquals("Card (null)", copy.toString())
        assertNull(copy.minPaymentSumInCurrency)
        assertTrue(copy.isGameNameRequired)
        assertEquals("ON", copy.secretCardMode)
    }
}
