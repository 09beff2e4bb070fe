/*
 * Deserializable red bean record in which every field has a default.
 */
package app.me.remote

import serialization.StringValueSerializer
import kotlinx.serialization.Serializable

@Serializable
data class RedBeanRecordDto(
    val title: String? = null,
    val createTimeStr: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val quantityStr: String = ""
)
