/*
 * Deserializable wrapper for cash records; an absent list stays null.
 */
package app.me.remote

import kotlinx.serialization.Serializable

@Serializable
data class CashRecordsPayloadDto(
    val accountDetailsVos: List<CashRecordDto>? = null
)
