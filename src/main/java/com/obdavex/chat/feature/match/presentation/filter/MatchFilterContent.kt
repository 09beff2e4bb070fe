/*
 * Draws the match filter sheet in Compose from one MatchFilterUiState and a set of event
 * callbacks. It holds no state of its own, so every edit leaves through a callback and comes back
 * as a new state. MatchFilterContent puts a fixed header above a body that shows a loading view,
 * an error view with retry, or the editable form, checked in that order. FilterForm reads the
 * draft filter and builds a lazy list of cards, rows and chip groups; some of these appear only
 * for exclusive VIP filters or when their section is expanded. While isSaving is true, the dismiss
 * control and every control in the form are disabled, and the header shows progress in place of
 * the save label.
 */
package com.obdavex.chat.feature.match.presentation.filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.core.ui.component.ErrorContent
import com.obdavex.chat.core.ui.component.AppRangeSlider
import com.obdavex.chat.core.ui.component.LoadingContent
import com.obdavex.chat.R
import kotlin.math.roundToInt
import app.match.MatchFilter

/**
 * Wire values sent through onEducationSelected and compared with draft.education. Each position
 * pairs with the same position in the filter_education_options string array, so that array needs
 * at least nine entries in the same order, or the label lookup throws IndexOutOfBoundsException.
 */
private val educationValues = listOf("0", "1", "2", "3", "4", "5", "6", "7", "-1")
/**
 * Marriage wire values, paired by index with filter_marriage_options, which needs at least four
 * entries. The last entry also supplies the label shown when the draft holds a value not in this
 * list.
 */
private val marriageValues = listOf("1", "4", "5", "no_requirement")
/**
 * Shared color for selected chips, the active slider track, the saving indicator, condition values
 * and the VIP badge.
 */
private val accentColor = Color(0xFFFF5C85)
/**
 * Used only for the idle save label in the header.
 */
private val saveColor = Color(0xFFEE9F1F)

@Composable
internal fun MatchFilterContent(
    state: MatchFilterUiState,
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    onRetry: () -> Unit,
    onAgeRangeChanged: (Int, Int) -> Unit,
    onOpenCountry: () -> Unit,
    onToggleAdvanced: () -> Unit,
    onEducationSelected: (String) -> Unit,
    onToggleHeight: () -> Unit,
    onHeightSelected: (Int) -> Unit,
    onClearHeightLower: () -> Unit,
    onClearHeightUpper: () -> Unit,
    onToggleMarriage: () -> Unit,
    onMarriageSelected: (String) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The header sits outside the Box, so dismiss and save stay visible whichever body branch
        // is shown.
        FilterHeader(state, onDismiss, onSave)
        Box(modifier = Modifier.fillMaxWidth()) {
            // Loading is checked before the error, so a state that is loading and still carries a
            // loadError shows only the spinner. The form is built only when neither applies.
            when {
                state.isLoading -> LoadingContent(
                    message = stringResource(R.string.filter_loading),
                    modifier = Modifier.align(Alignment.Center)
                )
                state.loadError != null -> ErrorContent(
                    message = stringResource(R.string.filter_load_failed),
                    modifier = Modifier.align(Alignment.Center),
                    actionLabel = stringResource(R.string.retry),
                    onActionClick = onRetry
                )
                else -> FilterForm(
                    state, onAgeRangeChanged, onOpenCountry, onToggleAdvanced, onEducationSelected,
                    onToggleHeight, onHeightSelected, onClearHeightLower, onClearHeightUpper, onToggleMarriage, onMarriageSelected
                )
            }
        }
    }
}

