/*
 * Carries a list of photo strings and the index to open first.
 */
package com.obdavex.chat.feature.match.presentation

data class MatchPreviewRequest(
    val photos: List<String>,
    val initialIndex: Int
)
