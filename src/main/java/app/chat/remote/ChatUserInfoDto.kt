package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.FlexibleBooleanSerializer
import serialization.FlexibleIntSerializer
import serialization.FlexibleStringSerializer

/**
 * 聊天用户信息
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.chat.data.remote.ChatUserInfoDto")
data class ChatUserInfoDto(
    @Serializable(with = FlexibleStringSerializer::class)
    val userNum: String = "",
    val nick: String? = null,
    val avatar: String? = null,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val isOnline: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val online: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val isOnlineStatus: Boolean = false,
    @Serializable(with = FlexibleStringSerializer::class)
    val lastLoginTime: String = "",
    val riskWarning: String? = null,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val canSend: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val needAgree: Boolean = false,
    @Serializable(with = FlexibleStringSerializer::class)
    val relaId: String = "",
    val address: String? = null,
    val ageStr: String? = null,
    val educationStr: String? = null,
    val authStr: String? = null,
    val rejectReasonOption: String? = null,
    @Serializable(with = FlexibleIntSerializer::class)
    val canSendCount: Int = 0,
    @Serializable(with = FlexibleIntSerializer::class)
    val sendCount: Int = 0,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val needRealNameAuth: Boolean = false,
    @Serializable(with = FlexibleStringSerializer::class)
    val redirectUrl: String = "",
    @Serializable(with = FlexibleBooleanSerializer::class)
    val vip: Boolean = false,
    @Serializable(with = FlexibleIntSerializer::class)
    val sendPaymentCount: Int = 0,
    @Serializable(with = FlexibleStringSerializer::class)
    val paymentVoucher: String = "",
    @Serializable(with = FlexibleBooleanSerializer::class)
    val canOperPayChat: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val currentUserAvatarAuth: Boolean = true,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val textAuthTranslate: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val videoAuthTranslate: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val showOtherInfo: Boolean = false,
    val headArr: List<String>? = null,
    @Serializable(with = FlexibleStringSerializer::class)
    val localTimeText: String = "",
    @Serializable(with = FlexibleIntSerializer::class)
    val timezoneOffsetMinutes: Int = 480,
    val voiceCallPriceText: String? = null,
    val videoCallPriceText: String? = null,
)
