/*
 * Holds per-call navigation options: single-top pushing, and an optional route class to pop back
 * to.
 */
package com.obdavex.chat.app.navigation

import kotlin.reflect.KClass

class AppNavigationOptions {
    var singleTop: Boolean = false

    var popUpTo: KClass<out AppRoute>? = null

    var inclusive: Boolean = false

    inline fun <reified T : AppRoute> popUpTo(
        optionsBuilder: NavigationState.() -> Unit = {}
    ) {
        // Only inclusive is read from the configured builder state.
        val opts = NavigationState().also { optionsBuilder(it) }
        popUpTo = T::class
        inclusive = opts.inclusive
    }
}