@Composable
private fun FilterHeader(state: MatchFilterUiState, onDismiss: () -> Unit, onSave: () -> Unit) {
    // The title has weight 1f, so it takes whatever width the 64 dp dismiss slot and the 80 dp
    // save slot leave.
    Row(modifier = Modifier.fillMaxWidth().height(58.dp).padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
        // Dismiss ignores taps while isSaving is true, so the sheet cannot be closed from here
        // during a save.
        Text("×", modifier = Modifier.width(64.dp).clickable(enabled = !state.isSaving, onClick = onDismiss), color = Color.Black, fontSize = 30.sp)
        Text(
            stringResource(R.string.filter_title),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.weight(1f)
        )
        // A fixed-width slot, so swapping the save label for the progress row does not shift the
        // title.
        Box(modifier = Modifier.width(80.dp), contentAlignment = Alignment.CenterEnd) {
            if (state.isSaving) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = accentColor,
                        strokeWidth = 2.dp
                    )
                    Spacer(modifier = Modifier.width(6.dp))
                    Text(stringResource(R.string.filter_saving), color = accentColor, fontSize = 12.sp)
                }
            } else {
                // Save is clickable only when the form branch is on screen, meaning not loading
                // and no loadError, which matches the body's when branches.
                Text(
                    stringResource(R.string.filter_save),
                    color = saveColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.clickable(enabled = !state.isLoading && state.loadError == null, onClick = onSave)
                )
            }
        }
    }
}

