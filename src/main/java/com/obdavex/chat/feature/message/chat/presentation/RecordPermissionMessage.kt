/*
 * Suspends to show a snackbar saying audio recording permission is required, reading that text
 * through the supplied Resources and showing it on the supplied host.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar

private suspend fun showRecordPermissionMessage(
    snackbarHostState: SnackbarHostState,
    resources: Resources,
) {
    snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_audio_permission_required))
}
