package app.call.remote

import com.obdavex.chat.core.network.AppVersionInfo
import kotlinx.serialization.Serializable
import serialization.IntValueSerializer

/**
 * data stays 0 when its key is absent; code and error back AppVersionInfo's fields.
 */
@Serializable
data class CallCheckResponseDto(
    override val code: Int,
    override val error: String? = null,
    // "data" is read and written through a dedicated Int serializer
    @Serializable(with = IntValueSerializer::class)
    val data: Int = 0,
) : AppVersionInfo {
    val versionCode: Int
        get() = code
    val versionName: String?
        get() = error
}
