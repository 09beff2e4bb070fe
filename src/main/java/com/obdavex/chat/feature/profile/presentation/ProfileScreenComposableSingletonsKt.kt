/*
 * Holds fixed composable lambdas for the profile screen, each drawing a string or drawable
 * resource, so callers pass the same instance into image, dialog, divider and button slots.
 */
package com.obdavex.chat.feature.profile.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obdavex.chat.R

internal object ProfileScreenComposableSingletons {
    /**
     * The content description reuses the title string, so screen readers announce the icon by that
     * name.
     */
    val profileIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.profile_icon),
            contentDescription = stringResource(R.string.profile_title),
            modifier = Modifier.size(30.dp)
        )
    }

    val dialogTitle: @Composable () -> Unit = {
        Text(stringResource(R.string.profile_title))
    }

    // Body slot of the app's alert dialog.
    val dialogMessage: @Composable ColumnScope.() -> Unit = {
        Text(stringResource(R.string.profile_dialog_message))
    }

    val dialogButtonLabel: @Composable () -> Unit = {
        Text(stringResource(R.string.profile_dialog_button))
    }

    /**
     * A line one dp thick whose color is a fixed literal, not taken from the theme.
     */
    val divider: @Composable () -> Unit = {
        HorizontalDivider(thickness = 1.dp, color = Color(0xFFF3F4F6))
    }

    /**
     * The RowScope receiver matches row-based button content slots such as TextButton, unlike the
     * plain lambdas above.
     */
    val textButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.profile_text_button))
    }
}
