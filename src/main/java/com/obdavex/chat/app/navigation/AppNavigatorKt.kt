/*
 * Builds a navigator over a remembered back stack starting at Bootstrap.
 */
package com.obdavex.chat.app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.rememberNavBackStack

/**
 * Remember a stable AppNavigator across recompositions.
 */
@Composable
fun rememberAppNavigator(): AppNavigator {
    val backStack = rememberNavBackStack(AppRoute.Bootstrap)
    // Keyed on backStack, so a new navigator appears only when the stack instance changes.
    return remember(backStack) { AppNavigator(backStack) }
}
