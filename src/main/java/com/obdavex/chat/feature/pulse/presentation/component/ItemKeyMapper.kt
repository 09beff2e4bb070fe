/*
 * Adapts a per-item key function into a key lookup by index over a fixed list.
 */
package com.obdavex.chat.feature.pulse.presentation.component

internal class ItemKeyMapper(
    private val keyOf: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override operator fun invoke(p1: Int): Any {
        val item = items[p1]
        return keyOf.invoke(item)
    }
}
