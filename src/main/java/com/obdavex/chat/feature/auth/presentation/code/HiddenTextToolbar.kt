/*
 * Implements a Compose text toolbar whose menu never appears: it always reports itself hidden, and
 * its show and hide calls do nothing.
 */
package com.obdavex.chat.feature.auth.presentation.code

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.TextToolbarStatus

object HiddenTextToolbar : TextToolbar {
    override val status = TextToolbarStatus.Hidden
    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?,
    ) = Unit

    override fun hide() = Unit
}
