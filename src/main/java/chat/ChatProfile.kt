/*
 * Holds one chat profile as an immutable value: identity, presence, permission flags, send counts
 * and display text. No logic runs here, so any rule linking these fields is kept by the code that
 * builds or reads them.
 */
package chat

/**
 * Fields from canOperatePaidChat onward have defaults, so callers can leave them out. Being a data
 * class, it gets equals and copy, so a change means copy rather than mutation. Nothing checks
 * sentCount against canSendCount. timezoneOffsetMinutes is the only nullable field and defaults to
 * null.
 */
data class ChatProfile(
    val userId: String,
    val displayName: String,
    val avatarUrl: String,
    val isOnline: Boolean,
    val lastLoginTime: String,
    val riskWarning: String,
    val canSend: Boolean,
    val needAgree: Boolean,
    val relationshipId: String,
    val address: String,
    val ageText: String,
    val educationText: String,
    val authenticationText: String,
    val rejectReasonOptions: List<String>,
    val canSendCount: Int,
    val sentCount: Int,
    val needRealNameAuth: Boolean,
    val authenticationRoute: String,
    val isVip: Boolean,
    val sendPaymentCount: Int,
    val paymentVoucher: String,
    val canOperatePaidChat: Boolean = false,
    val isCurrentUserAvatarVerified: Boolean = true,
    val automaticTextTranslation: Boolean = false,
    val automaticVoiceTranslation: Boolean = false,
    val showOtherInfo: Boolean = false,
    val photoUrls: List<String> = emptyList(),
    val localTimeText: String = "",
    val timezoneOffsetMinutes: Int? = null,
    val voiceCallPriceText: String = "",
    val videoCallPriceText: String = ""
)
