/*
 * Renders the match filter notice as one centred, full-width text item with bottom padding, for
 * use inside a lazy list.
 */
package com.obdavex.chat.feature.match.presentation.filter

import com.obdavex.chat.R
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Being an object, it creates itemContentLambda once, on first access, so every caller gets the
 * same lambda instance.
 */
internal object MatchFilterContentSingletons {
    // Notice line shown as a lazy list item in the match filter content
    val itemContentLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.match_filter_notice),
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            color = Color(0xFFD92D20),
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
