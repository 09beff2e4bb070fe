/*
 * Holds one red bean record's title, creation time and quantity, all as plain strings.
 */
package app.me.wallet

data class RedBeanRecord(
    val title: String,
    val createdAt: String,
    val quantity: String,
)
