/*
 * Renders the work form from EditProfileWorkUiState and sends every action out through callbacks.
 * While an editor is set, the whole screen is a single-field text editor for company or
 * occupation. Otherwise it shows a spinner, a load-error status, or the field rows with a save
 * button. The income picker sheet is composed on top when showIncomePicker is set. The draft's
 * income range is matched to options by each option's own index field, both for the row label and
 * the sheet's highlight. WorkTextEditorScreen is the only part that holds local state, its field
 * value and focus.
 */
package com.obdavex.chat.feature.profile.presentation.edit.work

import androidx.activity.compose.BackHandler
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.runtime.getValue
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profile.EditableWorkProfile
import app.profile.WorkIncomeOption
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState
import com.obdavex.chat.feature.profile.presentation.edit.education.EducationRow

/**
 * The accent colour is used for spinners, the save button fill and the selected income option.
 */
private val accentColor = Color(0xFFFF7C29)
private val backgroundColor = Color(0xFFF4F4F4)
private val titleColor = Color(0xFF111111)
/**
 * Grey used for the load-error text and the income sheet's error text.
 */
private val statusColor = Color(0xFF999999)
/**
 * Red used for the empty-text message under the editor field.
 */
private val errorColor = Color(0xFFD92D20)

/**
 * The callback passed as onPendingErrorShown serves as the editor's back action, both for system
 * back and the top bar. onReloadIncomeOptions opens the income sheet from its row. onDismissError
 * closes the sheet, and onEnsureIncomeOptions retries loading its options.
 */
@Composable
internal fun EditProfileWorkScreen(
    state: EditProfileWorkUiState,
    hostState: SnackbarHostState,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onBeginEditing: (WorkTextEditor) -> Unit,
    onPendingErrorShown: () -> Unit,
    onInputChanged: (String) -> Unit,
    onApplyPreview: () -> Unit,
    onReloadIncomeOptions: () -> Unit,
    onDismissError: () -> Unit,
    onSelectIncomeOption: (Int) -> Unit,
    onEnsureIncomeOptions: () -> Unit,
    onSave: () -> Unit,
) {
    // Back closes the text editor while it is open; otherwise it falls through to the caller.
    BackHandler(enabled = state.editor != null) { onPendingErrorShown() }

    // The editor replaces the whole screen, and leaves composition when it closes, so reopening it
    // starts with fresh focus and field state.
    val editor = state.editor
    // The editor wins over every other state, including loading and a missing draft.
    if (editor != null) {
        WorkTextEditorScreen(
            titleRes = editor.labelRes(),
            textInput = state.textInput,
            showEmptyTextError = state.showEmptyTextError,
            isSaving = state.isSaving,
            hostState = hostState,
            onInputChanged = onInputChanged,
            onBack = onPendingErrorShown,
            onConfirm = onApplyPreview,
        )
        // Returning here also skips the income sheet, so it can never show over the editor.
        return
    }

    Scaffold(
        topBar = { AppTopBar(title = stringResource(R.string.edit_work_title), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = hostState) },
        containerColor = backgroundColor,
    ) { padding ->
        val draft = state.draft
        when {
            // Loading comes first, so the spinner shows even while an older draft is present.
            state.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                // This spinner replaces the page content, unlike the save spinner inside the
                // button.
                CircularProgressIndicator(modifier = Modifier.size(28.dp), color = accentColor, strokeWidth = 2.5.dp)
            }

            // A null draft that is not loading counts as a failed load. A null loadError still
            // shows the generic unknown message.
            draft == null -> WorkStatus(state.loadError, onRefresh, Modifier.fillMaxSize().padding(padding))

            else -> WorkContent(
                draft = draft,
                // The stored income range is an option's own index; an unknown one shows nothing.
                incomeLabel = state.incomeOptions.firstOrNull { it.index == draft.incomeRange }?.label.orEmpty(),
                isSaving = state.isSaving,
                onBeginEditing = onBeginEditing,
                onOpenIncomePicker = onReloadIncomeOptions,
                onSave = onSave,
                modifier = Modifier.padding(padding),
            )
        }
    }

    // The sheet is composed after the scaffold, so it lies over the form, the spinner or the error
    // status alike.
    if (state.showIncomePicker) {
        IncomePickerSheet(
            state = state,
            onDismiss = onDismissError,
            onSelect = onSelectIncomeOption,
            onRetry = onEnsureIncomeOptions,
        )
    }
}

/**
 * The when has no else branch, so adding a WorkTextEditor entry will not compile until it gets a
 * label here.
 */
private fun WorkTextEditor.labelRes(): Int = when (this) {
    WorkTextEditor.Company -> R.string.edit_work_company
    WorkTextEditor.Occupation -> R.string.edit_work_occupation
}

@Composable
private fun WorkContent(
    draft: EditableWorkProfile,
    incomeLabel: String,
    isSaving: Boolean,
    onBeginEditing: (WorkTextEditor) -> Unit,
    onOpenIncomePicker: () -> Unit,
    onSave: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fixed item keys keep the fields block and the button stable across recompositions.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 15.dp, bottom = 28.dp),
    ) {
        item(key = "work-fields") {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .padding(vertical = 6.dp),
            ) {
                // Company and occupation rows only name the editor to open; the text itself is
                // edited in WorkTextEditorScreen.
                EducationRow(stringResource(R.string.edit_work_company), draft.company) { onBeginEditing(WorkTextEditor.Company) }
                EducationRow(stringResource(R.string.edit_work_occupation), draft.occupation) {
                    onBeginEditing(WorkTextEditor.Occupation)
                }
                // The income row passes its callback straight through, so a tap opens the sheet
                // rather than an editor.
                EducationRow(stringResource(R.string.edit_work_income), incomeLabel, onOpenIncomePicker)
            }
        }
        item(key = "save") {
            PrimaryButton(
                text = stringResource(R.string.save),
                isSaving = isSaving,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 75.dp).padding(top = 75.dp),
                onClick = onSave,
            )
        }
    }
}

