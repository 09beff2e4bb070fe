/*
 * Serializable call-resume state whose absent JSON fields default to false, -1 or empty strings.
 */
package app.call.remote

import kotlinx.serialization.Serializable

@Serializable
data class CallResumeStateDto(
    val inProgress: Boolean = false,
    val type: Int = -1,
    val roomId: String = "",
    val recordStatus: Int = -1,
)
