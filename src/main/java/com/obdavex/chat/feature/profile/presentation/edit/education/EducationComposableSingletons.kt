/*
 * Holds fixed composable content lambdas for buttons and headers on the education screen, each
 * filling a RowScope slot with one Text.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.AppResources

public object EducationComposableSingletons {
    /**
     * A literal multiplication sign at 28 sp, not a string resource.
     */
    public val closeButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = "×", color = TitleColor, fontSize = 28.sp)
    }

    /**
     * The action text uses ErrorColor at 15 sp.
     */
    public val headerActionContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(AppResources.string.education_header_action),
            color = ErrorColor,
            fontSize = 15.sp,
        )
    }

    public val dialogButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(AppResources.string.education_dialog_button))
    }
}
