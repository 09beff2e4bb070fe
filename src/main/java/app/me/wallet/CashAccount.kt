/*
 * Holds an account title, a balance kept as text, and its withdrawal options.
 */
package app.me.wallet

data class CashAccount(
    val title: String,
    val balance: String,
    val withdrawalOptions: List<CashWithdrawalOption>,
)
