package com.obdavex.chat.core.ui.component

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult

/**
 * The Kotlin form of SnackbarKt.showSnackbar: the snackbar on screen is dismissed first, so the
 * new message shows at once instead of queueing.
 */
suspend fun SnackbarHostState.showAppSnackbar(message: String, actionLabel: String? = null): SnackbarResult {
    currentSnackbarData?.dismiss()
    return showSnackbar(message = message, actionLabel = actionLabel)
}
