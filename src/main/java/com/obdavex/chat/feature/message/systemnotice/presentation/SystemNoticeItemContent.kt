/*
 * Renders one system notice per lazy list item, picking the entry by its position.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import notice.NoticeEntry

internal class SystemNoticeItemContent(
    private val notices: List<NoticeEntry>
) {
    @Composable
    fun itemContent(item: LazyItemScope, index: Int) {
        // An index outside the notices list throws.
        SystemNoticeItem(notices[index])
    }
}
