package com.obdavex.chat

import androidx.compose.runtime.Composable
import com.obdavex.chat.app.KuaguoApp

/**
 * The activity's whole content: the root composable with its view model from the activity's
 * Hilt factory.
 */
internal object MainActivityComposables {
    @Composable
    fun MainActivityLambda() {
        KuaguoApp()
    }
}
