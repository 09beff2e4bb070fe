/*
 * Holds an optional country and a nation that uses NationSerializer and stays non-null even when
 * absent.
 */
package profile.data.remote

import kotlinx.serialization.Serializable
import serialization.NationSerializer

@Serializable
data class HouseDefaultsDto(
    val country: String? = null,
    @Serializable(with = NationSerializer::class)
    val nation: String = "",
)
