/*
 * Turns profile photos into a fixed-length, null-padded list of slots.
 */
package com.obdavex.chat.feature.profile.presentation.edit

import app.profile.EditableProfilePhoto

/**
 * 槽位 0 留给头像：首张不是头像时该槽位为空，其余照片顺延一位。
 */
fun buildPhotoSlots(photos: List<EditableProfilePhoto>, count: Int = 9): List<EditableProfilePhoto?> {
    if (count <= 0) return emptyList()
    val hasAvatar = photos.firstOrNull()?.isAvatar == true
    // For example, three non-avatar photos with count 9 give null, p0, p1, p2, then five nulls,
    // and photos past the last slot are dropped.
    return List(count) { index ->
        when {
            index == 0 && !hasAvatar -> null
            hasAvatar -> photos.getOrNull(index)
            else -> photos.getOrNull(index - 1)
        }
    }
}
