/*
 * Carries an avatar verification result as two boolean flags and an optional message. Both flags
 * are read with FlexibleBooleanSerializer and default to false when the key is missing.
 */
package app.me.remote

import serialization.FlexibleBooleanSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.AvatarVerificationResultPayloadDto")
internal data class AvatarVerificationResultPayloadDto(
    @Serializable(with = FlexibleBooleanSerializer::class)
    val compareResult: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val notAvatar: Boolean = false,
    val message: String? = null,
)
