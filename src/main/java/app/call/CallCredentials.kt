/*
 * Immutable bundle of an SDK app id, a user signature, and the own and peer RTC user ids, plus
 * profile and display settings.
 */
package app.call

/**
 * beautyLevel defaults to 5, and hasCallAssistantQuota stays null unless a value is given.
 */
data class CallCredentials(
    val sdkAppId: Int,
    val userSig: String,
    val rtcUserId: String,
    val peerRtcUserId: String,
    val beautyLevel: Int = 5,
    val displayName: String = "",
    val avatarUrl: String = "",
    val age: String = "",
    val gender: String = "",
    val automaticTextTranslation: Boolean = false,
    val hasCallAssistantQuota: Boolean? = null,
)
