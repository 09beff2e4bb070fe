package app.main.navhost

import androidx.navigation3.runtime.NavKey
import kotlinx.serialization.Serializable

/**
 * The main shell's four destinations. Each tab's back stack starts with its destination, so the
 * keys are serializable like every other back stack entry.
 */
sealed interface MainDestination : TopLevelKey {
    @Serializable data object Match : MainDestination
    @Serializable data object Pulse : MainDestination
    @Serializable data object Message : MainDestination
    @Serializable data object Me : MainDestination
}

/**
 * The key of one tab's back stack, named after the tab; it is that tab's destination.
 */
sealed interface TopLevelKey : NavKey {
    companion object {
        val Home: TopLevelKey = MainDestination.Match
        val Pulse: TopLevelKey = MainDestination.Pulse
        val Chats: TopLevelKey = MainDestination.Message
        val Me: TopLevelKey = MainDestination.Me
    }
}
