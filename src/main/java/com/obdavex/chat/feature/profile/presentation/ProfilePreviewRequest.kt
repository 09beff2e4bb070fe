/*
 * Pairs photo strings with the index at which viewing starts.
 */
package com.obdavex.chat.feature.profile.presentation

data class ProfilePreviewRequest(
    val photos: List<String>,
    val initialIndex: Int,
)
