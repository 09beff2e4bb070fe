/*
 * Decodes one point history entry; the quantity is read through a custom string serializer and
 * defaults to empty.
 */
package com.obdavex.chat.feature.me.data.remote

import kotlinx.serialization.Serializable
import serialization.StringFieldSerializer

@Serializable
data class PointRecordDto(
    val title: String? = null,
    val createTimeStr: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val quantityStr: String = "",
)
