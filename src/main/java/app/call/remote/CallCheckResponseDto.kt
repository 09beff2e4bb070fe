package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable
import serialization.IntValueSerializer

/**
 * data stays 0 when its key is absent; code and error back AppVersionInfo's fields.
 */
@Serializable
data class CallCheckResponseDto(
    val code: Int,
    val error: String? = null,
    // "data" is read and written through a dedicated Int serializer
    @Serializable(with = IntValueSerializer::class)
    val data: Int = 0,
) : AppVersionInfo {
    override val versionCode: Int
        get() = code
    override val versionName: String?
        get() = error
}
