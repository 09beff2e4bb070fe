/*
 * Holds app settings and user profile values in a data class whose fields all default to empty or
 * false. The shown avatar comes from displayAvatar, which sends the stored avatar and gender
 * through resolveAvatar so that a missing picture falls back to a default for that gender.
 */
package app.config

data class AppConfig(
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
    val domesticVerifyMethodOptions: List<String> = emptyList(),
    val abroadVerifyMethodOptions: List<String> = emptyList(),
    val isAbroad: Boolean = false,
    val manDefaultAvatar: String = "",
    val womanDefaultAvatar: String = "",
    val translateSystemLanguage: String = "",
    val defaultCountryCode: String = "",
    val avatar: String = "",
    val userNum: String = "",
    val nickname: String = "",
    val gender: String = "",
    val customerServiceUserNum: String = "",
    val femaleImages: String = "",
    val maleImages: String = "",
    // the app version the chat upload signature is asked with
    val appVersion: String = ""
) {
    /**
     * Computed on every read, not stored, so it is left out of equals, copy and toString; avatar
     * "" with gender "G" yields womanDefaultAvatar.
     */
    val displayAvatar: String get() = resolveAvatar(avatar, gender)

    // A blank avatar falls back to the default for gender "B" (man) or "G" (woman), else "".
    fun resolveAvatar(avatarUrl: String?, genderCode: String?): String {
        // A null URL is treated as blank, so null, "" and whitespace-only values all take the
        // gender fallback.
        val value = avatarUrl ?: ""
        if (value.isBlank()) {
            return when (genderCode) {
                "B" -> manDefaultAvatar
                "G" -> womanDefaultAvatar
                else -> ""
            }
        }
        return value
    }
}
