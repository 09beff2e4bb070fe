package com.obdavex.chat.app.navigation

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.serialization.Serializable
import androidx.navigation3.runtime.NavKey

interface AppRoute : NavKey {
    @Serializable
    @StabilityInferred(parameters = 1)
    data object Bootstrap: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AccountDeactivation : AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AccountSettings : AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object Privacy: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object SecurityHelpCenterQuick : AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object BlockedUsers: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object Notice: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object About: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object BeautySettings: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AppLanguage: AppRoute

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AvatarVerification: AppRoute

    /**
     * This is the only route that carries data. The property name customerServiceUserNum is the
     * encoded key, so renaming it changes the serialized form.
     */
    @Serializable
    @StabilityInferred(parameters = 1)
    data class AccountAppealShell(val customerServiceUserNum: String) : AppRoute {
        companion object
    }

    @Serializable
    @StabilityInferred(parameters = 1)
    data object AreaCode: AppRoute
}
