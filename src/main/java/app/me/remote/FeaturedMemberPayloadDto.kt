/*
 * Holds a featured-member payload from the remote side as one immutable data class that
 * kotlinx.serialization decodes: status, reward text, criteria, application eligibility, a
 * customer-service user number, and separate price options, titles and texts for chat, voice and
 * video. Every property has a default, so a payload that lacks a key still decodes.
 */
package app.me.remote

import serialization.BooleanValueSerializer
import serialization.LivingTypeSerializer
import serialization.StringValueSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit SerialName fixes the serial name no matter which package holds the class. Four
 * properties decode through custom serializers instead of the built-in ones. Absent keys fall back
 * to 0, false, an empty string or null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.FeaturedMemberPayloadDto")
data class FeaturedMemberPayloadDto(
    @Serializable(with = LivingTypeSerializer::class)
    val status: Int = 0,
    val providePowerList: List<List<String>>? = null,
    val rewardTitle: String? = null,
    val rewardContent: String? = null,
    val criteriaList: List<FeaturedCriterionDto>? = null,
    @Serializable(with = BooleanValueSerializer::class)
    val canApply: Boolean = false,
    /** 客服账号用户号 */
    @Serializable(with = StringValueSerializer::class)
    val customerServiceUserNum: String = "",
    val chatPriceList: List<FeaturedPriceOptionDto>? = null,
    val voicePriceList: List<FeaturedPriceOptionDto>? = null,
    val videoPriceList: List<FeaturedPriceOptionDto>? = null,
    val chatPriceTitle: String? = null,
    val voicePriceTitle: String? = null,
    val videoPriceTitle: String? = null,
    val chatPriceContent: String? = null,
    val voicePriceContent: String? = null,
    val videoPriceContent: String? = null,
    /** 是否自动向新用户打招呼；缺省为 true。 */
    @Serializable(with = BooleanValueSerializer::class)
    val autoGreetNewUserSwitch: Boolean = true
)
