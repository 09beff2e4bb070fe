/*
 * Decodes one point exchange option; points and selectability are read through custom field
 * serializers, and any missing field falls back to its default.
 */
package com.obdavex.chat.feature.me.data.remote

import kotlinx.serialization.Serializable
import serialization.BooleanFieldSerializer
import serialization.IntFieldSerializer

@Serializable
data class PointExchangeOptionDto(
    @Serializable(with = IntFieldSerializer::class)
    val points: Int = 0,
    val title: String? = null,
    val description: String? = null,
    @Serializable(with = BooleanFieldSerializer::class)
    val canSelect: Boolean = false,
)