@Composable
private fun FilterForm(
    state: MatchFilterUiState,
    onAgeRangeChanged: (Int, Int) -> Unit,
    onOpenCountry: () -> Unit,
    onToggleAdvanced: () -> Unit,
    onEducationSelected: (String) -> Unit,
    onToggleHeight: () -> Unit,
    onHeightSelected: (Int) -> Unit,
    onClearHeightLower: () -> Unit,
    onClearHeightUpper: () -> Unit,
    onToggleMarriage: () -> Unit,
    onMarriageSelected: (String) -> Unit
) {
    // Every value shown in the form comes from state.draft. Edits change what is displayed only
    // when the callbacks produce a new state with an updated draft.
    val filter = state.draft
    // Both arrays are indexed in parallel with educationValues and marriageValues rather than
    // looked up by value.
    val educationOptions = stringArrayResource(R.array.filter_education_options)
    val marriageOptions = stringArrayResource(R.array.filter_marriage_options)
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 28.dp)
    ) {
        // A save failure shows as a small inline message at the top of the list instead of
        // replacing the form, so the draft stays on screen and can be saved again.
        if (state.saveError != null) item {
            Text(stringResource(R.string.filter_load_failed), color = accentColor, fontSize = 12.sp)
        }
        item {
            FilterCard {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        stringResource(R.string.filter_age),
                        modifier = Modifier.weight(1f),
                        color = Color.Black,
                        fontSize = 14.sp
                    )
                    val begin = filter.ageBegin
                    val end = filter.ageEnd
                    // The upper bound is capped only in the label. Any end of 60 or more prints as
                    // "60+", so 25 and 60 render "25 - 60+", while 25 and 45 render "25 - 45".
                    Text(
                        "$begin - ${if (end >= 60) "60+" else end}",
                        color = Color.Black,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(modifier = Modifier.height(12.dp))
                // The range 18f..60f spans 42 units, and 41 steps give 43 stops, so each stop is
                // one year. Both ends are rounded before being passed back, so a thumb at 24.6
                // reports 25.
                AppRangeSlider(
                    value = filter.ageBegin.toFloat()..filter.ageEnd.toFloat(),
                    onValueChange = { range -> onAgeRangeChanged(range.start.roundToInt(), range.endInclusive.roundToInt()) },
                    activeTrackColor = accentColor,
                    enabled = state.isSaving.not(),
                    valueRange = 18f..60f,
                    steps = 41
                )
            }
        }
        // The country row exists only for exclusive VIP filters. A blank nationName shows the
        // unlimited label instead of an empty value.
        if (filter.isExclusiveVip) item {
            FilterCountryRow(
                title = stringResource(R.string.filter_country),
                value = filter.nationName.ifBlank { stringResource(R.string.filter_country_unlimited) },
                enabled = !state.isSaving,
                onClick = onOpenCountry
            )
        }
        item {
            // This header is always present, and its badge text follows isExclusiveVip whether the
            // section is expanded or not.
            AdvancedFilterHeader(
                expanded = state.isAdvancedExpanded,
                exclusiveVip = filter.isExclusiveVip,
                enabled = !state.isSaving,
                onClick = onToggleAdvanced
            )
        }
        // The advanced fields appear only when the section is expanded and isExclusiveVip
        // is true. Without the latter, toggling only changes the header arrow.
        if (state.isAdvancedExpanded && filter.isExclusiveVip) {
            // Inside the advanced block, each part is its own lazy item, in this order: education
            // card, height row, height chips, marriage row, marriage chips.
            item {
                FilterCard {
                    Text(
                        stringResource(R.string.filter_education),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // The label comes from the string array by index, while selection and the
                        // callback use the raw value. Reordering only one of the two lists makes
                        // labels and values disagree.
                        educationValues.forEachIndexed { index, value ->
                            FilterChip(
                                label = educationOptions[index],
                                selected = filter.education == value,
                                enabled = !state.isSaving,
                                onClick = { onEducationSelected(value) }
                            )
                        }
                    }
                }
            }
            item {
                // The value text comes from heightText, which replaces each null bound with an
                // unlimited label.
                FilterConditionRow(
                    title = stringResource(R.string.filter_height),
                    value = filter.heightText(),
                    enabled = !state.isSaving,
                    onClick = onToggleHeight
                )
            }
            // The group holds a lower-unlimited chip, then 36 numeric chips from 152 to 187
            // inclusive, then an upper-unlimited chip. A null heightBegin selects the first chip
            // and a null heightEnd selects the last.
            if (state.isHeightExpanded) item {
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    FilterChip(
                        label = stringResource(R.string.filter_height_lower_unlimited), selected = filter.heightBegin == null,
                        enabled = !state.isSaving, onClick = onClearHeightLower
                    )
                    for (height in 152..187) {
                        // A number is selected when it equals either bound, and highlighted when
                        // it lies strictly between two non-null bounds. With 160 and 170, chips
                        // 160 and 170 are selected and 161 through 169 are highlighted. With only
                        // one bound set, nothing is highlighted.
                        FilterChip(
                            label = height.toString(),
                            selected = filter.heightBegin == height || filter.heightEnd == height,
                            enabled = !state.isSaving,
                            onClick = { onHeightSelected(height) },
                            highlighted = filter.heightBegin != null && filter.heightEnd != null &&
                                height > filter.heightBegin!! && height < filter.heightEnd!!
                        )
                    }
                    FilterChip(
                        label = stringResource(R.string.filter_height_upper_unlimited), selected = filter.heightEnd == null,
                        enabled = !state.isSaving, onClick = onClearHeightUpper
                    )
                }
            }
            item {
                // Shows the label whose position matches the draft's marriage value in
                // marriageValues. For example, "4" maps to the second entry of
                // filter_marriage_options.
                FilterConditionRow(
                    stringResource(R.string.filter_marriage),
                    heightIndex(filter.marriage, marriageOptions),
                    !state.isSaving,
                    onToggleMarriage
                )
            }
            if (state.isMarriageExpanded) item {
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Same index pairing as the education chips, here between marriageValues and
                    // filter_marriage_options.
                    marriageValues.forEachIndexed { index, value ->
                        FilterChip(
                            label = marriageOptions[index],
                            selected = filter.marriage == value,
                            enabled = !state.isSaving,
                            onClick = { onMarriageSelected(value) }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun FilterCountryRow(title: String, value: String, enabled: Boolean, onClick: () -> Unit) {
    // Modifier order sets the layout. The first padding comes before clip and background, so it
    // becomes empty space below the row. The last padding comes after clickable, so the whole grey
    // area takes clicks, not just the text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFFF7F7F7))
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, color = Color.Black, fontSize = 14.sp)
        Spacer(modifier = Modifier.width(12.dp))
        // The value takes the remaining width and ellipsizes on one line, so a long country name
        // cannot push the arrow off the row.
        Text(
            value,
            modifier = Modifier.weight(1f),
            color = Color(0xFF999999),
            fontSize = 14.sp,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("›", color = Color(0xFF999999), fontSize = 20.sp)
    }
}

@Composable
private fun AdvancedFilterHeader(expanded: Boolean, exclusiveVip: Boolean, enabled: Boolean, onClick: () -> Unit) {
    // The whole 64 dp row is the click target that calls onToggleAdvanced.
    Row(
        modifier = Modifier.fillMaxWidth().height(64.dp).clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.filter_advanced), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.width(6.dp))
                // The badge is drawn in both cases; only its string switches between the active
                // and inactive resources.
                Text(
                    stringResource(if (exclusiveVip) R.string.filter_vip_active else R.string.filter_vip_inactive),
                    modifier = Modifier
                        .clip(RoundedCornerShape(3.dp))
                        .background(accentColor)
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = 10.sp
                )
            }
            Text(
                "(${stringResource(R.string.filter_advanced_hint)})",
                color = Color(0xFF999999),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Text(if (expanded) "⌄" else "›", color = Color(0xFF999999), fontSize = 24.sp)
    }
    // The divider follows the Row in the caller's scope, so in a LazyColumn item it stacks
    // directly below the row.
    HorizontalDivider(color = Color(0xFFF0F0F0))
}

@Composable
private fun FilterConditionRow(title: String, value: String, enabled: Boolean, onClick: () -> Unit) {
    // Tapping anywhere on the 56 dp row calls onClick, which the form wires to the matching toggle
    // callback.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, modifier = Modifier.weight(1f), fontSize = 14.sp)
        Text(
            value,
            color = accentColor,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text("${stringResource(R.string.filter_select)} >", color = Color(0xFF999999), fontSize = 12.sp)
    }
    HorizontalDivider(color = Color(0xFFF0F0F0))
}

@Composable
private fun FilterCard(content: @Composable ColumnScope.() -> Unit) {
    // Uses the same modifier order as FilterCountryRow: the outer padding spaces cards apart and
    // the inner padding insets the content. Unlike that row, the card has no click handler.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 20.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(Color(0xFFF7F7F7))
            .padding(horizontal = 12.dp, vertical = 16.dp),
        content = content
    )
}

