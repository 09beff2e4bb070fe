package app.me.wallet

import com.obdavex.chat.feature.me.model.FeaturedPriceType

/**
 * 价格设置状态。
 */
data class FeaturedPriceSettings(
    val type: FeaturedPriceType,
    val title: String,
    val description: String,
    val options: List<FeaturedPriceOption>
)
