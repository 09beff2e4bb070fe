/*
 * Immutable state for the language screen, keeping the saved language apart from a chosen but
 * unsaved one.
 */
package com.obdavex.chat.feature.settings.presentation.language

import com.obdavex.chat.core.localization.AppLanguage

data class AppLanguageUiState(
    val currentLanguage: AppLanguage,
    val pendingLanguage: AppLanguage? = null,
    val isSaving: Boolean = false,
    val error: AppLanguageError? = null
) {
    /**
     * Computed on each read, so it always matches pendingLanguage after copy().
     */
    val hasPendingLanguage: Boolean
        get() = pendingLanguage != null
}
