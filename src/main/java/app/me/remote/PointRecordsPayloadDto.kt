package app.me.remote

import kotlinx.serialization.Serializable

/**
 * A missing accountDetailsVos field decodes to an empty list.
 */
@Serializable
data class PointRecordsPayloadDto(
    val accountDetailsVos: List<PointRecord> = emptyList()
)
