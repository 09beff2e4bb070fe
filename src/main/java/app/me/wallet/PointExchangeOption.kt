/*
 * One points exchange choice: its cost and whether it is selectable.
 */
package app.me.wallet

data class PointExchangeOption(
    val points: Int,
    val title: String,
    val description: String,
    val canSelect: Boolean
)
