package com.obdavex.chat.app.navigation

import androidx.compose.runtime.Stable
import kotlin.reflect.KClass
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.NavBackStack

/**
 * Tiny app-level controller that mutates the Nav3 back stack.
 *
 * - Idempotent where possible to avoid duplicating entries.
 */
@Stable
class AppNavigator(val backStack: NavBackStack<NavKey>) {

    val currentRoute: AppRoute get() = backStack.last() as AppRoute
    val hasMainShell: Boolean get(){
        return backStack.any { it==AppRoute.MainShell }
    }

    // Entry just below the top of the stack, if it is a route.
    val previousRoute: AppRoute?
        get() = backStack.getOrNull(backStack.lastIndex - 1) as? AppRoute

    fun popBackStack(): Boolean {
        // Guard root: never pop the last remaining entry.
        if (backStack.size <= 1) return false
        backStack.removeLast()
        return true
    }

    fun pushRoute(route: AppRoute, singleTop: Boolean = false) {
        // Idempotence at top: if same instance on top, do nothing.
        val top = backStack.lastOrNull()
        // Matching is by runtime class, so a route of the same type with different arguments
        // replaces the top rather than stacking.
        if (singleTop && top != null && top::class.java == route::class.java) {
            if (top != route) {
                // Same class but different args: replace top.
                backStack.removeLast()
                backStack.add(route)
            }
            return
        }
        backStack.add(route)
    }

    fun navigate(route: AppRoute, optionsBuilder: AppNavigationOptions.() -> Unit) {
        val options = AppNavigationOptions().apply(optionsBuilder)
        // Popping runs before the push, so singleTop checks the entry left on top after popping.
        options.popUpTo?.let { upto ->
            popUpToClass(
                target = upto,
                inclusive = options.inclusive
            )
        }
        pushRoute(route, singleTop = options.singleTop)
    }

    // App start destination
    fun resetToLogin() = resetTo(AppRoute.LoginEntry)

    fun popUpToClass(target: KClass<out AppRoute>, inclusive: Boolean) {
        // Exact class match: the nearest entry of that type wins whatever its arguments. No match
        // leaves the stack untouched.
        val index = backStack.indexOfLast { it::class == target }
        if (index >= 0) {
            // Drop entries above the target; if inclusive, also drop the target itself.
            val keep = if (inclusive) (index - 1) else index
            while (backStack.lastIndex > keep) backStack.removeLast()
        }
    }

    fun popToMainShell(): Boolean {
        // Matches by equality with MainShell and keeps it on top.
        val idx = backStack.indexOfLast { it == AppRoute.MainShell }
        if (idx < 0) {
            return false
        }
        while (backStack.lastIndex > idx) backStack.removeLast()
        return true
    }

    fun resetTo(route: AppRoute) {
        backStack.clear()
        backStack.add(route)
    }

}
