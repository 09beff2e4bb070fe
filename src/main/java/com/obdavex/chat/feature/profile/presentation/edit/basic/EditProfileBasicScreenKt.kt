/*
 * Renders the basic-profile editing screen as a stateless Compose UI. Every value comes from
 * EditProfileBasicUiState and every action goes out through a callback, so the caller owns all
 * state changes. EditProfileBasicScreen chooses what to show: the full-screen name editor whenever
 * showNameEditor is set, otherwise a spinner, a retry view or the field card. Tapping a field sets
 * state.picker through onOpenPicker, and the screen then layers a gender or marriage choice sheet,
 * a height slider sheet or a birthday wheel dialog over the card. The colour constants at the end
 * are shared by all the composables here.
 */
package com.obdavex.chat.feature.profile.presentation.edit.basic

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppDateWheelPicker
import com.obdavex.chat.core.ui.component.AppSlider
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.WheelDate
import com.obdavex.chat.core.ui.component.clampDate
import com.obdavex.chat.core.ui.component.formatDate
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import java.util.Calendar
import kotlin.math.roundToInt
import app.profile.EditableBasicProfile

@Composable
fun EditProfileBasicScreen(
    state: EditProfileBasicUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onOpenNameEditor: () -> Unit,
    onCloseNameEditor: () -> Unit,
    onNameChanged: (String) -> Unit,
    onConfirmName: () -> Unit,
    onOpenPicker: (BasicProfilePicker) -> Unit,
    onClosePicker: () -> Unit,
    onSelectGender: (String) -> Unit,
    onSelectBirthday: (String) -> Unit,
    onSelectMarriage: (Int) -> Unit,
    onSelectHeight: (Int) -> Unit,
    onLocateCity: () -> Unit,
    onSave: () -> Unit,
) {
    // When disabled, back presses go to whatever handler sits below this one, so the system back
    // action never reaches onBack from here.
    BackHandler(enabled = state.showNameEditor) { onCloseNameEditor() }

    // The early return skips the Scaffold and the picker block below, so no sheet or dialog is
    // composed while the name editor shows, even if state.picker is still set.
    if (state.showNameEditor) {
        NameEditor(
            initialName = state.nameInput,
            isSaving = state.isSaving,
            snackbarHostState = snackbarHostState,
            onBack = onCloseNameEditor,
            onNameChanged = onNameChanged,
            onConfirm = onConfirmName,
        )
        return
    }

    Scaffold(
        topBar = { BasicTopBar(titleRes = R.string.edit_profile_basic_title, onBack = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = snackbarHostState) },
        containerColor = screenBackgroundColor,
    ) { padding ->
        when {
            // Loading is checked before the draft, so a draft that already exists stays hidden
            // while isLoading is true.
            state.isLoading -> {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = accentColor,
                        strokeWidth = 2.5.dp,
                    )
                }
            }

            // loadError may be null here; BasicStatus then falls through to its unknown-error
            // text.
            state.draft == null -> {
                BasicStatus(
                    state = state.loadError,
                    onRetry = onRetry,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding),
                )
            }

            else -> {
                BasicContent(
                    draft = state.draft,
                    isSaving = state.isSaving,
                    isLocating = state.isLocating,
                    onOpenNameEditor = onOpenNameEditor,
                    onOpenPicker = onOpenPicker,
                    onLocateCity = onLocateCity,
                    onSave = onSave,
                    modifier = Modifier.padding(padding),
                )
            }
        }
    }

    // Pickers are composed after the Scaffold so they draw over it. Birthday needs no draft: a
    // null draft gives an empty string, which parses to 1998/1/1. The other pickers show nothing
    // while the draft is null, even though picker stays set.
    state.picker?.let { picker ->
        if (picker == BasicProfilePicker.Birthday) {
            // The dialog's confirm button calls onSelectBirthday and then onClosePicker (its
            // onDismiss), so picking a date also clears the picker without a separate call.
            BirthdayDialog(
                value = state.draft?.birthday.orEmpty(),
                onDismiss = onClosePicker,
                onSelect = onSelectBirthday,
            )
        } else {
            // Unlike the birthday dialog, this sheet never closes itself after a choice: pills and
            // the height confirm call only the select callbacks, and closing is left to the
            // caller, the cancel button or a dismiss gesture.
            state.draft?.let { draft ->
                BasicPickerSheet(
                    picker = picker,
                    draft = draft,
                    onClose = onClosePicker,
                    onSelectGender = onSelectGender,
                    onSelectMarriage = onSelectMarriage,
                    onSelectHeight = onSelectHeight,
                )
            }
        }
    }
}

