package com.obdavex.chat.app.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import routing.RouteKey

interface AppRoute : RouteKey {
    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.Cash")
    data object Cash : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.CashRecords")
    data object CashRecords : AppRoute

    /**
     * Only userId is required; source defaults to null and accountAppeal to false.
     */
    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.Chat")
    data class Chat(
        val userId: String,
        val source: String? = null,
        val accountAppeal: Boolean = false
    ) : AppRoute

    /**
     * Both fields default to empty strings, so no arguments are needed.
     */
    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.ChatTranslationSettings")
    data class ChatTranslationSettings(
        val relatedUserId: String = "",
        val payEntryCode: String = ""
    ) : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.EditProfile")
    data object EditProfile : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.EditProfileAddCar")
    data object EditProfileAddCar : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.EditProfileAddHouse")
    data object EditProfileAddHouse : AppRoute

    @Serializable
    @SerialName("com.obdavex.chat.app.navigation.AppRoute.EditProfileAssets")
    data object EditProfileAssets : AppRoute
}
