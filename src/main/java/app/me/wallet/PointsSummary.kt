/*
 * Pairs a points balance string with the exchange options offered.
 */
package app.me.wallet

data class PointsSummary(
    val balance: String,
    val exchangeOptions: List<PointExchangeOption>
)
