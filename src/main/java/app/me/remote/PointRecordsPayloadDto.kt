/*
 * Point records payload; an absent accountDetailsVos field decodes as an empty list.
 */
package app.me.remote

import com.obdavex.chat.feature.me.data.remote.PointRecordDto
import kotlinx.serialization.Serializable

@Serializable
data class PointRecordsPayloadDto(
    val accountDetailsVos: List<PointRecordDto> = emptyList()
)
