/*
 * Provides one shared lazy-list item lambda that emits a 1dp spacer, so every call site passes the
 * same lambda instance.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ChatTimelineSingletons {

    val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(1.dp))
    }

}
