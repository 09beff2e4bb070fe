/*
 * Serializable topic payload where every field has a default, so missing keys still decode.
 */
package pulse.data.remote

import kotlinx.serialization.Serializable
import serialization.StringValueSerializer

@Serializable
data class PulseTopicDto(
    @Serializable(with = StringValueSerializer::class)
    val topicTitleKey: String = "",
    val topicDescribe: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val postStr: String = "",
    @Serializable(with = StringValueSerializer::class)
    val readStr: String = "",
    val coverPicId: String? = null,
)
