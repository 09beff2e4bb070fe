package pulse.data.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable

@Serializable
internal data class PublishPostResponseDto(
    private val code: Int,
    private val error: String? = null,
    val map: PublishPostPayloadDto? = null,
) : AppVersionInfo {
    /**
     * AppVersionInfo's versionCode carries the response code; versionName carries the error text.
     */
    override val versionCode: Int
        get() = code

    override val versionName: String?
        get() = error
}
