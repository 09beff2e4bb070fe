package com.obdavex.chat.feature.main.navigation

/**
 * The four tabs of the main shell's bottom bar, in bar order. Home shows the match deck.
 */
enum class MainTab {
    Home,
    Pulse,
    Chats,
    Me,
}
