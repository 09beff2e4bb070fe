/*
 * Supplies the icon and button label for the login identifier screen. Each lambda calls its
 * matching composable, and the button lambda passes its RowScope receiver through, so it fits a
 * Row-based content slot.
 */
package com.obdavex.chat.feature.auth.presentation.login

import com.obdavex.chat.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared icon and button content of the login identifier screen, held once as lambdas.
internal object LoginIdentifierScreenComposables {
    val identifierIconLambda: @Composable () -> Unit = {
        identifierIconContent()
    }

    val identifierButtonContentLambda: @Composable RowScope.() -> Unit = {
        identifierButtonContent(this)
    }

    @Composable
    fun identifierIconContent() {
        // Unlike the entry-screen icons, this image has a content description, so accessibility
        // services announce it.
        Image(
            painter = painterResource(R.drawable.identifierIcon),
            contentDescription = stringResource(R.string.identifierIconDescription),
            modifier = Modifier.width(20.dp),
        )
    }

    @Composable
    fun identifierButtonContent(
        appButton: RowScope,
    ) {
        // Only the size is fixed at 16 sp, so colour and weight come from the enclosing content's
        // defaults.
        Text(
            text = stringResource(R.string.identifierButtonLabel),
            fontSize = 16.sp,
        )
    }
}
