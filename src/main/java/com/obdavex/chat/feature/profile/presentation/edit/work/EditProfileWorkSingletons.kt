/*
 * Holds fixed composable lambdas that each render one Text label inside a RowScope button slot; as
 * vals of an object they are built once and shared by every call site.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

// Contents of the text buttons shown on the work profile edit screen.
internal object EditProfileWorkButtonContents {

    /**
     * Styled with colorPeach at 15 sp, unlike the plain secondary labels.
     */
    val headerActionButton: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = AppResources.StringIds.headerAction),
            color = colorPeach,
            fontSize = 15.sp,
        )
    }

    val secondaryActionButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = AppResources.StringIds.secondaryAction))
    }

    /**
     * A literal multiplication sign glyph instead of a string resource, so it stays the same in
     * every locale.
     */
    val closeButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "\u00d7",
            color = colorInk,
            fontSize = 28.sp,
        )
    }

    /**
     * Renders the same string resource as secondaryActionButton.
     */
    val trailingSecondaryActionButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = AppResources.StringIds.secondaryAction))
    }
}
