/*
 * Looks up the staggered grid span for the item at an index.
 */
package com.obdavex.chat.feature.profile.presentation

import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan

internal class ProfileSpanAdapter(
    private val span: (Any?) -> Any?,
    private val items: List<Any?>
) {
    /**
     * A non-null result that is not a span throws ClassCastException.
     */
    fun spanAt(index: Int): StaggeredGridItemSpan? = span(items[index]) as StaggeredGridItemSpan?
}
