/*
 * Unread counts per tab, each zero by default, looked up by tab.
 */
package interactive

import com.obdavex.chat.feature.message.interactive.domain.InteractiveMessageTab

/** Unread interactive messages, in all and per tab. */
data class InteractiveUnreadCounts(
    val all: Int = 0,
    val like: Int = 0,
    val comment: Int = 0,
    val follow: Int = 0,
) {
    /**
     * There is no else branch, so a new tab value fails to compile until it gets a count here.
     */
    fun of(tab: InteractiveMessageTab): Int = when (tab) {
        InteractiveMessageTab.All -> all
        InteractiveMessageTab.Like -> like
        InteractiveMessageTab.Comment -> comment
        InteractiveMessageTab.Follow -> follow
    }
}
