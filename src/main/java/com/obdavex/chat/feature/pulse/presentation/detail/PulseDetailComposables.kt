/*
 * Keeps two composable lambdas in private fields and hands them out through getters, so every call
 * returns the same lambda instance. One is dialog body content and the other is button content,
 * each a single Text read from string resources.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.obdavex.chat.R

internal object PulseDetailComposables {
    /**
     * The string resource is resolved when the lambda runs inside a composition, not when the
     * object is initialised.
     */
    private val alertDialogContent: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.pulse_detail_dialog_message))
    }

    fun getAlertDialogContent(): @Composable ColumnScope.() -> Unit {
        return alertDialogContent
    }

    /**
     * The RowScope receiver means this can only be passed to a slot that expects Row-style
     * content.
     */
    private val appButtonContent: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.pulse_detail_button_label))
    }

    fun getAppButtonContent(): @Composable RowScope.() -> Unit {
        return appButtonContent
    }

}
