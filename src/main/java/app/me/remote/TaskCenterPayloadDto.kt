/*
 * Wraps the task-center item list; an absent field deserializes as empty.
 */
package app.me.remote

import kotlinx.serialization.Serializable

@Serializable
internal data class TaskCenterPayloadDto(
    val taskCenter: List<TaskCenterItemDto> = emptyList(),
)
