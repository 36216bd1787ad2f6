package app.withdrawal

import ResourceText.stringRes
import com.imaylike.fd.R

/**
 * The account screen's layout, title, and the pay system's message keys with the views that show
 * them.
 */
object WithdrawalDefaults {
    val layoutId = R.layout.fragment_withdrawal
    val title: String
        get() = R.string.main_menu_account_title.stringRes()
    val keyBindIds = mapOf("message.withdrawal_hint" to R.id.hintLabel)
}
