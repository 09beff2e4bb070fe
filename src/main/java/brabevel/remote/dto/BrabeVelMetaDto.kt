/*
 * Holds list-response metadata: one flag decoded through BooleanValueSerializer that falls back to
 * false when the key is missing.
 */
package brabevel.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer

@Serializable
@SerialName("com.obdavex.chat.feature.message.brabevel.data.remote.BrabeVelMetaDto")
data class BrabeVelMetaDto(
    @Serializable(with = BooleanValueSerializer::class)
    val isExclusiveVip: Boolean = false,
)
