/*
 * Holds the selected main tab and one back stack per top-level key. The tab lives in a
 * MutableState passed in from outside, so reads of currentTab, currentTopLevelKey and visibleKeys
 * follow any change made through navigateToTab. Home is always the first visible key, and another
 * tab is only ever shown on top of it.
 */
package app.main.navhost

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.obdavex.chat.feature.main.navigation.MainTab

@Stable
class MainNavigationState(
    private val currentTabState: MutableState<MainTab>,
    val backStacks: Map<TopLevelKey, NavBackStack<NavKey>>
) {
    val currentTab: MainTab
        get() = currentTabState.value

    val currentTopLevelKey: TopLevelKey
        get() = currentTab.toTopLevelKey()

    /**
     * For example, on Pulse this yields [Home, Pulse], and on Home it yields [Home] alone.
     */
    val visibleKeys: List<TopLevelKey>
        get() = if (currentTab == MainTab.Home) {
            listOf(TopLevelKey.Home)
        } else {
            listOf(TopLevelKey.Home, currentTopLevelKey)
        }

    fun navigateToTab(tab: MainTab) {
        setCurrentTab(tab)
    }

    private fun setCurrentTab(tab: MainTab) {
        currentTabState.value = tab
    }
}
