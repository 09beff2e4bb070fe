/*
 * Suspends to show the snackbar for the account appeal back-blocked text, loaded from the given
 * resources onto the given host.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showAppSnackbar

private suspend fun showBackMessage(
    snackbarHostState: SnackbarHostState,
    resources: Resources,
) {
    snackbarHostState.showAppSnackbar(resources.getString(R.string.chat_account_appeal_back_blocked))
}
