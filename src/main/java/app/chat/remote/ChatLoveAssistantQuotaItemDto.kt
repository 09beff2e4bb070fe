package app.chat.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer
import serialization.LivingTypeSerializer

// Each value is accepted under its camelCase key and, separately, under its snake_case key.
@Serializable
@SerialName("com.example.chat.feature.message.chat.data.remote.ChatLoveAssistantQuotaItemDto")
data class ChatLoveAssistantQuotaItemDto(
    val featureType: String? = null,

    @SerialName("feature_type")
    val snakeFeatureType: String? = null,

    @Serializable(with = BooleanValueSerializer::class)
    val isUnlocked: Boolean = false,

    @SerialName("is_unlocked")
    @Serializable(with = BooleanValueSerializer::class)
    val snakeIsUnlocked: Boolean = false,

    @Serializable(with = LivingTypeSerializer::class)
    val remainingCount: Int = 0,

    @SerialName("remaining_count")
    @Serializable(with = LivingTypeSerializer::class)
    val snakeRemainingCount: Int = 0
)
