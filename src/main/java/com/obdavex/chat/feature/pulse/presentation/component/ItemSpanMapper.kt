/*
 * Adapts a per-item span function into a span lookup by index for a staggered grid.
 */
package com.obdavex.chat.feature.pulse.presentation.component

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

internal class ItemSpanMapper(
    private val spanOf: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> StaggeredGridItemSpan {
    override operator fun invoke(p1: Int): StaggeredGridItemSpan {
        val item = items[p1]
        // Throws if spanOf returns something other than a span.
        return spanOf.invoke(item) as StaggeredGridItemSpan
    }
}
