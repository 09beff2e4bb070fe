/*
 * Holds one decoded system notice; an absent id or time becomes an empty string, and an absent
 * content becomes null.
 */
package app.knowledge

import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

@Serializable
data class SystemNoticeDto(
    @Serializable(with = StringFieldSerializer::class)
    val id: String = "",
    @Serializable(with = StringFieldSerializer::class)
    val time: String = "",
    val content: String? = null,
)
