package app.me.wallet

/**
 * 精选内容价格等级选项。
 */
data class FeaturedPriceOption(
    val level: String,
    val content: String,
    val title: String,
    val selected: Boolean,
    val locked: Boolean
)
