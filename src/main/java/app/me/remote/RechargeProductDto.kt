/*
 * Describes one recharge product for kotlinx.serialization, where every absent field decodes to
 * its default of an empty string, zero, false or null.
 */
package app.me.remote

import serialization.BooleanFieldSerializer
import serialization.IntFieldSerializer
import serialization.StringFieldSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name fixes the serialized type name apart from this package; id, oriPrice,
 * quantity and canRecharge use custom field serializers.
 */
@Serializable
@SerialName("com.obdavex.chat.feature.me.data.remote.RechargeProductDto")
data class RechargeProductDto(
    @Serializable(with = StringFieldSerializer::class)
    val id: String = "",
    val title: String? = null,
    @Serializable(with = StringFieldSerializer::class)
    val oriPrice: String = "",
    val price: String? = null,
    @Serializable(with = IntFieldSerializer::class)
    val quantity: Int = 0,
    @Serializable(with = BooleanFieldSerializer::class)
    val canRecharge: Boolean = false,
    val prompt: String? = null,
    val appleProductId: String? = null,
    val stripeProductId: String? = null
)
