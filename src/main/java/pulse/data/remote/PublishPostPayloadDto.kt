/*
 * Holds a publish-post payload: a flag decoded through BooleanValueSerializer that defaults to
 * false, and an optional redirect URL.
 */
package pulse.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer

/**
 * The serial name is a fixed string that differs from this class's package path.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.pulse.data.remote.PublishPostPayloadDto")
data class PublishPostPayloadDto(
    @Serializable(with = BooleanValueSerializer::class)
    val needRealNameAuth: Boolean = false,
    val redirectUrl: String? = null,
)
