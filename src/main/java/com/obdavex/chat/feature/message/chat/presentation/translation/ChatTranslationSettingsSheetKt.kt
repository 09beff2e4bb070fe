/*
 * Shows the chat translation settings as a modal bottom sheet built from a
 * ChatTranslationSettingsUiState, and passes every user action to the caller's callbacks instead
 * of changing that state itself. A 56 dp header holds a close button, a title and a check button.
 * Below it sit a language navigation row and an automatic-translation switch row, covered by a
 * spinner while loading or by a retry button after a failed load. The only local state is
 * showLanguageDialog: tapping the language row sets it, and an alert dialog composed after the
 * sheet lists translationLanguages and reports the picked index. A snackbar host is laid over the
 * bottom of the sheet, so messages sent to snackbarHostState show there.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.R

/**
 * HighlightColor is used for the title and unpicked option text; DividerColor for the spinner and
 * for the picked option's text and check mark.
 */
private val HighlightColor = Color(0xFF333333)
private val DividerColor = Color(0xFFFF6E9A)

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTranslationSettingsSheet(
    state: ChatTranslationSettingsUiState,
    snackbarHostState: SnackbarHostState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onSelectTranslationLanguage: (Int) -> Unit,
    onAutomaticTextChanged: (Boolean) -> Unit,
) {
    // Plain remember keeps the flag across recompositions, but it resets to false when this
    // composable leaves the composition, because it is not saved state.
    var showLanguageDialog by remember {
        mutableStateOf(false)
    }

    // The string is resolved here because stringResource is composable and cannot be called inside
    // the non-composable semantics block below.
    val contentDesc = stringResource(R.string.close)

    // skipPartiallyExpanded = true opens the sheet fully. With dragHandle = null there is no
    // handle, so the header buttons and onDismissRequest are how the sheet closes. Only the top
    // corners are rounded.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White,
        shape = RoundedCornerShape(
            topStart = 26.dp,
            topEnd = 26.dp,
            bottomStart = 0.dp,
            bottomEnd = 0.dp
        ),
        dragHandle = null,
    ) {
        // A Box is used so the snackbar host can sit over the Column, aligned to the bottom;
        // navigationBarsPadding keeps everything above the system navigation bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 16.dp)
            ) {
                // Children are placed by alignment rather than in a row: close at the start, title
                // centered, check at the end.
                Box(
                    modifier = Modifier.fillMaxWidth().height(56.dp)
                ) {
                    // 关闭按钮
                    IconButton(
                        onClick = onDismiss,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .semantics { contentDescription = contentDesc },
                    ) {
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null
                        )
                    }
                    // 标题
                    Text(
                        text = stringResource(R.string.translationSettings),
                        modifier = Modifier.align(Alignment.Center),
                        color = HighlightColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // The check button calls onDismiss just as close does, because each setting is
                    // already sent out by its row's callback when it changes.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.align(Alignment.CenterEnd),
                    ) {
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null
                        )
                    }
                }
                // The 124 dp minimum height leaves room for the spinner or retry button, which are
                // declared after the Column and so are drawn over the rows.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 124.dp)
                        .padding(horizontal = 16.dp)
                        .background(color = Color.White)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The same string is passed as the row's first argument.
                        val rowCd = stringResource(R.string.translationLanguage)
                        // 仅在语言列表已加载且没有进行中的设置更新时可选择
                        ChatTranslationNavigationRow(
                            rowCd,
                            state.selectedTranslationLanguage,
                            !state.isLoading && state.translationLanguages.isNotEmpty() && state.updatingSetting == null,
                        ) {
                            // This only flips the local flag; the dialog itself is composed after
                            // the sheet.
                            showLanguageDialog = true
                        }
                        // Unlike the language row, this one does not need the language list to be
                        // loaded, but it is still disabled while loading or while any setting
                        // update is pending.
                        ChatTranslationSwitchRow(
                            stringResource(R.string.automaticTextTranslation),
                            state.automaticTextTranslation,
                            !state.isLoading && state.updatingSetting == null,
                            onAutomaticTextChanged,
                        )
                    }
                    // Loading is checked first, so when both isLoading and loadFailed are true
                    // only the spinner appears.
                    if (state.isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center),
                            color = DividerColor,
                            strokeWidth = 2.dp,
                        )
                    } else if (state.loadFailed) {
                        // Shown only after a failed load that is no longer loading; the caller
                        // decides what onRetry reloads.
                        TextButton(
                            onClick = onRetry,
                            modifier = Modifier.align(Alignment.Center),
                        ) {
                            Icon(
                                imageVector = Icons.Default.Refresh,
                                contentDescription = null
                            )
                        }
                    }
                }
            }
            // Declared after the Column, so it is drawn on top at the bottom center, inside the
            // navigation bar padding.
            AppSnackbarHost(
                snackbarHostState,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(horizontal = 16.dp),
            )
        }
    }

    // The dialog sits outside the sheet's content lambda, so it is composed alongside the sheet
    // rather than inside it.
    if (showLanguageDialog) {
        // Dismissing the dialog from outside only clears the flag and reports no selection.
        AppAlertDialog(
            onDismissRequest = {
                showLanguageDialog = false
            },
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                    // The callback gets the index, not the text: for [A, B, C], tapping B calls
                    // onSelectTranslationLanguage(1) after closing the dialog. The check mark
                    // comes from string equality, so two equal entries would both show as picked.
                    itemsIndexed(
                        items = state.translationLanguages,
                        itemContent = { i, item ->
                            PickableSelectOptionDropdownMenuItem(
                                option = item,
                                state = state.selectedTranslationLanguage == item,
                                onClick = {
                                    showLanguageDialog = false
                                    onSelectTranslationLanguage(i)
                                },
                            )
                        }
                    )
                }
            }
        )
    }
}

/** One language in the picker: the option's name, with a check mark when it is the current one. */
@Composable
private fun PickableSelectOptionDropdownMenuItem(
    option: String,
    state: Boolean,
    onClick: () -> Unit,
) {
    // The state flag drives both the text color and whether a check icon is supplied as the
    // trailing icon.
    DropdownMenuItem(
        text = { Text(text = option, color = if (state) DividerColor else HighlightColor) },
        onClick = onClick,
        trailingIcon = if (state) {
            { Icon(imageVector = Icons.Default.Check, contentDescription = null, tint = DividerColor) }
        } else {
            null
        },
    )
}
