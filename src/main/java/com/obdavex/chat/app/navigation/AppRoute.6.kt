package com.obdavex.chat.app.navigation

import com.obdavex.chat.feature.report.model.ReportTarget
import kotlinx.serialization.Serializable

// Navigation destinations; each one is serializable so it can be used as a type-safe route.
sealed interface AppRoute : androidx.navigation3.runtime.NavKey {
    @Serializable data object BrabeVel : AppRoute
    @Serializable data object Settings : AppRoute
    @Serializable data object SystemNotice : AppRoute
    /**
     * Every field must be serializable too, so ReportTarget needs its own serializer for this
     * route to encode.
     */
    @Serializable data class Report(
        val userId: String,
        val target: ReportTarget,
        val relationId: String = "",
    ) : AppRoute
    /**
     * Only primitives and strings here, so the route encodes without custom serializers.
     */
    @Serializable data class RestrictedAccount(
        val userStatus: Int,
        val message: String,
        val customerServiceUserNum: String,
        val canRestore: Boolean,
        val canAppeal: Boolean,
    ) : AppRoute
}
