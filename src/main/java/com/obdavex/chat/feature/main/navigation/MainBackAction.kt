package com.obdavex.chat.feature.main.navigation

/**
 * What Back does on the main shell: leave the app, or return to the Home tab.
 */
enum class MainBackAction {
    Exit,
    SelectHome,
}
