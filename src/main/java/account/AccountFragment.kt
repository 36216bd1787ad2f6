package account

/**
 * The account screen: pay system, game name and balance.
 */
typealias AccountFragment = app.withdrawal.WithdrawalFragment
