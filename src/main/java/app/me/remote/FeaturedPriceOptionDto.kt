/*
 * Models one featured price option decoded from remote data, with text fields plus selected and
 * lock flags.
 */
package app.me.remote

import kotlinx.serialization.Serializable
import serialization.FlexibleBooleanSerializer
import serialization.FlexibleStringSerializer

/**
 * Missing keys decode to empty text or false, since every field has a default.
 */
@Serializable
data class FeaturedPriceOptionDto(
    @Serializable(with = FlexibleStringSerializer::class)
    val level: String = "",
    @Serializable(with = FlexibleStringSerializer::class)
    val content: String = "",
    @Serializable(with = FlexibleStringSerializer::class)
    val title: String = "",
    @Serializable(with = FlexibleBooleanSerializer::class)
    val selected: Boolean = false,
    @Serializable(with = FlexibleBooleanSerializer::class)
    val lock: Boolean = false,
)
