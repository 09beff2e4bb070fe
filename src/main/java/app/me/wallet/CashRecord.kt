/*
 * One cash entry whose title, creation time and quantity are all kept as strings.
 */
package app.me.wallet

data class CashRecord(
    val title: String,
    val createdAt: String,
    val quantity: String,
)
