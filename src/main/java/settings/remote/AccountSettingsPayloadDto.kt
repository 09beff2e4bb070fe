/*
 * Holds account contact fields decoded by kotlinx.serialization; any missing key is left null.
 */
package settings.remote

import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer

@Serializable
data class AccountSettingsPayloadDto(
    val mobile: String? = null,
    val weixin: String? = null,
    val appleEmail: String? = null,
    val email: String? = null,
    @Serializable(with = BooleanFieldSerializer::class)
    val showResumeSingle: Boolean = false
)
