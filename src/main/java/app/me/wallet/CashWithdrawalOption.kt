/*
 * One withdrawal choice: amount and title strings, plus a flag for whether it can be selected.
 */
package app.me.wallet

data class CashWithdrawalOption(
    val amount: String,
    val title: String,
    val canSelect: Boolean,
)