/**
 * ModalBottomSheet and its state are experimental Material 3 API, so this opt-in is required.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun IncomePickerSheet(
    state: EditProfileWorkUiState,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
    onRetry: () -> Unit,
) {
    // Skipping the partial state makes the sheet open fully expanded and close without a half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // With no drag handle, the sheet closes through the × text or its own dismiss request; both
    // call the same onDismiss.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        Column(Modifier.fillMaxWidth().padding(top = 18.dp, bottom = 30.dp)) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.edit_work_income),
                    color = titleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f),
                )
                // The close mark is a literal glyph, so it is never translated.
                Text("\u00d7", color = titleColor, fontSize = 28.sp, modifier = Modifier.clickable(onClick = onDismiss))
            }
            // The box keeps the middle area between 120 and 300 dp, so the spinner, the retry
            // block and the list fill a similar space; longer lists scroll inside it.
            Box(Modifier.fillMaxWidth().heightIn(min = 120.dp, max = 300.dp), contentAlignment = Alignment.Center) {
                when {
                    // Options already loaded stay listed while a reload runs.
                    state.incomeOptions.isNotEmpty() -> IncomeOptionList(state.incomeOptions, state.draft?.incomeRange, onSelect)
                    // The spinner shows only while no options are held, because the list branch
                    // comes first.
                    state.isLoadingIncomeOptions ->
                        CircularProgressIndicator(modifier = Modifier.size(26.dp), color = accentColor, strokeWidth = 2.dp)
                    else -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        if (state.incomeOptionsError) Text(stringResource(R.string.error_unknown), color = statusColor)
                        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
                    }
                }
            }
        }
    }
}

@Composable
private fun IncomeOptionList(options: List<WorkIncomeOption>, selectedIndex: Int?, onSelect: (Int) -> Unit) {
    LazyColumn(Modifier.fillMaxWidth()) {
        // A tap selects at once: the option's own index goes back, not its list position.
        items(options, key = { it.index }) { option ->
            Text(
                option.label,
                color = if (option.index == selectedIndex) accentColor else titleColor,
                fontSize = 15.sp,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(option.index) }
                    .padding(horizontal = 20.dp, vertical = 14.dp),
            )
        }
    }
}

@Composable
private fun WorkStatus(status: AssetUploadState?, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = when (status) {
                AssetUploadState.Network -> stringResource(R.string.error_network)
                AssetUploadState.Timeout -> stringResource(R.string.error_timeout)
                AssetUploadState.InvalidResponse -> stringResource(R.string.error_invalid)
                is AssetUploadState.Server -> status.message ?: stringResource(R.string.error_server)
                // A null status and Unknown share one message, so a missing draft with no recorded
                // error still reads as an error.
                AssetUploadState.Unknown, null -> stringResource(R.string.error_unknown)
            },
            color = statusColor,
        )
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry)) }
    }
}

@Composable
private fun PrimaryButton(text: String, isSaving: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Disabled while saving, so repeated taps cannot start a second save; the spinner keeps its size.
    AppButton(
        onClick = onClick,
        modifier = modifier.height(48.dp),
        enabled = !isSaving,
        brush = SolidColor(accentColor),
        shape = RoundedCornerShape(26.dp),
    ) {
        // The spinner takes the label's place inside a button of fixed 48 dp height, so the button
        // does not change size.
        if (isSaving) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text(text, fontSize = 16.sp)
        }
    }
}

@Composable
private fun WorkTextEditorScreen(
    titleRes: Int,
    textInput: String,
    showEmptyTextError: Boolean,
    isSaving: Boolean,
    hostState: SnackbarHostState,
    onInputChanged: (String) -> Unit,
    onBack: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Remembered so the same requester lives as long as this editor stays in composition.
    val focusRequester = remember { FocusRequester() }
    // textInput only seeds the field on entry; the cursor starts after the last character.
    var fieldValue by remember { mutableStateOf(TextFieldValue(textInput, TextRange(textInput.length))) }
    // The Unit key makes this run once per entry into composition, so focus is requested each time
    // the editor opens, not on every recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Scaffold(
        topBar = { AppTopBar(title = stringResource(titleRes), onBackClick = onBack) },
        snackbarHost = { AppSnackbarHost(hostState = hostState) },
        containerColor = Color.White,
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp)) {
            // The local value is updated first, keeping cursor and selection, and then only the
            // text is reported up. Later changes to textInput from outside do not reach the field.
            OutlinedTextField(
                value = fieldValue,
                onValueChange = {
                    fieldValue = it
                    onInputChanged(it.text)
                },
                modifier = Modifier.fillMaxWidth().padding(top = 20.dp).focusRequester(focusRequester),
                enabled = !isSaving,
                isError = showEmptyTextError,
                singleLine = true,
                shape = RoundedCornerShape(6.dp),
            )
            // The message and the field's error outline both follow showEmptyTextError, so they
            // appear and clear together.
            if (showEmptyTextError) {
                Text(
                    stringResource(R.string.edit_work_text_empty),
                    modifier = Modifier.padding(top = 6.dp),
                    color = errorColor,
                    fontSize = 13.sp,
                )
            }
            // Save here calls the callback passed in as onConfirm, which is onApplyPreview from
            // the screen.
            PrimaryButton(
                text = stringResource(R.string.save),
                isSaving = isSaving,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 59.dp).padding(top = 75.dp),
                onClick = onConfirm,
            )
        }
    }
}
