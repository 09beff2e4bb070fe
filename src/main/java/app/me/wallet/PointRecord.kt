/*
 * One points history entry, with its quantity kept as text.
 */
package app.me.wallet

data class PointRecord(
    val title: String,
    val createdAt: String,
    val quantity: String
) {
    /**
     * Leading spaces are ignored: " +20" gives true, "20" false.
     */
    val hasPlusSign: Boolean get() = quantity.trim().startsWith('+')
}
