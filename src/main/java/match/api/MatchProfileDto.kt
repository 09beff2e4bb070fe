/*
 * Holds one recommended match profile as decoded by kotlinx.serialization. The two identifier
 * fields are routed through StringFieldSerializer and every Boolean flag through
 * BooleanFieldSerializer, while the remaining fields use the default serializers. Every property
 * has a default value, so a payload that omits any key still decodes.
 */
package match.api

import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer
import serialization.StringFieldSerializer

/**
 * A missing identifier becomes an empty string, not null. A missing flag becomes false, and any
 * other missing field becomes null. For the list fields, an absent key gives null while an empty
 * array gives an empty list, so callers can tell these two cases apart.
 */
@Serializable
data class MatchItemDto(
    @Serializable(with = StringFieldSerializer::class)
    val userNum: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val matchRecommId: String = "",
    val nameAndAge: String? = null,
    val nick: String? = null,
    val gender: String? = null,
    val avatar: String? = null,
    val picUrl: String? = null,
    val headArr: List<String>? = null,
    val hclTagArr: List<String>? = null,
    val introduction: String? = null,
    val hcmTagArr: List<String>? = null,
    val childStr: String? = null,
    val languageArr: List<String>? = null,
    val religionArr: List<String>? = null,
    val hobbyArr: List<String>? = null,
    val educationArr: List<String>? = null,
    val companyArr: List<String>? = null,
    val familyBg: String? = null,
    val houseInfo: String? = null,
    val housePic: List<String>? = null,
    val car: String? = null,
    val carPic: List<String>? = null,
    val wantTalk: String? = null,
    @Serializable(with = BooleanFieldSerializer::class)
    val cidAuth: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val avatarAuth: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val eduAuth: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val hasTranslate: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val isOnline: Boolean = false,
    val onlineStatusText: String? = null,
    @Serializable(with = BooleanFieldSerializer::class)
    val canShowVideoCallWhenOnline: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val showVideoCallButton: Boolean = false
)
