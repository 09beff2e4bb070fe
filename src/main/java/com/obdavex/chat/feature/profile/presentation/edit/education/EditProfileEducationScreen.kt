/*
 * Renders the profile education editor, which switches between a main screen and a full-screen
 * school editor, all driven by an EditProfileEducationUiState and a set of callbacks. The main
 * screen shows a loading spinner, a load-error status with retry, or two tappable rows plus a save
 * button, depending on the state. The education level is an index into a string-array resource,
 * and a modal bottom sheet lets the user pick a new one. Choices in the sheet stay local until
 * confirmed. The school editor keeps its own TextFieldValue for cursor position and forwards plain
 * text upward on each edit.
 */
package com.obdavex.chat.feature.profile.presentation.edit.education

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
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
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import app.profile.EditableEducationProfile

private val accentColor = Color(0xFFFF7C29)
private val backgroundColor = Color(0xFFF4F4F4)
private val titleColor = Color(0xFF111111)
private val subtitleColor = Color(0xFF666666)
private val statusColor = Color(0xFF999999)
private val errorColor = Color(0xFFD92D20)
private val hintColor = Color(0xFFF7F8FA)

@Composable
fun EditProfileEducationScreen(
    state: EditProfileEducationUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onOpenSchoolEditor: () -> Unit,
    onCloseSchoolEditor: () -> Unit,
    onSchoolChanged: (String) -> Unit,
    onConfirmSchool: () -> Unit,
    onOpenEducationPicker: () -> Unit,
    onCloseEducationPicker: () -> Unit,
    onSelectEducation: (Int) -> Unit,
    onSave: () -> Unit,
) {
    // Back is intercepted only while the school editor is open, so the system back gesture closes
    // the editor rather than leaving the screen. When the flag is false, back falls through to the
    // normal handling.
    BackHandler(enabled = state.showSchoolEditor) { onCloseSchoolEditor() }

    // The early return makes the school editor replace the whole screen, so neither the Scaffold
    // nor the education picker sheet is composed while it is open.
    if (state.showSchoolEditor) {
        SchoolEditor(
            schoolInput = state.schoolInput,
            showEmptySchoolError = state.showEmptySchoolError,
            isSaving = state.isSaving,
            snackbarHostState = snackbarHostState,
            onSchoolChanged = onSchoolChanged,
            onBack = onCloseSchoolEditor,
            onConfirm = onConfirmSchool,
        )
        return
    }

    // The list's order defines the meaning of draft.education: that stored Int is used as a direct
    // index into this array, both for the row label and for the picker.
    val options = stringArrayResource(R.array.education_levels)

    Scaffold(
        topBar = { EducationTopBarSlot(onBack = onBack) },
        snackbarHost = { SnackbarSlot(snackbarHostState = snackbarHostState) },
        containerColor = backgroundColor,
    ) { padding ->
        EducationBody(
            state = state,
            options = options,
            padding = padding,
            onRetry = onRetry,
            onOpenSchoolEditor = onOpenSchoolEditor,
            onOpenEducationPicker = onOpenEducationPicker,
            onSave = onSave,
        )
    }

    // The sheet is composed after the Scaffold so it draws over it. With no draft loaded, the
    // preselected index falls back to 0.
    if (state.showEducationPicker) {
        EducationPickerSheet(
            options = options,
            selectedIndex = state.draft?.education ?: 0,
            onDismiss = onCloseEducationPicker,
            onSelect = onSelectEducation,
        )
    }
}

@Composable
private fun EducationTopBarSlot(onBack: () -> Unit) {
    EducationTopBar(title = R.string.edit_education_title, onBack = onBack)
}

@Composable
private fun SnackbarSlot(snackbarHostState: SnackbarHostState) {
    AppSnackbarHost(hostState = snackbarHostState)
}

@Composable
private fun EducationBody(
    state: EditProfileEducationUiState,
    options: Array<String>,
    padding: PaddingValues,
    onRetry: () -> Unit,
    onOpenSchoolEditor: () -> Unit,
    onOpenEducationPicker: () -> Unit,
    onSave: () -> Unit,
) {
    // The branch order matters: loading wins over everything, then a missing draft is treated as a
    // load failure, and only a present draft shows the form.
    when {
        state.isLoading -> Box(
            Modifier.fillMaxSize().padding(padding),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(28.dp),
                color = accentColor,
                strokeWidth = 2.5.dp,
            )
        }

        state.draft == null -> {
            EducationStatus(
                status = state.loadError,
                modifier = Modifier.fillMaxSize().padding(padding),
                onRetry = onRetry,
            )
        }

        else -> {
            // The branch above already handled null, so this only yields a non-null type for the
            // content call.
            val profile = requireNotNull(state.draft)
            EducationContent(
                profile = profile,
                educationLabel = options.getOrElse(profile.education) { "" },
                onOpenSchoolEditor = onOpenSchoolEditor,
                onOpenEducationPicker = onOpenEducationPicker,
                isSaving = state.isSaving,
                onSave = onSave,
                modifier = Modifier.padding(padding),
            )
        }
    }
}

