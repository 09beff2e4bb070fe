/*
 * Plain year, one-based month and day value that the wheel picker clamps, compares and formats.
 */
package com.obdavex.chat.core.ui.component

public data class WheelDate(
    val year: Int,
    val month: Int,
    val day: Int,
)
