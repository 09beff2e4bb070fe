/*
 * Collects context menu keys and filter predicates, then builds a KeyList. Filters run only inside
 * build, so a filter added after its items still applies.
 */
package text.contextmenu

import androidx.collection.MutableObjectList

class TextContextMenuBuilderScope {

    private val items = MutableObjectList<TextContextMenuItemKey>()
    private val filters = MutableObjectList<(TextContextMenuItemKey) -> Boolean>()

    fun addItem(key: TextContextMenuItemKey) {
        items.add(key)
    }

    fun addSeparator() {
        items.add(TextContextMenuSeparatorKey)
    }

    fun addFilter(filter: (TextContextMenuItemKey) -> Boolean) {
        filters.add(filter)
    }

    /**
     * Worked example: items [separator, A, separator, B, separator] with B rejected by a filter.
     * The leading separator is skipped, then A and the separator are kept. B is dropped, and the
     * last separator follows a divider, so it is skipped. The trailing separator is then removed,
     * leaving [A].
     */
    fun build(): KeyList {
        // Prevent from leading or double dividers.
        var lastKeyWasDivider = true
        var previous: TextContextMenuItemKey? = null
        val keys = buildList {
            items.forEach { key ->
                if (lastKeyWasDivider && key === TextContextMenuSeparatorKey) {
                    return@forEach
                }
                if (previous.isDivider && key.isDivider) {
                    lastKeyWasDivider = false
                    return@forEach
                }
                // Dividers bypass the filters. A non-divider key is kept only if every filter
                // returns true.
                val filtered = !key.isDivider && filters.any { !it(key) }
                if (filtered) {
                    return@forEach
                }
                add(key)
                previous = key
                lastKeyWasDivider = false
            }
            if (isNotEmpty() && last().isDivider) {
                removeAt(lastIndex)
            }
        }
        return KeyList(keys)
    }
}
