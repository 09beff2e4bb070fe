/*
 * Pairs a benefit's text with a separate highlighted string; both are immutable.
 */
package app.me.wallet

data class FeaturedBenefit(
    val text: String,
    val highlightedText: String,
)
