/*
 * Renders a snapping wheel selector built on a LazyColumn, and puts three of them side by side as
 * a year, month and day picker bounded by a minimum and maximum date. The date picker clamps the
 * incoming date and derives the month and day ranges from the clamped year and month. Each wheel's
 * pick goes back through a clamping helper to the caller. A wheel reports an item only once
 * scrolling has stopped with a different item centered. While idle, it scrolls itself when the
 * selection changes from outside. The picker keeps no date of its own, so the caller must pass
 * each reported date back in as date for the wheels to settle.
 */
package com.obdavex.chat.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

/**
 * With the default 44dp rows, the list gets (175 - 44) / 2 = 65.5dp of padding at each end, so the
 * first and last items can reach the center and about one and a half rows show on each side.
 */
private val pickerHeight = 175.dp
private val itemHeight = 44.dp
private val highlightColor = Color(0xFFF7F8FA)
private val primaryTextColor = Color(0xFF101828)
private val secondaryTextColor = Color(0xFF667085)
private val tertiaryTextColor = Color(0xFF98A2B3)

@Composable
public fun AppDateWheelPicker(
    date: WheelDate,
    minimumDate: WheelDate,
    maximumDate: WheelDate,
    onDateChanged: (WheelDate) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = pickerHeight,
    rowHeight: Dp = itemHeight,
) {
    // Checked on every composition and throws IllegalArgumentException, so an inverted range fails
    // loudly instead of producing empty wheels.
    require(minimumDate.compareTo(maximumDate) <= 0) {
        "minimumDate must not be after maximumDate"
    }
    // Recomputed only when one of the three dates changes, so scrolling recompositions reuse it.
    val clamped = remember(date, minimumDate, maximumDate) {
        date.clampDate(minimumDate, maximumDate)
    }
    // Holding the latest lambda lets the effect below and the wheel callbacks call the current
    // handler without restarting when the caller passes a new lambda.
    val currentOnDateChanged = rememberUpdatedState(onDateChanged)
    // Reports the clamped date once when the caller's date is out of range, so caller state
    // matches the wheels; each field is clamped on its own, so 2030/01/01 with maximum 2025/06/30
    // becomes 2025/01/01, not the maximum.
    LaunchedEffect(date, clamped) {
        if (date != clamped) currentOnDateChanged.value(clamped)
    }

    val years = remember(minimumDate, maximumDate) {
        (minimumDate.year..maximumDate.year).toList()
    }
    // Only a boundary year trims the month list; a minimum of 2020/03/15 with clamped year 2020
    // gives months 3..12.
    val months = remember(clamped.year, minimumDate, maximumDate) {
        val first = if (clamped.year == minimumDate.year) minimumDate.month else 1
        val last = if (clamped.year == maximumDate.year) maximumDate.month else 12
        (first..last).toList()
    }
    // The day list ends at the shorter of the month's length and the maximum day; clamped 2024/02
    // with maximum 2024/02/10 gives 1..min(29, 10) = 1..10.
    val days = remember(clamped.year, clamped.month, minimumDate, maximumDate) {
        val first = if (clamped.year == minimumDate.year && clamped.month == minimumDate.month) {
            minimumDate.day
        } else {
            1
        }
        val last = if (clamped.year == maximumDate.year && clamped.month == maximumDate.month) {
            minOf(daysInMonth(clamped.year, clamped.month), maximumDate.day)
        } else {
            daysInMonth(clamped.year, clamped.month)
        }
        (first..last).toList()
    }

    Box(
        modifier = modifier.height(height),
        contentAlignment = Alignment.Center,
    ) {
        // One shared band spans all three columns, which is why each wheel below passes a null
        // selectionColor.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(rowHeight)
                .background(highlightColor, RoundedCornerShape(3.dp)),
        )
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each callback changes only its own field of the clamped date and clamps again, so a
            // new year or month can also pull the other fields into range.
            AppWheelPicker(
                items = years,
                selectedItem = clamped.year,
                onSelectedItemChanged = { year ->
                    updateYear(clamped, minimumDate, maximumDate, currentOnDateChanged, year)
                },
                itemLabel = Int::toString,
                enabled = enabled,
                height = height,
                rowHeight = rowHeight,
                selectionColor = null,
                modifier = Modifier.weight(1f),
            )
            AppWheelPicker(
                items = months,
                selectedItem = clamped.month,
                onSelectedItemChanged = { month ->
                    updateMonth(clamped, minimumDate, maximumDate, currentOnDateChanged, month)
                },
                itemLabel = Int::toString,
                enabled = enabled,
                height = height,
                rowHeight = rowHeight,
                selectionColor = null,
                modifier = Modifier.weight(1f),
            )
            AppWheelPicker(
                items = days,
                selectedItem = clamped.day,
                onSelectedItemChanged = { day ->
                    updateDay(clamped, minimumDate, maximumDate, currentOnDateChanged, day)
                },
                itemLabel = Int::toString,
                enabled = enabled,
                height = height,
                rowHeight = rowHeight,
                selectionColor = null,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
public fun <T : Any> AppWheelPicker(
    items: List<T>,
    selectedItem: T,
    onSelectedItemChanged: (T) -> Unit,
    itemLabel: (T) -> String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = pickerHeight,
    rowHeight: Dp = itemHeight,
    selectionColor: Color? = highlightColor,
) {
    if (items.isEmpty()) return

    // An item missing from the list falls back to index 0 instead of -1.
    val selectedIndex = items.indexOf(selectedItem).coerceAtLeast(0)
    // The initial index applies only on first composition; later selection changes are scrolled to
    // by the first effect.
    val listState = rememberLazyListState(initialFirstVisibleItemIndex = selectedIndex)
    val flingBehavior = rememberSnapFlingBehavior(listState, SnapPosition.Center)
    val currentOnSelectedItemChanged = rememberUpdatedState(onSelectedItemChanged)
    // derivedStateOf reruns on every layout pass but notifies readers only when the centered index
    // actually changes.
    val centeredIndex by remember(listState) {
        derivedStateOf { listState.findCenteredItemIndex() }
    }

    // Skips while the user is scrolling so an outside update does not fight the drag, and skips
    // when the target is already centered to avoid a no-op animation.
    LaunchedEffect(items, selectedItem) {
        val targetIndex = items.indexOf(selectedItem).coerceAtLeast(0)
        if (!listState.isScrollInProgress && centeredIndex != targetIndex) {
            listState.animateScrollToItem(targetIndex)
        }
    }

    // Restarts when selectedItem changes so the comparison uses the current selection. The filter
    // drops null indices before layout and stale ones after the list shrinks. distinctUntilChanged
    // stops repeat reports of the same settled item.
    LaunchedEffect(listState, items, selectedItem) {
        snapshotFlow { listState.isScrollInProgress to centeredIndex }
            .filter { (isScrolling, index) -> !isScrolling && index != null && index in items.indices }
            .map { (_, index) -> items[index!!] }
            .distinctUntilChanged()
            .collect { item ->
                if (item != selectedItem) currentOnSelectedItemChanged.value(item)
            }
    }

    Box(
        modifier = modifier.height(height),
        contentAlignment = Alignment.Center,
    ) {
        if (selectionColor != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(rowHeight)
                    .background(selectionColor, RoundedCornerShape(3.dp)),
            )
        }
        // The vertical padding lets the first and last items scroll to the center band.
        LazyColumn(
            modifier = Modifier.fillMaxHeight(),
            state = listState,
            contentPadding = PaddingValues(vertical = (height - rowHeight) / 2),
            userScrollEnabled = enabled,
            flingBehavior = flingBehavior,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Each item is also its key, so items must be distinct; LazyColumn rejects duplicate
            // keys.
            itemsIndexed(
                items = items,
                key = { _, item -> item },
            ) { index, item ->
                // Rows fade out with their distance from the centered row.
                val distance = abs(index - (centeredIndex ?: selectedIndex))
                Box(
                    modifier = Modifier.fillMaxWidth().height(rowHeight),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = itemLabel(item),
                        color = when (distance) {
                            // Distance 0 is the centered row, 1 its direct neighbours, and
                            // anything farther gets the faintest color.
                            0 -> primaryTextColor
                            1 -> secondaryTextColor
                            else -> tertiaryTextColor
                        },
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

// Index of the visible item whose center lies closest to the viewport center.
private fun LazyListState.findCenteredItemIndex(): Int? {
    val layoutInfo = layoutInfo
    // Returns null when no items are visible, for example before the first layout.
    val center = (layoutInfo.viewportStartOffset + layoutInfo.viewportEndOffset) / 2
    return layoutInfo.visibleItemsInfo
        .minByOrNull { item -> abs(item.offset + item.size / 2 - center) }
        ?.index
}

/**
 * Clamping after the change keeps the day valid for the new year; picking 2023 from 2024/02/29
 * gives 2023/02/28.
 */
private fun updateYear(
    date: WheelDate,
    minimumDate: WheelDate,
    maximumDate: WheelDate,
    onDateChanged: State<(WheelDate) -> Unit>,
    year: Int,
) {
    onDateChanged.value(
        date.copy(year = year).clampDate(minimumDate, maximumDate),
    )
}

/**
 * Changing from 2024/01/31 to month 4 clamps the day to 30, since April has 30 days.
 */
private fun updateMonth(
    date: WheelDate,
    minimumDate: WheelDate,
    maximumDate: WheelDate,
    onDateChanged: State<(WheelDate) -> Unit>,
    month: Int,
) {
    onDateChanged.value(
        date.copy(month = month).clampDate(minimumDate, maximumDate),
    )
}

/**
 * The day list already respects the bounds, so clamping here only matters if the list and the date
 * differ.
 */
private fun updateDay(
    date: WheelDate,
    minimumDate: WheelDate,
    maximumDate: WheelDate,
    onDateChanged: State<(WheelDate) -> Unit>,
    day: Int,
) {
    onDateChanged.value(
        date.copy(day = day).clampDate(minimumDate, maximumDate),
    )
}

/**
 * Clamps year, then month, then day. A field's bounds narrow only when every earlier field sits on
 * the matching boundary. The result lies within minimum..maximum whenever minimum is not after
 * maximum.
 */
public fun WheelDate.clampDate(
    minimumDate: WheelDate,
    maximumDate: WheelDate,
): WheelDate {
    val clampedYear = year.coerceIn(minimumDate.year, maximumDate.year)
    val minimumMonth = if (clampedYear == minimumDate.year) minimumDate.month else 1
    val maximumMonth = if (clampedYear == maximumDate.year) maximumDate.month else 12
    val clampedMonth = month.coerceIn(minimumMonth, maximumMonth)
    val minimumDay = if (clampedYear == minimumDate.year && clampedMonth == minimumDate.month) {
        minimumDate.day
    } else {
        1
    }
    val maximumDay = if (clampedYear == maximumDate.year && clampedMonth == maximumDate.month) {
        minOf(daysInMonth(clampedYear, clampedMonth), maximumDate.day)
    } else {
        daysInMonth(clampedYear, clampedMonth)
    }
    return WheelDate(
        year = clampedYear,
        month = clampedMonth,
        day = day.coerceIn(minimumDay, maximumDay),
    )
}

/**
 * Not declared operator, so a < b does not compile for WheelDate and this must be called by name;
 * it orders by year, then month, then day.
 */
public fun WheelDate.compareTo(other: WheelDate): Int = compareValuesBy(
    this,
    other,
    { it.year },
    { it.month },
    { it.day },
)

/**
 * Calendar months are zero-based, hence month - 1; getActualMaximum handles leap years, so (2024,
 * 2) gives 29 and (2023, 2) gives 28.
 */
private fun daysInMonth(year: Int, month: Int): Int {
    return GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
}

/**
 * Locale.ROOT keeps ASCII digits and padding whatever the device locale; 2024, 3, 5 formats as
 * "2024/03/05".
 */
public fun WheelDate.formatDate(): String =
    String.format(Locale.ROOT, "%04d/%02d/%02d", year, month, day)
