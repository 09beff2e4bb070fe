/*
 * Defines delete and block actions, each carrying a post id, visible only within this file.
 */
package com.obdavex.chat.feature.pulse.presentation.detail

private sealed interface PulseDetailAction2 {
    val postId: String
    data class Delete(override val postId: String) : PulseDetailAction2
    data class Block(override val postId: String) : PulseDetailAction2
}
