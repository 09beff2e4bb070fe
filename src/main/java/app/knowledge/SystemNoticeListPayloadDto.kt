/*
 * Wraps the decoded notices; an absent knowledges key gives null, not an empty list.
 */
package app.knowledge

import kotlinx.serialization.Serializable

@Serializable
data class SystemNoticeListPayloadDto(
    val knowledges: List<SystemNoticeDto>? = null,
)
