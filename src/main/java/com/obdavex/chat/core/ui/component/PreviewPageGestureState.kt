/*
 * Holds a preview page's scale and two gesture permissions; the defaults describe an unzoomed page
 * at scale 1 with pager scrolling and pull-down both enabled.
 */
package com.obdavex.chat.core.ui.component

data class PreviewPageState(
    val scale: Float = 1f,
    val canScrollPager: Boolean = true,
    val canPullDown: Boolean = true,
)
