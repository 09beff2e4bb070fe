/*
 * Serializable option with a required value and a label that defaults to empty when omitted.
 */
package app.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.bootstrap.data.remote.VerifyMethodOptionDto")
data class VerifyMethodOptionDto(
    val value: String,
    val label: String = "",
)
