/*
 * Supplies three fixed composable lambdas for the comments sheet. Each one delegates to a private
 * function that renders a single string resource as Text. The first takes no receiver. The other
 * two run in a RowScope and set their own font size, and the accent one also sets a fixed colour.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

/**
 * The lambdas are held as vals on an object, so callers get the same instances on every read.
 */
internal object PulseCommentsSheetComposables {
    val lambda1: @Composable () -> Unit = {
        lambda1Content()
    }

    val lambda2: @Composable RowScope.() -> Unit = {
        lambda2Content()
    }

    val lambda3: @Composable RowScope.() -> Unit = {
        lambda3Content()
    }
}

@Composable
private fun lambda1Content() {
    Text(
        text = stringResource(R.string.pulse_comments_label)
    )
}

@Composable
private fun RowScope.lambda3Content() {
    Text(
        text = stringResource(R.string.pulse_comments_action),
        fontSize = 14.sp
    )
}

@Composable
private fun RowScope.lambda2Content() {
    Text(
        text = stringResource(R.string.pulse_comments_accent_action),
        color = Color(4290921296),
        fontSize = 16.sp
    )
}
