/*
 * Loads the chat_second_notice string from the given Resources and shows it on the snackbar host;
 * run suspends, so it needs a coroutine.
 */
package com.obdavex.chat.feature.message.chat.presentation

import android.content.res.Resources
import androidx.compose.material3.SnackbarHostState
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.showSnackbar

internal class SecondNoticeSnackbar(
    private val state: SnackbarHostState,
    private val resources: Resources,
) {
    suspend fun run() {
        val message = resources.getString(R.string.chat_second_notice)
        showSnackbar(state, message)
    }
}
