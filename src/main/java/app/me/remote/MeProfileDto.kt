/*
 * Holds a user profile payload decoded with kotlinx.serialization: identity, balances, VIP and
 * verification flags, and display switches. Amount-like fields are strings and flags are booleans,
 * each routed through StringValueSerializer or BooleanValueSerializer in place of the default
 * serializer. The other fields use the built-in serializers.
 */
package app.me.remote

import kotlinx.serialization.Serializable
import serialization.BooleanValueSerializer
import serialization.StringValueSerializer

/**
 * Every property has a default, so a payload missing any key still decodes: absent amounts become
 * empty strings, absent flags false, lists empty, and nullable text fields null.
 */
@Serializable
data class MeProfileDto(
    @Serializable(with = StringValueSerializer::class)
    val userNum: String = "",
    val nick: String? = null,
    val headUrl: String? = null,
    val gender: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val age: String = "",
    val cityName: String? = null,
    @Serializable(with = StringValueSerializer::class)
    val money: String = "",
    @Serializable(with = StringValueSerializer::class)
    val points: String = "",
    @Serializable(with = StringValueSerializer::class)
    val cash: String = "",
    @Serializable(with = BooleanValueSerializer::class)
    val isVip: Boolean = false,
    @Serializable(with = BooleanValueSerializer::class)
    val isFeaturedMember: Boolean = false,
    @Serializable(with = BooleanValueSerializer::class)
    val cidAuth: Boolean = false,
    @Serializable(with = BooleanValueSerializer::class)
    val avatarAuth: Boolean = false,
    val expirationDateStr: String? = null,
    val vipTitles: List<String> = emptyList(),
    val vipPowers: List<List<String>> = emptyList(),
    @Serializable(with = BooleanValueSerializer::class)
    val showCash: Boolean = false,
    @Serializable(with = BooleanValueSerializer::class)
    val showApplyFeaturedMember: Boolean = false,
    val featuredMemberContent: String? = null,
    @Serializable(with = BooleanValueSerializer::class)
    val showNewUserTaskPopup: Boolean = false,
)
