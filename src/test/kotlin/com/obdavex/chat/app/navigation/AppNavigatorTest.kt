/*
 * Checks AppNavigator on a NavBackStack seeded with given routes. A navigate call with popUpTo
 * clears routes down to a target, and singleTop replaces a route of the same kind. The pop helpers
 * leave the main shell as the bottom entry.
 */
package com.obdavex.chat.app.navigation

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.obdavex.chat.feature.auth.model.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AppNavigatorTest {

    /**
     * Builds a navigator whose back stack holds the given routes in order, with the last one on
     * top.
     */
    private fun navigator(vararg routes: AppRoute) = AppNavigator(NavBackStack<NavKey>(*routes))

    @Test
    fun signingInRemovesTheWholeLoginFlowBelowTheMainShell() {
        val navigator = navigator(AppRoute.LoginEntry, AppRoute.LoginIdentifier(LoginType.Phone), AppRoute.VerifyCode("r1"))

        navigator.navigate(AppRoute.MainShell) {
            // Because inclusive is true, LoginEntry goes too, so after all three login routes are
            // removed only MainShell remains.
            popUpTo<AppRoute.LoginEntry> { inclusive = true }
        }

        assertEquals(listOf<NavKey>(AppRoute.MainShell), navigator.backStack.toList())
        assertTrue(navigator.hasMainShell)
    }

    @Test
    fun singleTopReplacesARouteOfTheSameKindAndPopToMainShellKeepsTheShell() {
        val navigator = navigator(AppRoute.MainShell, AppRoute.Chat("u1", "push"))

        navigator.navigate(AppRoute.Chat("u2", "push")) { singleTop = true }
        navigator.pushRoute(AppRoute.Profile("u2"))

        // previousRoute is the entry just below the top: singleTop swapped Chat u1 for Chat u2,
        // and Profile went on top, so it is Chat u2.
        assertEquals(AppRoute.Chat("u2", "push"), navigator.previousRoute)
        assertTrue(navigator.popToMainShell())
        assertEquals(listOf<NavKey>(AppRoute.MainShell), navigator.backStack.toList())
        // The last entry is never popped.
        assertFalse(navigator.popBackStack())
    }
}
