/*
 * Immutable startup values; toType, userStatus and userNum may be null, and both account flags
 * default to false.
 */
package app.navigation

import app.config.AppConfig

data class StartupSnapshot(
    val config: AppConfig,
    val needLogin: Boolean,
    val toType: Int?,
    val userStatus: Int?,
    val statusMessage: String,
    val customerServiceUserNum: String,
    val userNum: String?,
    val canRestoreAccount: Boolean = false,
    val canAppealAccount: Boolean = false
)
