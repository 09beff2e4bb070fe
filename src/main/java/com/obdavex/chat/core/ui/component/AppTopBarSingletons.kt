package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Kept in an object so every caller passes one shared lambda instance.
 */
object AppTopBarSingletons {
    // Empty content for the top bar's action row.
    val emptyActions: @Composable RowScope.() -> Unit = {}
}
