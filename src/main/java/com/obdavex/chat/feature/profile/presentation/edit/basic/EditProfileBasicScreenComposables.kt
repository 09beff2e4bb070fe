/*
 * Holds the label contents for the buttons on the basic profile edit screen. Each value is a
 * composable lambda with a RowScope receiver, so it can be passed as the row content of a button.
 * Because each is stored in a val, every use shares the same lambda instance.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

// Button contents used by the edit-profile basic screen.
internal object EditProfileBasicScreenComposables {
    /**
     * Shows the highlighted label in TextSelectedColor, so the text is tinted differently from the
     * other labels.
     */
    val textButtonWithIconContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.StringIds.highlighted_text_button_label),
            color = TextSelectedColor,
        )
    }
    val appButtonPrimaryContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.StringIds.app_button_label),
        )
    }
    /**
     * Shows a fixed glyph at 28sp in TextColor instead of a string resource.
     */
    val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u00d7",
            color = TextColor,
            fontSize = 28.sp,
        )
    }
    val textButtonLabelContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.StringIds.text_button_label),
        )
    }
    /**
     * Uses the same string resource and styling as appButtonPrimaryContent.
     */
    val appButtonSecondaryContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.StringIds.app_button_label),
        )
    }
}
