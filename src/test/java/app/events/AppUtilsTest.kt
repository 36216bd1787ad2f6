/*
 * Tests the currency word picked for a count, and tests showErrorOrRetry on three kinds of result.
 * applyBaseConfig must run first so formatCount has its words. showErrorOrRetry is expected to
 * toast a server message, offer a retry dialog for a thrown exception, or return false with
 * nothing shown.
 */
package app.events

import android.app.AlertDialog
import api.ApiResult
import com.google.gson.Gson
import com.ixritec.common.network.models.base.AppConfigBaseResponse
import com.ixritec.common.network.models.base.BaseResponse
import http.RawResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {

    private fun config(json: String) = Gson().fromJson(json, AppConfigBaseResponse::class.java)

    @Test
    fun currencyWordFollowsTheLastDigitsOfTheCount() {
        // Three plural forms, chosen by the count's last digits.
        applyBaseConfig(config("""{"gameName":"G","localization":{"currencies":{"ONE":"монета","FEW":"монеты","MANY":"монет"}}}"""))
        assertEquals("1 монета", formatCount(1))
        assertEquals("3 монеты", formatCount(3))
        // 11 takes the MANY form although it ends in 1, while 21 takes ONE.
        assertEquals("11 монет", formatCount(11))
        assertEquals("21 монета", formatCount(21))
        assertTrue(hasLocalizationLoaded())
    }

    @Test
    fun showErrorOrRetryToastsTheServerMessageOrOffersRetry() {
        val context = RuntimeEnvironment.getApplication()
        // A 400 reply whose body carries the message to toast.
        val failed = ApiResult<BaseResponse>(null, RawResponse(400, """{"error":{"message":"Code expired"}}"""))
        assertTrue(failed.showErrorOrRetry(context) {})
        ShadowLooper.idleMainLooper()
        assertEquals("Code expired", ShadowToast.getTextOfLatestToast())

        var retried = false
        // No response, only an exception: this takes the retry path.
        val offline = ApiResult<BaseResponse>(null, null, java.io.IOException("offline"))
        assertTrue(offline.showErrorOrRetry(context) { retried = true })
        ShadowLooper.idleMainLooper()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The dialog's positive button runs the retry lambda.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(retried)

        // A result with data and no error shows nothing and returns false.
        assertFalse(ApiResult(BaseResponse(), null).showErrorOrRetry(context) {})
    }
}
