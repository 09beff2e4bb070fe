/*
 * Serializable response with a required code and an optional error, exposed through AppVersionInfo
 * overrides.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.TaskCenterActionResponseDto")
data class TaskCenterActionResponseDto(
    override val code: Int,
    override val error: String? = null
): AppVersionInfo{
    /**
     * Returns the error text, so it is null whenever error is.
     */
    val versionName: String?
        get() = error
    /**
     * Returns code unchanged.
     */
    val versionCode: Int
        get() = code
}
