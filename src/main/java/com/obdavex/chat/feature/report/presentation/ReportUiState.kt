package com.obdavex.chat.feature.report.presentation

import reportphoto.ReportPhoto

/**
 * remainingPhotoSlots never goes below zero: with 10 photos it is 0, not -2.
 */
data class ReportUiState(
    val content: String = "",
    val photos: List<ReportPhoto> = emptyList(),
    val isSubmitting: Boolean = false,
) {
    // Up to 8 photos may be attached to a report.
    val remainingPhotoSlots: Int
        get() = (8 - photos.size).coerceAtLeast(0)
}