@Composable
private fun BasicTopBar(
    titleRes: Int,
    onBack: () -> Unit,
) {
    AppTopBar(
        title = stringResource(titleRes),
        onBackClick = onBack,
    )
}

@Composable
private fun BasicContent(
    draft: EditableBasicProfile,
    isSaving: Boolean,
    isLocating: Boolean,
    onOpenNameEditor: () -> Unit,
    onOpenPicker: (BasicProfilePicker) -> Unit,
    onLocateCity: () -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Any code other than "B", including an empty string, shows the girl label.
    val genderText = if (draft.gender == "B") {
        stringResource(R.string.edit_profile_basic_gender_boy)
    } else {
        stringResource(R.string.edit_profile_basic_gender_girl)
    }
    // The draft's marriageIndex is a position in this array; the marriage sheet reads the same
    // array, so the row text and the sheet choices stay aligned.
    val maritalStatuses = stringArrayResource(R.array.edit_profile_basic_marriage_options)
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 15.dp, bottom = 28.dp),
    ) {
        // The fixed item keys keep the field card and the save button as two stable list items
        // across recompositions.
        item(key = "fields") {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .padding(vertical = 6.dp),
            ) {
                BasicRow(
                    labelRes = R.string.edit_profile_basic_nickname,
                    value = draft.nickname,
                    onClick = onOpenNameEditor,
                )
                // When gender is locked, onClick is null and the row cannot be tapped. The
                // explicit showChevron = true overrides the default, which would be false for a
                // null onClick, so a locked row still looks like an editable one.
                BasicRow(
                    labelRes = R.string.edit_profile_basic_gender,
                    value = genderText,
                    onClick = if (draft.canEditGender) {
                        { onOpenPicker(BasicProfilePicker.Gender) }
                    } else {
                        null
                    },
                    showChevron = true,
                )
                // This follows the same rule as gender: a locked birthday row keeps its chevron
                // but ignores taps.
                BasicRow(
                    labelRes = R.string.edit_profile_basic_birthday,
                    value = draft.birthday,
                    onClick = if (draft.canEditBirthday) {
                        { onOpenPicker(BasicProfilePicker.Birthday) }
                    } else {
                        null
                    },
                    showChevron = true,
                )
                // An index outside the array, such as -1 or one past the end, shows an empty value
                // instead of throwing.
                BasicRow(
                    labelRes = R.string.edit_profile_basic_marital_status,
                    value = maritalStatuses.getOrElse(draft.marriageIndex) { "" },
                    onClick = { onOpenPicker(BasicProfilePicker.Marriage) },
                )
                // A height of 172 shows as "172 cm"; a null height shows nothing.
                BasicRow(
                    labelRes = R.string.edit_profile_basic_height,
                    value = draft.height?.let { "$it cm" }.orEmpty(),
                    onClick = { onOpenPicker(BasicProfilePicker.Height) },
                )
                // Read-only rows get no onClick, so the default showChevron is false and the row
                // shows no trailing icon at all.
                BasicRow(
                    labelRes = R.string.edit_profile_basic_education,
                    value = draft.education,
                    readOnly = true,
                )
                BasicRow(
                    labelRes = R.string.edit_profile_basic_income,
                    value = draft.income,
                    readOnly = true,
                )
                // While a lookup runs, the row ignores taps and the spinner takes the chevron's
                // place, so a second lookup cannot start from here until isLocating clears.
                BasicRow(
                    labelRes = R.string.edit_profile_basic_city,
                    value = draft.city,
                    onClick = if (isLocating) null else onLocateCity,
                    trailing = {
                        if (isLocating) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = accentColor,
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Image(
                                painter = painterResource(R.drawable.ic_edit_next_arrow),
                                contentDescription = null,
                                modifier = Modifier.size(21.dp),
                            )
                        }
                    },
                )
            }
        }
        item(key = "save") {
            // Only an active save disables the button; the draft contents are not checked here.
            val isEnabled = !isSaving
            AppButton(
                onClick = onSave,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 75.dp)
                    .padding(top = 75.dp)
                    .height(48.dp),
                enabled = isEnabled,
                brush = SolidColor(accentColor),
                shape = RoundedCornerShape(26.dp),
            ) {
                // The spinner replaces the label rather than sitting beside it, so the button
                // keeps its 48dp height while a save runs.
                if (isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.edit_profile_basic_save),
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }
}

