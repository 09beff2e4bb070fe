/*
 * Provides fixed composable slot contents for the match screen: a header text, a 30 dp described
 * icon, and three white-text button bodies that run inside a button's RowScope. Each lambda reads
 * its text and images from app resources at composition time, so changing wording or artwork means
 * editing resources rather than these lambdas.
 */
package com.obdavex.chat.feature.match.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

internal object MatchScreenComposables {
    val textContent: @Composable () -> Unit = {
        androidx.compose.material3.Text(text = androidx.compose.ui.res.stringResource(R.string.matchHeaderText))
    }

    val iconContent: @Composable () -> Unit = {
        Image(
            painter = androidx.compose.ui.res.painterResource(R.drawable.matchIcon),
            contentDescription = androidx.compose.ui.res.stringResource(R.string.matchIconDescription),
            modifier = androidx.compose.ui.Modifier.size(30.dp),
        )
    }

    val appButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.smallButtonText),
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 17.sp,
        )
    }

    /**
     * The text comes before the 19 dp image, so in the row the icon trails the label. The image
     * has no content description, which leaves the label as the only part accessibility services
     * read.
     */
    val appButtonWithIconContent: @Composable RowScope.() -> Unit = {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.iconButtonText),
            color = Color.White,
            fontSize = 14.sp,
        )
        Image(
            painter = androidx.compose.ui.res.painterResource(R.drawable.buttonTrailingIcon),
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(19.dp),
        )
    }

    val appButtonPlainContent: @Composable RowScope.() -> Unit = {
        Text(
            text = androidx.compose.ui.res.stringResource(R.string.largeButtonText),
            color = Color.White,
            fontSize = 18.sp,
        )
    }
}
