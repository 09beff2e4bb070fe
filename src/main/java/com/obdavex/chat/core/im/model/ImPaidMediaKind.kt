/*
 * Two kinds of paid media: an image or a video.
 */
package com.obdavex.chat.core.im.model

enum class ImPaidMediaKind {
    Image,
    Video,
}
