/*
 * Shows one text message centered in a column, and puts the given description on the column's
 * semantics for accessibility services.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

@Composable
fun EmptyContent(
    message: String,
    contentDescription: String,
    modifier: Modifier = Modifier,
) {
    // Vertical centering only shows when the caller's modifier gives the column more height than
    // the text needs.
    Column(
        modifier = modifier.semantics { this.contentDescription = contentDescription },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = message)
    }
}
