/*
 * Holds the settings screen's values, which default to empty strings and not loading.
 */
package com.obdavex.chat.feature.settings.presentation

data class SettingsUiState(
    val customerServiceUserNum: String = "",
    val privacyPolicyUrl: String = "",
    val isCustomerServiceLoading: Boolean = false,
)
