/*
 * Positions a popup in the middle of the window and ignores the anchor and the layout direction.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

object ScreenCenterPopupPositionProvider : PopupPositionProvider {

    /**
     * Example: a 1080x2400 window and a 400x200 popup give the offset (340, 1100). A popup larger
     * than the window gets a negative offset.
     */
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset = IntOffset(
        x = (windowSize.width - popupContentSize.width) / 2,
        y = (windowSize.height - popupContentSize.height) / 2
    )
}
