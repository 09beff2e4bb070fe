package com.obdavex.chat.feature.match.presentation.filter

import androidx.core.math.MathUtils
import app.match.MatchCountry
import app.match.MatchFilter

const val minAge = 18
const val maxAge = 60
const val minHeight = 152
const val maxHeight = 187

/**
 * 将国家 code/name 作为 query 过滤（大小写忽略）。
 */
fun filterByQuery(items: List<MatchCountry>, query: String): List<MatchCountry> {
    val trimmed = query.trim()
    if (trimmed.isEmpty()) {
        return items
    }
    return items.filter {
        it.name.contains(trimmed, ignoreCase = true) || it.code.contains(trimmed, ignoreCase = true)
    }
}

/**
 * 按“离当前身高更近”的策略移动 begin/end。
 */
fun MatchFilter.withHeightNear(value: Int): MatchFilter {
    val newValue = MathUtils.clamp(value, minHeight, maxHeight)
    val begin = heightBegin
    val end = heightEnd

    // A value below the current minimum, or any value not above the maximum when there is no
    // minimum, becomes the new minimum. A value equal to the minimum falls through.
    if (begin == null && end != null && newValue > end) {
        return copy(heightEnd = newValue)
    }
    if (begin == null || newValue < begin) {
        return copy(heightBegin = newValue)
    }
    if (end == null || newValue > end) {
        return copy(heightEnd = newValue)
    }

    // Otherwise move whichever bound is nearer. For example, with 160..180 and value 175, the
    // distances are 15 and 5, so the end becomes 175. Ties move the end.
    val distanceToBegin = newValue - begin
    val distanceToEnd = end - newValue
    return if (distanceToBegin < distanceToEnd) {
        copy(heightBegin = newValue)
    } else {
        copy(heightEnd = newValue)
    }
}

fun MatchFilter.withAgeRange(fromAge: Int, toAge: Int): MatchFilter {
    val safeFrom = MathUtils.clamp(fromAge, minAge, maxAge)
    // The end is clamped from safeFrom, so ageEnd is never below ageBegin. For example, (30, 20)
    // gives 30..30.
    val safeTo = MathUtils.clamp(toAge, safeFrom, maxAge)
    return copy(
        ageBegin = safeFrom,
        ageEnd = safeTo,
    )
}

fun MatchFilter.clearMinHeight(): MatchFilter {
    return copy(heightBegin = null)
}

fun MatchFilter.clearMaxHeight(): MatchFilter {
    return copy(heightEnd = null)
}
