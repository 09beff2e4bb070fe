package com.obdavex.chat.feature.pulse.presentation.detail

/** 预览请求，记录帖子、图片列表、起始图片和当前滚动位置。 */
data class PulseImagePreviewRequest(
    val postId: String,
    val images: List<String>,
    val initialIndex: Int,
    val currentIndex: Int
)
