/*
 * Holds composable lambdas for the message screen: a dialog title and body, list footer items that
 * read string resources, and a fixed-width spacer. Each one is a stored value, so callers pass the
 * same lambda instance instead of building a new one.
 */
package com.obdavex.chat.feature.message.inbox.presentation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.obdavex.chat.R

// Composable lambdas shared by the message screen's dialog and list.
object MessageScreenComposables {
    val dialogTitle: @Composable () -> Unit = {
        Text(text = stringResource(R.string.messageDialogTitle))
    }

    val dialogText: @Composable ColumnScope.() -> Unit = {
        Text(text = stringResource(R.string.messageDialogText))
    }

    val listFooterItem: @Composable LazyItemScope.() -> Unit = {
        MessageListFooter(stringResource(R.string.messageListFooter))
    }

    val altListFooterItem: @Composable LazyItemScope.() -> Unit = {
        MessageListFooter(stringResource(R.string.messageListAltFooter))
    }

    /**
     * Shows the same string resource as listFooterItem; only the property name differs.
     */
    val trailingListFooterItem: @Composable LazyItemScope.() -> Unit = {
        MessageListFooter(stringResource(R.string.messageListFooter))
    }

    /**
     * The spacer takes a fixed width of 24 dp, whatever the screen size.
     */
    val bottomSpacer: @Composable () -> Unit = {
        MessageScreenSpacer(Modifier.width(24.dp))
    }
}
