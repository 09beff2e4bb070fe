/*
 * Creates the remembered navigation state and turns its back stacks into the entries to display.
 */
package app.main.navhost

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.rememberDecoratedNavEntries
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import com.obdavex.chat.feature.main.navigation.MainTab

@Composable
fun rememberMainNavigationState(): MainNavigationState {
    // Saved across configuration changes; a fresh state starts on Home.
    val currentTabState = rememberSaveable { mutableStateOf(MainTab.Home) }
    // Each stack is seeded with its own key as its root entry.
    val backStacks = mapOf(
        TopLevelKey.Home to rememberNavBackStack(TopLevelKey.Home),
        TopLevelKey.Pulse to rememberNavBackStack(TopLevelKey.Pulse),
        TopLevelKey.Chats to rememberNavBackStack(TopLevelKey.Chats),
        TopLevelKey.Me to rememberNavBackStack(TopLevelKey.Me)
    )
    // A new map is built on every recomposition, so the state object is rebuilt only when this map
    // stops equaling the previous one.
    return remember(backStacks) { MainNavigationState(currentTabState, backStacks) }
}

@Composable
fun MainNavigationState.toEntries(
    entryProvider: (NavKey) -> NavEntry<NavKey>,
): SnapshotStateList<NavEntry<NavKey>> {
    // Every stack is decorated, not only the visible ones, so the remembered calls run in the same
    // number and order whatever tab is selected.
    val decoratedByTopLevel = backStacks.mapValues { (_, stack) ->
        rememberDecoratedNavEntries(
            backStack = stack,
            entryDecorators = listOf(
                rememberSaveableStateHolderNavEntryDecorator(),
                rememberViewModelStoreNavEntryDecorator()
            ),
            entryProvider = entryProvider
        )
    }
    // On Chats, for example, this returns Home's entries followed by Chats' entries. A key with no
    // stack adds nothing.
    return visibleKeys.flatMap { key -> decoratedByTopLevel[key] ?: emptyList() }
        .toMutableStateList()
}

/**
 * Exhaustive when, so a new MainTab value fails to compile until it is mapped here.
 */
fun MainTab.toTopLevelKey(): TopLevelKey = when (this) {
    MainTab.Home -> TopLevelKey.Home
    MainTab.Pulse -> TopLevelKey.Pulse
    MainTab.Chats -> TopLevelKey.Chats
    MainTab.Me -> TopLevelKey.Me
}
