package content

import ResourceText.ResourceHelper
import com.imaylike.fd.R

/**
 * Longer texts of the app, as HTML.
 */
object ContentTexts {

    /**
     * The user agreement the user accepts at the first start, with links to its full text and to
     * the privacy policy.
     */
    fun agreementText(): String = ResourceHelper.getString(R.string.agreement_text)
}