@Composable
private fun EducationContent(
    profile: EditableEducationProfile,
    educationLabel: String,
    isSaving: Boolean,
    onOpenSchoolEditor: () -> Unit,
    onOpenEducationPicker: () -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 15.dp, bottom = 28.dp),
    ) {
        // Fixed keys keep each lazy item's identity stable across recompositions.
        item(key = "education-fields") {
            EducationFieldsItem(
                profile = profile,
                educationLabel = educationLabel,
                onOpenSchoolEditor = onOpenSchoolEditor,
                onOpenEducationPicker = onOpenEducationPicker,
            )
        }

        item(key = "save") {
            EducationSaveItem(
                isSaving = isSaving,
                onSave = onSave,
            )
        }
    }
}

@Composable
private fun EducationFieldsItem(
    profile: EditableEducationProfile,
    educationLabel: String,
    onOpenSchoolEditor: () -> Unit,
    onOpenEducationPicker: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(vertical = 6.dp),
    ) {
        EducationRow(
            stringResource(R.string.edit_education_school),
            profile.school,
            onOpenSchoolEditor,
        )
        EducationRow(
            stringResource(R.string.edit_education_level),
            educationLabel,
            onOpenEducationPicker,
        )
    }
}

@Composable
private fun EducationSaveItem(
    isSaving: Boolean,
    onSave: () -> Unit,
) {
    PrimaryButton(
        text = stringResource(R.string.edit_education_save),
        isSaving = isSaving,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 75.dp).padding(top = 75.dp),
        onClick = onSave,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EducationPickerSheet(
    options: Array<String>,
    selectedIndex: Int,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    // With skipPartiallyExpanded the sheet opens straight to full height instead of stopping
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keeps the preselected index within the option list.
    val pickerIndex = remember(selectedIndex) { mutableIntStateOf(selectedIndex.coerceAtMost(options.lastIndex)) }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetGesturesEnabled = false,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        EducationPickerSheetContent(
            options = options,
            selectedIndex = pickerIndex,
            onDismiss = onDismiss,
            onSelect = onSelect,
        )
    }
}

@Composable
private fun EducationPickerSheetContent(
    options: Array<String>,
    selectedIndex: MutableIntState,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    // Row selection only updates the shared MutableIntState; nothing reaches the caller until the
    // confirm button runs.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 18.dp, bottom = 30.dp),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Cancel calls onDismiss without calling onSelect, so the local choice is discarded.
            TextButton(onClick = onDismiss, contentPadding = PaddingValues(0.dp)) { Text("") }
            // Confirm reads the index at click time, so it commits whatever row was tapped last,
            // or the preselected index if none was tapped.
            TextButton(onClick = { onSelect(selectedIndex.intValue) }) { Text("") }
        }
        EducationPickerList(
            options = options,
            selectedIndex = selectedIndex,
        )
    }
}

@Composable
private fun EducationPickerList(
    options: Array<String>,
    selectedIndex: MutableIntState,
) {
    // The fixed 250dp height bounds the sheet, and the list scrolls inside it when there are more
    // options than fit.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(250.dp),
    ) {
        items(options.size) { index ->
            Text(
                text = options[index],
                modifier = Modifier.clickable { selectedIndex.intValue = index },
            )
        }
    }
}

