/*
 * Serializable transfer object for one interactive message, with text fields decoded through
 * SafeStringSerializer and the follow-button flag through SafeBooleanSerializer.
 */
package interactive.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.SafeBooleanSerializer
import serialization.SafeStringSerializer

/**
 * The explicit serial name fixes the descriptor name regardless of this class's package; keys
 * missing from the input take their defaults of empty string, false, or null for the nullable
 * fields.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.message.interactive.data.remote.InteractiveMessageDto")
data class InteractiveMessageDto(
    @Serializable(with = SafeStringSerializer::class)
    val id: String = "",
    @Serializable(with = SafeStringSerializer::class)
    val type: String = "",
    @Serializable(with = SafeStringSerializer::class)
    val relaUserNum: String = "",
    val relaUserName: String? = null,
    val avatar: String? = null,
    val relaPostContent: String? = null,
    @Serializable(with = SafeStringSerializer::class)
    val createTimeStr: String = "",
    val relaPicId: String? = null,
    @Serializable(with = SafeStringSerializer::class)
    val relaId: String = "",
    @Serializable(with = SafeStringSerializer::class)
    val relaType: String = "",
    @Serializable(with = SafeBooleanSerializer::class)
    val showFollowBtn: Boolean = false,
)
