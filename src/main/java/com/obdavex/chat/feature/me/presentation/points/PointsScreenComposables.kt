/*
 * Provides one stored row-content lambda for a points-screen button. It shows the
 * points_app_button string in white at 14 sp.
 */
package com.obdavex.chat.feature.me.presentation.points

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

object PointsScreenComposables {

    /**
     * As an object-level val, this lambda is built once and shared by every caller.
     */
    val appButtonLambda: @Composable RowScope.() -> Unit = {
        appButtonContent()
    }

    @Composable
    private fun RowScope.appButtonContent() {
        Text(
            stringResource(R.string.points_app_button),
            color = Color.White,
            fontSize = 14.sp,
        )
    }
}
