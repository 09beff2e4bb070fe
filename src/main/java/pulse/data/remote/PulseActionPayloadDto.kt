/*
 * Carries the payload of an action result. Absent fields default to an empty respondId, a false
 * needRealNameAuth and a null redirectUrl.
 */
package pulse.data.remote

import kotlinx.serialization.Serializable
import serialization.LenientBooleanSerializer
import serialization.LenientStringSerializer

@Serializable
data class PulseActionPayloadDto(
    @Serializable(with = LenientStringSerializer::class)
    val respondId: String = "",
    @Serializable(with = LenientBooleanSerializer::class)
    val needRealNameAuth: Boolean = false,
    val redirectUrl: String? = null,
)
