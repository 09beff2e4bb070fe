/*
 * Draws the chat translation settings screen. It shows a white card with two language rows and two
 * automatic-translation switches, and over that card either a loading spinner or a retry button. A
 * language picker dialog opens on top when needed. The screen keeps no settings of its own: it
 * reads ChatTranslationSettingsUiState and reports each choice through the callbacks, passing the
 * picked language as a list index. Its only local state is which picker is open. Tapping a
 * language row sets that state, the dialog reads the matching list and selected index from it, and
 * choosing a language or dismissing the dialog sets it back to null.
 */
package com.obdavex.chat.feature.message.chat.presentation.translation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource

/**
 * Screen background, passed to the Scaffold as its container color.
 */
private val backgroundColor = Color(0xFFF4F4F4)

private val labelColor = Color(0xFF333333)

private val valueColor = Color(0xFF999999)

/**
 * Used for the loading spinner and for the highlighted entry in the picker dialog.
 */
private val accentColor = Color(0xFFFF6D9A)

/** The language list a picker dialog shows. */
private enum class TranslationPicker { Primary, Target }

/**
 * The caller owns all settings and loading state, so a language or switch change shows here only
 * after the caller updates state and this function recomposes.
 */
@Composable
fun ChatTranslationSettingsScreen(
    state: ChatTranslationSettingsUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onSelectPrimaryLanguage: (Int) -> Unit,
    onSelectTranslationLanguage: (Int) -> Unit,
    onAutomaticTextChanged: (Boolean) -> Unit,
    onAutomaticVoiceChanged: (Boolean) -> Unit,
) {
    // Null means no dialog is shown. Because remember is used rather than rememberSaveable, an
    // open picker is not restored after the activity is recreated.
    val selectedPicker = remember { mutableStateOf<TranslationPicker?>(null) }

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.chat_translation_settings_title),
                onBackClick = onBack
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        containerColor = backgroundColor
    ) { padding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 15.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .padding(vertical = 6.dp)
            ) {
                // The row can be tapped only after loading ends, when its list has entries and no
                // setting is being updated. For example, while updatingSetting is non-null, all
                // four rows are disabled but still show their current values.
                ChatTranslationNavigationRow(
                    label = stringResource(R.string.chat_translation_primary_language),
                    value = state.selectedPrimaryLanguage,
                    enabled = !state.isLoading &&
                        state.primaryLanguages.isNotEmpty() &&
                        state.updatingSetting == null,
                    onClick = { selectedPicker.value = TranslationPicker.Primary }
                )
                ChatTranslationNavigationRow(
                    label = stringResource(R.string.chat_translation_target_language),
                    value = state.selectedTranslationLanguage,
                    enabled = !state.isLoading &&
                        state.translationLanguages.isNotEmpty() &&
                        state.updatingSetting == null,
                    onClick = { selectedPicker.value = TranslationPicker.Target }
                )
                // Unlike the language rows, the switches do not depend on any list being
                // non-empty, only on loading and pending updates.
                ChatTranslationSwitchRow(
                    label = stringResource(R.string.chat_translation_auto_text),
                    checked = state.automaticTextTranslation,
                    enabled = !state.isLoading && state.updatingSetting == null,
                    onCheckedChange = onAutomaticTextChanged
                )
                ChatTranslationSwitchRow(
                    label = stringResource(R.string.chat_translation_auto_voice),
                    checked = state.automaticVoiceTranslation,
                    enabled = !state.isLoading && state.updatingSetting == null,
                    onCheckedChange = onAutomaticVoiceChanged
                )
            }

            when {
                // The branches are checked in order, so if isLoading and loadFailed are both true,
                // only the spinner is shown. Both the spinner and the button are centered in the
                // Box, on top of the card.
                state.isLoading -> CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = accentColor,
                    strokeWidth = 2.dp
                )

                state.loadFailed -> Button(
                    onClick = onRetry,
                    modifier = Modifier.align(Alignment.Center)
                ) {
                    Text(text = "Retry")
                }
            }
        }
    }

    // Reading the state here makes this function recompose when a picker opens or closes, and the
    // dialog is composed outside the Scaffold.
    val picker = selectedPicker.value
    if (picker != null) {
        // One dialog serves both pickers: Primary uses the primary list, and every other value
        // uses the translation list.
        val list = if (picker == TranslationPicker.Primary) {
            state.primaryLanguages
        } else {
            state.translationLanguages
        }
        // The highlight depends on this index from state, not on the shown text, so it only
        // changes after the caller applies a selection.
        val selectedIndex = if (picker == TranslationPicker.Primary) {
            state.selectedPrimaryLanguageIndex
        } else {
            state.selectedTranslationLanguageIndex
        }
        AppAlertDialog(
            onDismissRequest = { selectedPicker.value = null },
            title = {
                Text(
                    stringResource(
                        if (picker == TranslationPicker.Primary) {
                            R.string.chat_translation_primary_language
                        } else {
                            R.string.chat_translation_target_language
                        }
                    )
                )
            },
            text = {
                LazyColumn(
                    modifier = Modifier.heightIn(max = 400.dp)
                ) {
                    // Each entry's index comes from indexOf, which returns the first equal
                    // element, so duplicate entries in a list report and highlight the first
                    // match.
                    items(list) { language ->
                        val index = list.indexOf(language)
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The callback runs before the dialog closes, and it gets the
                                    // position of the entry in the list that was shown.
                                    if (picker == TranslationPicker.Primary) {
                                        onSelectPrimaryLanguage(index)
                                    } else {
                                        onSelectTranslationLanguage(index)
                                    }
                                    selectedPicker.value = null
                                }
                                .padding(horizontal = 16.dp, vertical = 17.dp)
                        ) {
                            // The current selection is highlighted with the accent color
                            Text(
                                text = "$language",
                                color = if (index == selectedIndex) accentColor else labelColor
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Only the Switch reacts to input; the Row itself is not clickable, so tapping the label does
 * nothing. When enabled is false, the switch shows checked but ignores taps.
 */
@Composable
fun ChatTranslationSwitchRow(
    label: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take the leftover width, so a long label wraps instead of
        // pushing the switch off the row.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = labelColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium
        )
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled
        )
    }
}

/**
 * A fixed 56dp row showing a label on the left and the current value on the right, followed by a
 * chevron.
 */
@Composable
fun ChatTranslationNavigationRow(
    label: String,
    value: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Passing enabled to clickable keeps a disabled row visible with its value but ignores taps,
    // so no picker can open while loading or during an update.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = labelColor,
            fontSize = 15.sp,
        )
        // The value is followed by two spaces and a chevron. An empty value still shows the
        // chevron.
        Text(
            text = "$value  ›",
            color = valueColor,
            fontSize = 14.sp,
        )
    }
}
