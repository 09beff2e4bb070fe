/*
 * Holds one serialized task-center entry; taskCode, rewardValue and status are read through custom
 * field serializers, and every property has a default.
 */
package app.me.remote

import serialization.IntFieldSerializer
import serialization.StringFieldSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When a key is missing, its default applies: taskCode becomes 0, rewardValue empty, status -1,
 * and the text fields null.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.TaskCenterItemDto")
data class TaskCenterItemDto(
    @Serializable(with = IntFieldSerializer::class)
    @SerialName("taskCode") val taskCode: Int = 0,
    @SerialName("title") val title: String? = null,
    @SerialName("desc") val desc: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    @SerialName("rewardValue") val rewardValue: String = "",
    @SerialName("rewardType") val rewardType: String? = null,
    @SerialName("buttonText") val buttonText: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    @SerialName("status") val status: Int = -1
)
