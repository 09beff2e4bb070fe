/*
 * Serializable data class for a featured criterion, with defaults so absent fields decode to 0,
 * null or empty text.
 */
package app.me.remote

import serialization.IntFieldSerializer
import serialization.StringFieldSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.FeaturedCriterionDto")
data class FeaturedCriterionDto(
    @Serializable(with = IntFieldSerializer::class)
    val style: Int = 0,
    val content: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val result: String = ""
)
