/*
 * Holds one cash record decoded by kotlinx.serialization; any absent field falls back to null or
 * an empty quantity string.
 */
package app.me.remote

import serialization.StringFieldSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.CashRecordDto")
data class CashRecordDto(
    val title: String? = null,
    val createTimeStr: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val quantityStr: String = ""
)
