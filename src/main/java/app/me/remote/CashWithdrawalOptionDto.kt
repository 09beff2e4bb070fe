/*
 * Describes one cash withdrawal option decoded by kotlinx.serialization, each field going through
 * a custom value serializer.
 */
package app.me.remote

import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer
import serialization.StringValueSerializer

@Serializable
data class CashWithdrawalOptionDto(
    @Serializable(with = StringValueSerializer::class)
    val cash: String = "",
    @Serializable(with = StringValueSerializer::class)
    val title: String = "",
    @Serializable(with = BooleanValueSerializer::class)
    val canSelect: Boolean = false,
)
