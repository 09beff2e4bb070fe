/*
 * Wraps red bean records for deserialization; an absent list becomes empty.
 */
package app.me.remote

import kotlinx.serialization.Serializable

@Serializable
data class RedBeanRecordsPayloadDto(
    val redBeansDetailsVos: List<RedBeanRecordDto> = emptyList()
)