@Composable
private fun FilterChip(
    label: String,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    highlighted: Boolean = false
) {
    // Selected takes precedence over highlighted. In the height group a chip can never be both,
    // because highlighting needs a value strictly between the bounds, while selection needs it to
    // equal one.
    val background = if (selected) accentColor else if (highlighted) Color(0xFFFFD0DE) else Color(0xFFF0F0F0)
    val textColor = if (selected) Color.White else if (highlighted) accentColor else Color(0xFF666666)
    // widthIn keeps short labels such as a three-digit height from shrinking below 48 dp. Because
    // clickable comes after clip, its press feedback is confined to the rounded shape.
    Text(
        label,
        modifier = Modifier
            .widthIn(min = 48.dp)
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        color = textColor,
        fontSize = 12.sp,
        textAlign = TextAlign.Center
    )
}

/**
 * Needs to be composable because it reads string resources. Both bounds null give the unlimited
 * string. A null begin with end 175 gives the lower-unlimited label followed by "-175". Bounds of
 * 160 and 170 give "160-170".
 */
@Composable
private fun MatchFilter.heightText(): String {
    val begin = heightBegin; val end = heightEnd
    return when {
        begin == null && end == null -> stringResource(R.string.filter_height_unlimited)
        begin == null -> "${stringResource(R.string.filter_height_lower_unlimited)}-${end}"
        end == null -> "$begin-${stringResource(R.string.filter_height_upper_unlimited)}"
        else -> "$begin-$end"
    }
}

// Unknown marriage values fall back to the last option.
private fun heightIndex(value: String, options: Array<String>): String =
    options[marriageValues.indexOf(value).takeIf { it >= 0 } ?: marriageValues.lastIndex]
