/*
 * Holds two Compose content lambdas for the bootstrap screen: one shows the localized bootstrap
 * message in the bodyLarge style, and the other supplies a button's text label inside a RowScope.
 */
package com.obdavex.chat.feature.bootstrap.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.obdavex.chat.R

object BootstrapScreenComposables {
    val textLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.bootstrap_message),
            style = MaterialTheme.typography.bodyLarge
        )
    }

    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.bootstrap_button))
    }
}
