/*
 * Defines three RowScope content lambdas for buttons, each drawing one Text from a string
 * resource. The two text-button lambdas are identical.
 */
package com.obdavex.chat.feature.pulse.presentation.topic

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.obdavex.chat.R

object PulseTopicComposables {
    val firstTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_button_label))
    }

    val secondTextButtonLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.text_button_label))
    }

    /**
     * Unlike the two lambdas above, sets the label's color, a size built from 16, and its weight
     * explicitly through the calls below.
     */
    val appButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.app_button_label),
            color = Color.b.w(),
            fontSize = J0.A_2.m(16),
            fontWeight = FontWeight.b.k(),
        )
    }
}