@Composable
private fun NameEditor(
    initialName: String,
    isSaving: Boolean,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onNameChanged: (String) -> Unit,
    onConfirm: () -> Unit,
) {
    // The field keeps its own TextFieldValue so cursor and selection survive recomposition.
    // remember has no key, so initialName is read only when the editor first enters composition,
    // and later changes to state.nameInput do not reset what the user typed.
    val focusRequester = remember { FocusRequester() }
    // The cursor starts at the end of the text. For "Amy" the selection is TextRange(3), so typing
    // appends.
    var nameValue by remember {
        mutableStateOf(
            TextFieldValue(
                text = initialName,
                selection = TextRange(initialName.length),
            ),
        )
    }

    // With Unit as its key, the effect runs once each time the editor enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    Scaffold(
        topBar = { BasicTopBar(titleRes = R.string.edit_profile_basic_name_title, onBack = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = snackbarHostState) },
        containerColor = screenBackgroundColor,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            // Only the text goes upward; selection and composition stay local to this field.
            TextField(
                value = nameValue,
                onValueChange = {
                    nameValue = it
                    onNameChanged(it.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp)
                    .focusRequester(focusRequester),
                enabled = !isSaving,
                singleLine = true,
            )
            // The button stays disabled for blank input after trimming: "  " disables it and " a "
            // enables it. onConfirm carries no text, so the caller must rely on the value it
            // collected through onNameChanged.
            AppButton(
                onClick = onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 75.dp)
                    .padding(top = 75.dp)
                    .height(48.dp),
                enabled = nameValue.text.trim().isNotEmpty() && !isSaving,
                brush = SolidColor(accentColor),
                shape = RoundedCornerShape(26.dp),
            ) {
                if (isSaving) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(text = stringResource(R.string.edit_profile_basic_confirm))
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
private fun BasicPickerSheet(
    picker: BasicProfilePicker,
    draft: EditableBasicProfile,
    onClose: () -> Unit,
    onSelectGender: (String) -> Unit,
    onSelectMarriage: (Int) -> Unit,
    onSelectHeight: (Int) -> Unit,
) {
    // skipPartiallyExpanded opens the sheet fully at once, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 34.dp),
        ) {
            // Cancel only calls onClose; any choice made earlier in the sheet has already been
            // reported through its select callback.
            TextButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.End),
            ) {
                Text(text = stringResource(R.string.edit_profile_basic_cancel))
            }
            // The Birthday branch is empty because the screen routes Birthday to BirthdayDialog
            // and never passes it to this sheet.
            when (picker) {
                BasicProfilePicker.Gender -> {
                    Text(
                        text = stringResource(R.string.edit_profile_basic_gender),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    FlowRow(
                        modifier = Modifier.padding(top = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Gender is stored as the codes "B" and "G"; a pill is highlighted when
                        // draft.gender equals its code, so any other value highlights neither
                        // pill.
                        ChoicePill(
                            text = stringResource(R.string.edit_profile_basic_gender_boy),
                            selected = draft.gender == "B",
                            onClick = { onSelectGender("B") },
                        )
                        ChoicePill(
                            text = stringResource(R.string.edit_profile_basic_gender_girl),
                            selected = draft.gender == "G",
                            onClick = { onSelectGender("G") },
                        )
                    }
                }

                BasicProfilePicker.Marriage -> {
                    val maritalStatuses = stringArrayResource(R.array.edit_profile_basic_marriage_options)
                    Text(
                        text = stringResource(R.string.edit_profile_basic_marital_status),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    FlowRow(
                        modifier = Modifier.padding(top = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        // Each array entry becomes a pill, and its position is what
                        // onSelectMarriage receives. With three options, tapping the second one
                        // reports 1.
                        maritalStatuses.forEachIndexed { index, status ->
                            ChoicePill(
                                text = status,
                                selected = draft.marriageIndex == index,
                                onClick = { onSelectMarriage(index) },
                            )
                        }
                    }
                }

                BasicProfilePicker.Height -> {
                    // A missing height starts the slider at 170.
                    HeightPicker(
                        initialHeight = draft.height ?: 170,
                        onHeightChange = onSelectHeight,
                    )
                }

                BasicProfilePicker.Birthday -> Unit
            }
        }
    }
}

@Composable
private fun HeightPicker(
    initialHeight: Int,
    onHeightChange: (Int) -> Unit,
) {
    // The remember key resets the local value whenever the draft's height changes. coerceIn keeps
    // the start value on the slider's range: 140 becomes 150, 210 becomes 200, and 170 stays as
    // is.
    var height by remember(initialHeight) { mutableIntStateOf(initialHeight.coerceIn(150, 200)) }

    Text(
        text = stringResource(R.string.edit_profile_basic_height),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 18.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The large label reads the local value, so it follows the slider while the user drags,
        // before anything is reported.
        Text(
            text = "$height cm",
            color = accentColor,
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
        )
    }
    // A range of 150..200 with 49 steps gives 51 positions, one per centimetre, if AppSlider
    // counts steps between the ends as Material's Slider does. roundToInt turns a float like
    // 172.9999 into 173 rather than truncating it to 172.
    AppSlider(
        value = height.toFloat(),
        onValueChange = { height = it.roundToInt() },
        activeTrackColor = accentColor,
        valueRange = 150f..200f,
        steps = 49,
    )
    // Dragging changes only local state; this button is the one place the chosen height goes out
    // through onHeightChange.
    AppButton(
        onClick = { onHeightChange(height) },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp)
            .padding(top = 12.dp),
        brush = SolidColor(accentColor),
        contentPadding = ButtonDefaults.ContentPadding,
    ) {
        Text(text = stringResource(R.string.edit_profile_basic_confirm))
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BirthdayDialog(
    value: String,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
) {
    // Selectable range: from 65 years before this year up to the date 18 years ago.
    val range = remember {
        // remember has no key, so the range is worked out once when the dialog enters composition
        // and stays fixed while it remains open.
        val now = Calendar.getInstance()
        // Cloning leaves now untouched, because its year is still needed for the lower bound
        // below.
        val max = (now.clone() as Calendar).apply {
            add(Calendar.YEAR, -18)
        }
        // If the current year is Y, the minimum is Y-65/1/1. The maximum is the calendar day 18
        // years back; Calendar.MONTH is zero-based, hence the + 1.
        WheelDate(now.get(Calendar.YEAR) - 65, 1, 1) to WheelDate(
            max.get(Calendar.YEAR),
            max.get(Calendar.MONTH) + 1,
            max.get(Calendar.DAY_OF_MONTH),
        )
    }
    // Keyed on value, so a new incoming birthday string is parsed again. The parsed date is passed
    // through clampDate with the two range bounds before it seeds the wheel.
    var selectedDate by remember(value) {
        mutableStateOf(parseBirthday(value).clampDate(range.first, range.second))
    }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(top = 20.dp, bottom = 34.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.edit_profile_basic_birthday),
                    modifier = Modifier.weight(1f),
                    color = basicLabelTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
                TextButton(onClick = onDismiss) {
                    Text(text = stringResource(R.string.edit_profile_basic_cancel))
                }
            }
            // Wheel changes update only the local date; nothing is reported until confirm.
            AppDateWheelPicker(
                date = selectedDate,
                minimumDate = range.first,
                maximumDate = range.second,
                onDateChanged = { selectedDate = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp, vertical = 12.dp),
            )
            // The date is formatted with formatDate and handed to onSelect before the dialog is
            // dismissed.
            AppButton(
                onClick = {
                    onSelect(selectedDate.formatDate())
                    onDismiss()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 50.dp)
                    .padding(top = 12.dp),
                brush = SolidColor(accentColor),
                contentPadding = ButtonDefaults.ContentPadding,
            ) {
                Text(text = stringResource(R.string.edit_profile_basic_confirm))
            }
        }
    }
}

