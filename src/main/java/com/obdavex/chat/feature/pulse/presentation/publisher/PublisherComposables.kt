/*
 * Keeps two composable lambdas in private fields and returns them through getters, so each caller
 * receives the same instances. One is a full-width divider strip and the other is a text button
 * label. Colours come from publisherBackgroundColor and publisherTextColor, which are evaluated
 * whenever the lambdas compose.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

object PublisherComposables {

    /**
     * Draws a Spacer 1 dp high that spans the full width and is filled with the publisher
     * background colour.
     */
    private val backgroundContent: @Composable () -> Unit = {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(publisherBackgroundColor())
        )
    }


    /**
     * The font size is fixed at 16 sp and is not taken from the text style.
     */
    private val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.publisher_text_button_label),
            color = publisherTextColor(),
            fontSize = 16.sp,
        )
    }

    fun getTextButtonContent(): @Composable RowScope.() -> Unit {
        return textButtonContent
    }

    fun getBackgroundContent(): @Composable () -> Unit {
        return backgroundContent
    }

}
