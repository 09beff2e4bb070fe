package profile.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer
import serialization.FlexibleIntSerializer
import serialization.StringFieldSerializer

/**
 * The user/home payload, with the fields toProfileDetails reads. Every field has a default, so a
 * key the server leaves out decodes to an empty value.
 */
@Serializable
data class ProfileDto(
    @Serializable(with = StringFieldSerializer::class)
    val userNum: String = "",
    @SerialName("nick")
    val nickCopy: String? = null,
    val avatar: String? = null,
    val gender: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val age: String = "",
    @SerialName("cityName")
    val cityNameCopy: String? = null,
    val city: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val introduction: String = "",
    @Serializable(with = BooleanFieldSerializer::class)
    val isSelfInfo: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val isFollow: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val isShowFollowBtn: Boolean = true,
    @Serializable(with = BooleanFieldSerializer::class)
    val isShowChatBtn: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val isShowTaken: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val isShowOfficialIcon: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val cidAuth: Boolean = false,
    @Serializable(with = BooleanFieldSerializer::class)
    val avatarAuth: Boolean = false,
    @SerialName("eduAuth")
    @Serializable(with = BooleanFieldSerializer::class)
    val isEduAuth: Boolean = false,
    @SerialName("isVip")
    @Serializable(with = BooleanFieldSerializer::class)
    val isVipCopy: Boolean = false,
    @Serializable(with = FlexibleIntSerializer::class)
    val followCount: Int = 0,
    @Serializable(with = FlexibleIntSerializer::class)
    val attentionCount: Int = 0,
    @SerialName("dataCompdegree")
    @Serializable(with = StringFieldSerializer::class)
    val dataCompdegreeValue: String = "",
    @Serializable(with = BooleanFieldSerializer::class)
    val hasTranslate: Boolean = false,
    @SerialName("riskWarning")
    val riskWarningCopy: String? = null,
    val hclTagArr: List<String> = emptyList(),
    val hcmTagArr: List<String> = emptyList(),
    val languageArr: List<String> = emptyList(),
    val religionArrAlias: List<String> = emptyList(),
    val childStr: String? = null,
    val hobbyArr: List<String> = emptyList(),
    val educationArr: List<String> = emptyList(),
    val companyArrValue: List<String> = emptyList(),
    val familyBg: String? = null,
    val houseInfo: String? = null,
    val housePic: List<String>? = null,
    val car: String? = null,
    val carPic: List<String> = emptyList(),
    @Serializable(with = StringFieldSerializer::class)
    val wantTalk: String = "",
    val headArr: List<String> = emptyList(),
)
