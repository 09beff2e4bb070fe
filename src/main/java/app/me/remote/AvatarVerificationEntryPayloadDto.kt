/*
 * Request payload whose living type is serialized through LivingTypeSerializer, defaulting to 0.
 */
package app.me.remote

import serialization.LivingTypeSerializer
import kotlinx.serialization.Serializable

@Serializable
data class AvatarVerificationEntryPayloadDto(
    @Serializable(LivingTypeSerializer::class) val livingType: Int = 0
)
