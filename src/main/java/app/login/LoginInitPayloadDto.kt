/*
 * Serializable value object carrying configuration strings, boolean display flags, two lists of
 * VerifyMethodOptionDto and optional user fields; it only holds decoded data and has no behaviour.
 */
package app.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object that omits a key decodes to an empty string,
 * false, an empty list or null instead of failing. The nullable fields keep an absent value
 * distinct from an empty one. Only toType is read from a key other than its property name,
 * "to_type".
 */
@Serializable
data class LoginInitPayloadDto(
    val imAppKey: String = "",
    val imAppSecret: String = "",
    val dynamicsOss: String = "",
    val showFacebook: Boolean = false,
    val showGoogle: Boolean = false,
    val showWeixin: Boolean = false,
    val showAppleSign: Boolean = false,
    val showAbroadPhoneLogin: Boolean = false,
    val showContactService: Boolean = false,
    val showVideoModule: Boolean = false,
    val redBeansSuggestionCount: String = "",
    val chatImageSuffix: String = "",
    val domesticVerifyMethodOptions: List<VerifyMethodOptionDto> = emptyList(),
    val abroadVerifyMethodOptions: List<VerifyMethodOptionDto> = emptyList(),
    val isAbroad: Boolean = false,
    val manDefaultAvatar: String = "",
    val womanDefaultAvatar: String = "",
    val translateSystemLanguage: String = "",
    val countryCode: String? = null,
    val avatar: String = "",
    val userNum: String? = null,
    val nick: String? = null,
    val gender: String? = null,
    val userStatus: Int? = null,
    val info: String = "",
    val customerServiceUserNum: String = "",
    val showAccountRestore: Boolean = false,
    val showAccountAppeal: Boolean = false,
    val femaleImages: String = "",
    val maleImages: String = "",
    val needLogin: Boolean = false,
    @SerialName("to_type")
    val toType: Int? = null,
)
