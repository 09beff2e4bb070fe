/*
 * Maps profile tabs to pager indices and back, and computes non-negative pixel offsets for
 * centering.
 */
package com.obdavex.chat.feature.profile.presentation

import com.obdavex.chat.feature.profile.model.ProfileTab

internal fun ProfileTab.index(): Int =
    when (this) {
        ProfileTab.Details -> 0
        ProfileTab.Published -> 1
        ProfileTab.Liked -> 2
    }

internal fun profileTabFromIndex(index: Int): ProfileTab =
    when (index) {
        1 -> ProfileTab.Published
        2 -> ProfileTab.Liked
        else -> if (index < 1) ProfileTab.Details else ProfileTab.Liked
    }

/**
 * Example: position 300, width 100 gives (300-100)/2 = 100, minus 50 = 50; anything below zero
 * becomes 0.
 */
internal fun tabCenterOffset(positionPx: Float, tabWidthPx: Float): Float =
    (centeredOffset(positionPx, tabWidthPx) - tabWidthPx / 2f).coerceAtLeast(0f)

internal fun centeredOffset(positionPx: Float, itemSizePx: Float): Float =
    ((positionPx - itemSizePx) / 2f).coerceAtLeast(0f)
