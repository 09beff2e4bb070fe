/*
 * Carries the registration update payload, whose toFeaturedMember flag decodes as false when the
 * field is absent.
 */
package registration.data.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.registration.data.remote.RegistrationUpdatePayloadDto")
data class RegistrationUpdatePayloadDto(
    val toFeaturedMember: Boolean = false
)