@Composable
internal fun EducationRow(label: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weights 1 and 1.2 split the width left after the fixed 18dp arrow, giving the value
        // slightly more room than the label.
        Text(
            label,
            color = titleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        // The value is limited to one line with an ellipsis, so a long school name cannot push the
        // row past its fixed 52dp height.
        Text(
            value,
            color = subtitleColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.End,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.weight(1.2f),
        )
        Image(
            painter = painterResource(R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}

@Composable
private fun EducationStatus(
    status: AssetUploadState?,
    modifier: Modifier = Modifier,
    onRetry: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = when (status) {
                AssetUploadState.Network -> stringResource(R.string.edit_education_error_network)
                AssetUploadState.Timeout -> stringResource(R.string.edit_education_error_timeout)
                AssetUploadState.InvalidResponse ->
                    stringResource(R.string.edit_education_error_invalid_response)
                is AssetUploadState.Server ->
                    status.message ?: stringResource(R.string.edit_education_error_server)
                AssetUploadState.Unknown, null -> stringResource(R.string.edit_education_error_unexpected)
            },
            color = statusColor,
        )
        TextButton(onClick = onRetry) {
            Text("")
        }
    }
}

@Composable
private fun EducationTopBar(title: Int, onBack: () -> Unit) {
    AppTopBar(
        title = stringResource(title),
        onBackClick = onBack,
    )
}

@Composable
private fun PrimaryButton(
    text: String,
    isSaving: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Disabling the button while saving blocks repeated taps from starting another save or
    // confirm.
    AppButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = !isSaving,
        SolidColor(accentColor),
        shape = RoundedCornerShape(26.dp),
    ) {
        PrimaryButtonContent(isSaving, text)
    }
}

@Composable
private fun PrimaryButtonContent(
    isSaving: Boolean,
    text: String,
) {
    // While saving, a spinner takes the place of the label inside the same 48dp-high button, so
    // the button keeps its size.
    if (isSaving) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp,
        )
    } else {
        Text(text, fontSize = 16.sp)
    }
}

@Composable
private fun SchoolEditor(
    schoolInput: String,
    showEmptySchoolError: Boolean,
    isSaving: Boolean,
    snackbarHostState: SnackbarHostState,
    onSchoolChanged: (String) -> Unit,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // The remember has no key, so the field is seeded from schoolInput only once, when the editor
    // enters composition. The cursor starts at the end; for example, "MIT" gives TextRange(3).
    // Later changes to schoolInput do not reset what is shown.
    var fieldValue by remember {
        mutableStateOf(TextFieldValue(schoolInput, TextRange(schoolInput.length)))
    }
    // The effect runs once after the first composition, when the FocusRequester is already
    // attached to the text field through its modifier, so the field gains focus and the keyboard
    // can open as soon as the editor appears.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Scaffold(
        topBar = { SchoolEditorBackButton(onBack) },
        snackbarHost = { SchoolEditorSnackbar(snackbarHostState) },
        containerColor = Color.White,
    ) { padding ->
        SchoolEditorContent(
            focusRequester = focusRequester,
            fieldValue = fieldValue,
            onFieldValueChanged = { fieldValue = it },
            showEmptySchoolError = showEmptySchoolError,
            isSaving = isSaving,
            onSchoolChanged = onSchoolChanged,
            onConfirm = onConfirm,
            padding = padding,
        )
    }
}

@Composable
private fun SchoolEditorBackButton(onBack: () -> Unit) {
    EducationTopBar(title = R.string.edit_education_school, onBack = onBack)
}

@Composable
private fun SchoolEditorSnackbar(snackbarHostState: SnackbarHostState) {
    AppSnackbarHost(hostState = snackbarHostState)
}

@Composable
private fun SchoolEditorContent(
    focusRequester: FocusRequester,
    fieldValue: TextFieldValue,
    onFieldValueChanged: (TextFieldValue) -> Unit,
    showEmptySchoolError: Boolean,
    isSaving: Boolean,
    onSchoolChanged: (String) -> Unit,
    onConfirm: () -> Unit,
    padding: PaddingValues,
) {
    Column(
        Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
    ) {
        OutlinedTextField(
            value = fieldValue,
            onValueChange = {
                onFieldValueChanged(it)
                onSchoolChanged(it.text)
            },
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp).focusRequester(focusRequester),
            enabled = !isSaving,
            isError = showEmptySchoolError,
            singleLine = true,
            shape = RoundedCornerShape(6.dp),
        )
        // The inline message mirrors isError on the field, so the red outline and the explanation
        // always appear together.
        if (showEmptySchoolError) {
            Text(
                stringResource(R.string.edit_education_school_empty),
                modifier = Modifier.padding(top = 6.dp),
                color = errorColor,
                fontSize = 13.sp,
            )
        }
        PrimaryButton(
            text = stringResource(R.string.edit_education_confirm),
            isSaving = isSaving,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 59.dp).padding(top = 75.dp),
            onClick = onConfirm,
        )
    }
}
