/*
 * Renders the screen for editing a profile introduction from an EditProfileIntroductionUiState,
 * choosing between a loading spinner, an error view with a retry action, and a text editor. The
 * composables hold no state of their own. Text, loading, saving and error flags all arrive through
 * state, and edits, save, back and retry leave through callbacks. The caller must therefore feed
 * each edit back through onTextChanged into state.text, or the field will not change.
 * IntroductionStatus turns an AssetUploadState into a message, and the file-level colors are
 * shared by both composables.
 */
@file:JvmName("EditProfileIntroductionScreenKt")

package com.obdavex.chat.feature.profile.presentation.edit.introduction

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.profile.presentation.edit.AssetUploadState

/**
 * Save is enabled only when the screen is neither loading nor saving. The top-bar back button is
 * disabled only while saving, so a load can still be left but a save in progress cannot be left
 * from the top bar.
 */
@Composable
fun EditProfileIntroductionScreen(
    state: EditProfileIntroductionUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onTextChanged: (String) -> Unit,
    onSave: () -> Unit,
) {
    Scaffold(
        containerColor = Color.White,
        snackbarHost = {
            AppSnackbarHost(snackbarHostState)
        },
        topBar = {
            AppTopBar(
                title = stringResource(R.string.edit_introduction_title),
                onBackClick = onBack,
                backButtonEnabled = !state.isSaving,
                actions = {
                    AppButton(
                        onClick = onSave,
                        enabled = !state.isLoading && !state.isSaving,
                        modifier =
                            Modifier
                                .padding(end = 12.dp)
                                .size(width = 94.dp, height = 34.dp),
                        shape = RoundedCornerShape(4.dp),
                        brush = SolidColor(Color.Black),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        // The button has a fixed 94x34 dp size, so swapping the label for the 18
                        // dp spinner while saving does not resize it.
                        if (state.isSaving) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Text(text = stringResource(R.string.save), fontSize = 14.sp)
                        }
                    }
                }
            )
        }
    ) { padding ->
        when {
            // Branches are checked in order, so isLoading wins over loadError. If both are set,
            // the spinner shows. The editor appears only when isLoading is false and loadError is
            // null.
            state.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    // The loading spinner reuses cursorColor and is centered within the area left
                    // by the scaffold's bars.
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = cursorColor,
                        strokeWidth = 2.5.dp,
                    )
                }
            }

            // The load error is handed to IntroductionStatus, which fills the same padded area and
            // shows retry instead of the editor.
            state.loadError != null -> {
                IntroductionStatus(
                    assetState = state.loadError,
                    onRetry = onRetry,
                    modifier = Modifier.fillMaxSize().padding(padding),
                )
            }

            else -> {
                // The scaffold padding comes before verticalScroll, so content scrolls only
                // between the bars. The 16 dp horizontal padding comes after it, so it scrolls
                // with the content.
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(padding)
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp),
                ) {
                    // Modifier order matters here. The 14 dp top gap sits outside the grey rounded
                    // background, and the 12 dp padding after it keeps the text inside the card.
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 14.dp)
                                .background(backgroundColor, RoundedCornerShape(8.dp))
                                .padding(12.dp),
                    ) {
                        // The field is fully controlled: it shows state.text and only reports
                        // edits. It is disabled while saving so the text cannot change during a
                        // save. It starts at 135 dp and grows with longer text.
                        BasicTextField(
                            value = state.text,
                            onValueChange = onTextChanged,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .heightIn(min = 135.dp),
                            enabled = !state.isSaving,
                            textStyle =
                                TextStyle(
                                    color = textColor,
                                    fontSize = 15.sp,
                                    lineHeight = 22.sp,
                                ),
                            cursorBrush = SolidColor(cursorColor),
                            decorationBox = { innerTextField ->
                                Box {
                                    // The placeholder is drawn only while the text is empty. It
                                    // comes before innerTextField, so the real field and its
                                    // cursor draw on top of it.
                                    if (state.text.isEmpty()) {
                                        Text(
                                            text = stringResource(R.string.edit_introduction_placeholder),
                                            color = placeholderColor,
                                            fontSize = 14.sp,
                                            lineHeight = 21.sp,
                                        )
                                    }
                                    innerTextField()
                                }
                            },
                        )

                        // The length hint is always shown at the end edge. It switches from
                        // textColor to errorColor whenever showTooShortError is true.
                        Text(
                            text = stringResource(R.string.edit_introduction_length_hint),
                            color = if (state.showTooShortError) errorColor else textColor,
                            fontSize = 12.sp,
                            modifier =
                                Modifier
                                    .align(Alignment.End)
                                    .padding(top = 6.dp),
                        )
                    }

                    // A separate too-short message appears below the card only while
                    // showTooShortError is set, using the same flag as the hint color.
                    if (state.showTooShortError) {
                        Text(
                            text = stringResource(R.string.edit_introduction_too_short),
                            modifier = Modifier.padding(top = 8.dp),
                            color = errorColor,
                            fontSize = 13.sp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun IntroductionStatus(
    assetState: AssetUploadState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The message and the retry button are centered both ways inside whatever size the caller's
    // modifier gives.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The when is an expression with no else branch, so it must cover every AssetUploadState
        // case. A Server state shows its own message when present. For example, a Server state
        // with a null message falls back to the asset_error_server string.
        val errorMessage =
            when (assetState) {
                AssetUploadState.Network -> stringResource(R.string.asset_error_network)
                AssetUploadState.Timeout -> stringResource(R.string.asset_error_timeout)
                AssetUploadState.InvalidResponse -> stringResource(R.string.asset_error_invalid_response)
                is AssetUploadState.Server -> assetState.message
                    ?: stringResource(R.string.asset_error_server)

                AssetUploadState.Unknown -> stringResource(R.string.asset_error_unknown)
            }

        Text(
            text = errorMessage,
            color = placeholderColor,
        )

        // Retry only invokes the callback. Leaving this error view depends on the caller updating
        // state, for example by setting isLoading or clearing loadError.
        TextButton(onClick = onRetry) {
            Text(
                text = stringResource(R.string.retry),
            )
        }
    }
}

/**
 * Shared colors for both composables. cursorColor also tints the loading spinner, placeholderColor
 * also colors the error text, and errorColor marks both the hint and the too-short message.
 */
val cursorColor = Color(0xFFFF7C29)
val backgroundColor = Color(0xFFF4F4F4)
val textColor = Color(0xFF111111)
val placeholderColor = Color(0xFF999999)
val errorColor = Color(0xFFD92D20)
