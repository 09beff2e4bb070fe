/*
 * Renders the app language picker from an AppLanguageUiState and reports user actions through
 * callbacks, without holding any state of its own. The screen draws a titled white card with one
 * row per supported language, marks the row equal to currentLanguage, and shows an error message
 * below the card when state.error is set. Tapping a row calls onLanguageSelected, and a
 * confirmation dialog is shown whenever hasPendingLanguage is true; its confirm and cancel buttons
 * call onConfirmLanguage and onDismissConfirmation. While isSaving is true, the back button and
 * the rows are disabled, back-press and outside-tap dismissal are turned off, and the dialog shows
 * loading. Private extension properties map each language and each error to a string resource.
 */
package com.obdavex.chat.feature.settings.presentation.language

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.R
import com.obdavex.chat.core.localization.AppLanguage
import com.obdavex.chat.core.ui.component.AppConfirmDialog
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Everything drawn comes from state, and every action goes to a callback, so the caller owns the
 * selection, the pending choice and the saving flag.
 */
@Composable
internal fun AppLanguageScreen(
    state: AppLanguageUiState,
    onBack: () -> Unit,
    onLanguageSelected: (AppLanguage) -> Unit,
    onDismissConfirmation: () -> Unit,
    onConfirmLanguage: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // In the inner column, the background comes before contentPadding, so the grey also fills the
    // area under the top bar. The scroll sits between the two paddings, so the inset stays fixed
    // while the 16/15 dp padding scrolls with the content.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(id = R.string.app_language_title),
                onBackClick = onBack,
                backButtonEnabled = !state.isSaving
            )
        },
        containerColor = BackgroundColor
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(BackgroundColor)
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 15.dp)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .padding(horizontal = 16.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.app_language_section_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp, bottom = 10.dp),
                    color = TextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                HorizontalDivider(color = DividerColor)

                // Each row reads nameRes, which throws for AppLanguage.System. So
                // supportedLanguages must not contain System, or composition fails with
                // IllegalStateException.
                supportedLanguages.forEachIndexed { index, language ->
                    LanguageRow(
                        language = language,
                        selected = state.currentLanguage == language,
                        enabled = !state.isSaving,
                        onClick = { onLanguageSelected(language) }
                    )
                    // Dividers go only between rows. With three languages lastIndex is 2, so
                    // dividers follow rows 0 and 1 and none follows the last row, which meets the
                    // card's rounded bottom.
                    if (index < supportedLanguages.lastIndex) {
                        HorizontalDivider(color = DividerColor)
                    }
                }
            }

            // Copying into a local val lets the null check smart-cast it to a non-null
            // AppLanguageError.
            val recoverableError = state.error
            if (recoverableError != null) {
                Text(
                    text = stringResource(id = recoverableError.messageRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 12.dp),
                    color = ErrorColor,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    // The dialog is composed outside the Scaffold, so it overlays the whole screen. Its visibility
    // depends only on hasPendingLanguage, so the caller must clear that flag to close it.
    if (state.hasPendingLanguage) {
        AppConfirmDialog(
            title = stringResource(id = R.string.app_language_confirm_title),
            message = stringResource(id = R.string.app_language_confirm_message),
            content = {},
            onDismiss = {
                // Dismissing is ignored while the new language is being saved
                if (!state.isSaving) {
                    onDismissConfirmation()
                }
            },
            onConfirm = onConfirmLanguage,
            onCancel = onDismissConfirmation,
            dismissOnBackPress = !state.isSaving,
            dismissOnClickOutside = !state.isSaving,
            isLoading = state.isSaving
        )
    }
}

/**
 * One language entry, 52 dp tall, exposed to accessibility services with the radio-button role;
 * when enabled is false, the whole row ignores taps.
 */
@Composable
private fun LanguageRow(
    language: AppLanguage,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(52.dp)
            .clickable(
                enabled = enabled,
                role = Role.RadioButton,
                onClick = onClick
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name all remaining width, which pushes the check mark to the row's
        // end.
        Text(
            text = stringResource(id = language.nameRes),
            modifier = Modifier.weight(1f),
            color = TextColor,
            fontSize = 15.sp
        )
        if (selected) {
            // The string is read here because stringResource is composable and the semantics
            // lambda is not; the description replaces the bare glyph for screen readers.
            val checkDescription = stringResource(id = R.string.app_language_selected)
            Text(
                text = "✓",
                modifier = Modifier.semantics {
                    contentDescription = checkDescription
                },
                color = SelectedColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * The when has no else, so adding an AppLanguage entry stops compilation until it is mapped here.
 * System is deliberately mapped to a thrown error, not a name.
 */
private val AppLanguage.nameRes: Int
    @StringRes
    get() = when (this) {
        AppLanguage.English -> R.string.language_english
        AppLanguage.SimplifiedChinese -> R.string.language_simplified_chinese
        AppLanguage.TraditionalChinese -> R.string.language_traditional_chinese
        AppLanguage.Russian -> R.string.language_russian
        AppLanguage.Vietnamese -> R.string.language_vietnamese
        AppLanguage.Korean -> R.string.language_korean
        AppLanguage.Japanese -> R.string.language_japanese
        AppLanguage.Thai -> R.string.language_thai
        AppLanguage.LatinAmericanSpanish -> R.string.language_latin_american_spanish
        AppLanguage.BrazilianPortuguese -> R.string.language_brazilian_portuguese
        AppLanguage.Malay -> R.string.language_malay
        AppLanguage.Indonesian -> R.string.language_indonesian
        AppLanguage.System -> error("Language is not visible on this page: $this")
    }

/**
 * Because this is an exhaustive when expression, any new AppLanguageError case must be given a
 * message here before the code compiles.
 */
private val AppLanguageError.messageRes: Int
    @StringRes
    get() = when (this) {
        AppLanguageError.Network -> R.string.app_language_error_network
        AppLanguageError.Timeout -> R.string.app_language_error_timeout
        AppLanguageError.Server -> R.string.app_language_error_server
        AppLanguageError.InvalidResponse -> R.string.app_language_error_invalid_response
        AppLanguageError.Unknown -> R.string.app_language_error_unknown
    }

/**
 * The colours are ARGB literals with full alpha. They are fixed constants rather than Material
 * theme values, so they do not change with the system theme.
 */
private val BackgroundColor = Color(0xFFF4F4F4)

private val TextColor = Color(0xFF0E0E0E)

private val DividerColor = Color(0xFFF0F0F0)

private val SelectedColor = Color(0xFF007AFF)

private val ErrorColor = Color(0xFFB3261E)
