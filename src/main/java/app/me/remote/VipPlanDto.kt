/*
 * Describes one plan as decoded by kotlinx.serialization: id, the four price fields and sub go
 * through custom value serializers, while desc, most and the two product identifiers are nullable
 * strings.
 */
package app.me.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serialization.IntValueSerializer
import serialization.StringValueSerializer

/**
 * Every property has a default, so a payload without a key yields an empty string, null or zero
 * instead of failing.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.VipPlanDto")
data class VipPlanDto(
    @Serializable(with = StringValueSerializer::class)
    val id: String = "",
    val desc: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val price1: String = "",
    @Serializable(with = StringValueSerializer::class)
    val price2: String = "",
    @Serializable(with = StringValueSerializer::class)
    val price3: String = "",
    @Serializable(with = StringValueSerializer::class)
    val price: String = "",
    val most: String? = null,
    val productId: String? = null,
    val stripeProductId: String? = null,
    @Serializable(with = IntValueSerializer::class)
    val sub: Int = 0,
)