@Composable
private fun ChoicePill(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // clip comes before background so the fill follows the rounded shape. clickable comes before
    // padding so the whole pill, padding included, takes taps and shows its ripple inside the
    // clip.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(18.dp))
            .background(if (selected) accentColor else Color(0xFFF3F3F3))
            .clickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
    ) {
        Text(
            text = text,
            color = if (selected) Color.White else basicLabelTextColor,
            fontSize = 14.sp,
        )
    }
}

/**
 * One label/value line of the profile card. Read-only rows show their value in grey at normal weight;
 * a [trailing] slot replaces the chevron.
 */
@Composable
private fun BasicRow(
    labelRes: Int,
    value: String,
    onClick: (() -> Unit)? = null,
    readOnly: Boolean = false,
    showChevron: Boolean = onClick != null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // A null onClick adds no clickable modifier, so the row gets no ripple and no click semantics.
    val clickableModifier = if (onClick != null) {
        Modifier.clickable(onClick = onClick)
    } else {
        Modifier
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .then(clickableModifier)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label and value share the row width at weights 1 and 1.2, leaving the trailing icon
        // its own size at the end.
        Text(
            text = stringResource(labelRes),
            modifier = Modifier.weight(1f),
            color = basicLabelTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        // A long value is cut to a single line with an ellipsis, so every row stays 52dp tall.
        Text(
            text = value,
            modifier = Modifier.weight(1.2f),
            color = if (readOnly) selectedTextColor else basicLabelTextColor,
            fontSize = 15.sp,
            fontWeight = if (readOnly) FontWeight.Normal else FontWeight.SemiBold,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // A trailing slot wins over the chevron; with neither, the row ends at the value text.
        when {
            trailing != null -> trailing()
            showChevron -> Image(
                painter = painterResource(R.drawable.ic_edit_chevron),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
            )
        }
    }
}

@Composable
private fun BasicStatus(
    state: AssetUploadState?,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A Server state prefers its own message and uses the generic server text only when that
        // message is null. A null state, or any case not listed, shows the unknown-error text.
        val message = when (state) {
            AssetUploadState.Network -> stringResource(R.string.edit_profile_basic_network_error)
            AssetUploadState.Timeout -> stringResource(R.string.edit_profile_basic_timeout)
            AssetUploadState.InvalidResponse -> stringResource(R.string.edit_profile_basic_invalid_response)
            is AssetUploadState.Server -> state.message ?: stringResource(R.string.edit_profile_basic_server_error)
            else -> stringResource(R.string.edit_profile_basic_unknown_error)
        }
        Text(
            text = message,
            color = selectedTextColor,
        )
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.edit_profile_asset_retry))
        }
    }
}

/** Parses a "year/month/day" string; missing or non-numeric parts fall back to 1998/1/1. */
private fun parseBirthday(value: String): WheelDate {
    // "1990/7/5" gives 1990, 7 and 5. An empty string splits into one empty part, so every field
    // falls back and the result is 1998/1/1. "1990-07-05" has a non-numeric first part and no
    // others, so it also gives 1998/1/1. Months and days are not range-checked here: "1990/13/40"
    // yields WheelDate(1990, 13, 40) as is.
    val parts = value.split('/')
    val year = parts.getOrNull(0)?.toIntOrNull() ?: 1998
    val month = parts.getOrNull(1)?.toIntOrNull() ?: 1
    val day = parts.getOrNull(2)?.toIntOrNull() ?: 1
    return WheelDate(year, month, day)
}

/**
 * These colours are private to this file. selectedTextColor is used for read-only values and for
 * the error message, not for selected choices; selected pills use accentColor.
 */
private val accentColor = Color(0xFFFF7C29)
private val screenBackgroundColor = Color(0xFFF4F4F4)
private val basicLabelTextColor = Color(0xFF111111)
private val selectedTextColor = Color(0xFF666666)
