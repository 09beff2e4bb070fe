package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class PublisherDraftResponseDto(
    private val code: Int,
    private val error: String? = null,
    val map: PublisherDraftPayloadDto? = null,
) : AppVersionInfo {
    /**
     * versionCode returns the response code and versionName the error, via AppVersionInfo.
     */
    override val versionCode: Int
        get() = code

    override val versionName: String?
        get() = error
}
