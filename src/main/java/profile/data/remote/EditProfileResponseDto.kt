package profile.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class EditProfileResponseDto(
    override val code: Int,
    override val error: String? = null,
    val data: EditProfileDto? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo reads the server error text here and the code below.
     */
    override fun getVersionName(): String? = error
    override fun getVersionCode(): Int = code
}
