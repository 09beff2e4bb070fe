/*
 * Serializable response with a status code, optional error and optional VipData, where code and
 * error implement AppVersionInfo.
 */
package app.me.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.VipResponseDto")
data class VipResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: VipData? = null
) : AppVersionInfo {
    companion object
}
