package com.obdavex.chat.app.navigation

import kotlinx.serialization.Serializable

/**
 * Sealed, so a when over AppRoute must handle every route.
 */
sealed interface AppRoute : NavKey {
    /**
     * Only userId and type have no default and must always be supplied.
     */
    @Serializable
    data class Call(
        val userId: String,
        val roomId: String = "",
        val type: Int,
        val displayName: String = "",
        val avatarUrl: String = "",
        val incoming: Boolean = false,
        val showFirstReceiveReward: Boolean = false,
        val firstReceiveRewardTitle: String = "",
        val firstReceiveRewardDescription: String = "",
        val priceText: String = ""
    ) : AppRoute

    @Serializable
    data class Captcha(val requestId: String) : AppRoute
}
