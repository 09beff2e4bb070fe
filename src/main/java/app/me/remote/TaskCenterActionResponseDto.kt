package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Implements AppVersionInfo by handing back the error text as versionName and code as versionCode.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.TaskCenterActionResponseDto")
data class TaskCenterActionResponseDto(
    val code: Int,
    val error: String? = null
): AppVersionInfo{
    override val versionName: String?
        get() = error
    override val versionCode: Int
        get() = code
}
