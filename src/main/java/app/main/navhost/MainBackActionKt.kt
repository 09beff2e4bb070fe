/*
 * Maps the current tab to a back action: exit from Home, otherwise select Home.
 */
package app.main.navhost

import com.obdavex.chat.feature.main.navigation.MainBackAction
import com.obdavex.chat.feature.main.navigation.MainTab

fun backActionFor(currentTab: MainTab): MainBackAction {
    return if (currentTab == MainTab.Home) {
        MainBackAction.Exit
    } else {
        MainBackAction.SelectHome
    }
}
