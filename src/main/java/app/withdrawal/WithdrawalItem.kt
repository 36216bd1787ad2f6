package app.withdrawal

import com.ixritec.common.network.models.withdrawal.PaySystemDto

/**
 * A row of the pay-system spinner.
 */
sealed class WithdrawalItem

class PaySystemItem(val dto: PaySystemDto) : WithdrawalItem()

/**
 * The placeholder row at the top of the spinner, shown while no pay system is chosen.
 */
object ServerSelectItem : WithdrawalItem()
