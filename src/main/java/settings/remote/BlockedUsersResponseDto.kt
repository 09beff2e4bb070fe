package settings.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * code has no default, so a response without it fails to decode.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.settings.data.remote.BlockedUsersResponseDto")
data class BlockedUsersResponseDto(
    private val code: Int,
    private val error: String? = null,
    val map: BlockedUsersPayloadDto? = null,
) : AppVersionInfo {
    /**
     * The interface's version name carries the error message, and its version code carries the
     * status code.
     */
    override fun getVersionName(): String? = error
    override fun getVersionCode(): Int = code
}
