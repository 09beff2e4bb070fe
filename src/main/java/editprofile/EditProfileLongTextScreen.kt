/*
 * Renders a full-screen editor for one long profile text, driven entirely by caller-supplied state
 * and callbacks. EditProfileLongTextScreen wraps everything in a Scaffold whose top bar holds back
 * and save actions, then shows one of three bodies: a loading spinner, a LongTextStatus error view
 * with retry, or the text form. Edits leave through onTextChanged and come back as text, so the
 * field shows only what the caller passes in. The length check is not done here: the caller
 * computes isTooShort and supplies the hint, minimum and error strings.
 */
package editprofile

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
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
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
 * File-private palette shared by both composables. AccentColor colors the loading spinner and the
 * text cursor, and ErrorTextColor marks the too-short state.
 */
private val TitleColor = Color(0xFF111111)
private val FieldBackgroundColor = Color(0xFFF4F4F4)
private val HintTextColor = Color(0xFF999999)
private val AccentColor = Color(0xFFFF7C29)
private val ErrorTextColor = Color(0xFFD92D20)

/**
 * Keeps no state of its own apart from the scroll position, so the screen changes only when the
 * caller passes new values for text, isLoading, status, isSaving or isTooShort. For example, with
 * isLoading false, status null and isTooShort true, the form shows minimumText in the error color
 * and tooShortText below the field.
 */
@Composable
fun EditProfileLongTextScreen(
    title: String,
    hint: String,
    minimumText: String,
    tooShortText: String,
    text: String,
    isLoading: Boolean,
    status: AssetUploadState?,
    isSaving: Boolean,
    isTooShort: Boolean,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onTextChanged: (String) -> Unit,
    onSave: () -> Unit,
) {
    // While isSaving is true, back, save and the text field are all disabled, and the save
    // button shows a spinner. Save also stays disabled while isLoading is true.
    Scaffold(
        topBar = {
            AppTopBar(
                title = title,
                onBackClick = onBack,
                backButtonEnabled = !isSaving,
                actions = {
                    AppButton(
                        onClick = onSave,
                        modifier =
                            Modifier
                                .padding(end = 12.dp)
                                .size(94.dp, 34.dp),
                        enabled = !isLoading && !isSaving,
                        brush = SolidColor(Color.Black),
                        shape = RoundedCornerShape(4.dp),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        // The save label is replaced by a spinner while the save is running.
                        if (isSaving) {
                            // At 18dp with a 2dp stroke, the spinner fits inside the fixed
                            // 34dp-high button, so the button keeps its size while saving.
                            CircularProgressIndicator(
                                modifier = Modifier.size(18.dp),
                                color = Color.White,
                                strokeWidth = 2.dp,
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.profile_edit_save),
                                fontSize = 14.sp,
                            )
                        }
                    }
                },
            )
        },
        snackbarHost = {
            AppSnackbarHost(hostState = snackbarHostState)
        },
        containerColor = Color.White,
    ) { padding ->
        when {
            // isLoading is checked first, so a full-screen spinner replaces both the form and any
            // status while loading, even if status is non-null.
            isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize().padding(padding),
                    contentAlignment = Alignment.Center,
                ) {
                    // Centered in the area left after the Scaffold padding, so it does not overlap
                    // the top bar.
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = AccentColor,
                        strokeWidth = 2.5f.dp,
                    )
                }
            }

            // A non-null status replaces the form with a message and a retry action. The form is
            // shown only when nothing is loading and status is null.
            status != null -> {
                // Gets the same fill and Scaffold padding as the other two bodies, so the status
                // view is centered below the top bar.
                LongTextStatus(
                    status = status,
                    onRetry = onRetry,
                    modifier = Modifier.fillMaxSize().padding(padding),
                )
            }

            else -> {
                // Scaffold padding is applied before verticalScroll, so the scrolling area stays
                // clear of the top bar. The 16dp horizontal padding comes after it, so that inset
                // scrolls together with the content.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(padding)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Modifier order matters here: the rounded background is drawn first and the
                    // 12dp padding after it insets the field and counter inside the shaded area.
                    // Swapping the order would put the padding outside the background.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .padding(top = 14.dp)
                            .background(FieldBackgroundColor, RoundedCornerShape(8.dp))
                            .padding(12.dp),
                    ) {
                        // heightIn gives the field a 135dp minimum height even when empty. Longer
                        // text makes it grow, and the outer column then scrolls.
                        BasicTextField(
                            value = text,
                            onValueChange = onTextChanged,
                            modifier = Modifier.fillMaxWidth()
                                .heightIn(min = 135.dp),
                            enabled = !isSaving,
                            textStyle = TextStyle(
                                color = TitleColor,
                                fontSize = 15.sp,
                                lineHeight = 22.sp,
                            ),
                            cursorBrush = SolidColor(AccentColor),
                            decorationBox = { innerTextField ->
                                Box(contentAlignment = Alignment.TopStart) {
                                    // The check reads the text parameter, which is also the
                                    // field's value. The hint therefore disappears once the caller
                                    // feeds back the first typed character.
                                    if (text.isEmpty()) {
                                        Text(
                                            text = hint,
                                            color = HintTextColor,
                                            fontSize = 14.sp,
                                            lineHeight = 21.sp,
                                        )
                                    }
                                    // BasicTextField requires decorationBox to call
                                    // innerTextField. It is drawn after the hint in the same
                                    // top-start Box, so the cursor and text sit over the hint
                                    // position.
                                    innerTextField()
                                }
                            })

                        // minimumText always shows, aligned to the right under the field. It
                        // switches to the error color only while isTooShort is true.
                        Text(
                            text = minimumText,
                            color = if (isTooShort) ErrorTextColor else TitleColor,
                            fontSize = 12.sp,
                            modifier = Modifier
                                .align(Alignment.End)
                                .padding(top = 6.dp),
                        )
                    }

                    // Lies outside the shaded field container, so the error message appears below
                    // the gray box.
                    if (isTooShort) {
                        Text(
                            text = tooShortText,
                            color = ErrorTextColor,
                            fontSize = 13.sp,
                            modifier = Modifier
                                .padding(top = 8.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Maps an AssetUploadState to a message and shows it centered above a button that calls onRetry. A
 * Server state shows its own message when that message is non-null and falls back to a generic
 * server string when it is null.
 */
@Composable
private fun LongTextStatus(
    status: AssetUploadState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The when is used as an expression and has no else branch, so Kotlin requires it to cover
        // every case of AssetUploadState. Any new case needs a branch here before the code
        // compiles.
        val message =
            when (status) {
                AssetUploadState.Network ->
                    stringResource(R.string.profile_edit_status_network)

                AssetUploadState.Timeout ->
                    stringResource(R.string.profile_edit_status_timeout)

                AssetUploadState.InvalidResponse ->
                    stringResource(R.string.profile_edit_status_invalid_response)

                is AssetUploadState.Server ->
                    status.message ?: stringResource(R.string.profile_edit_status_server)

                AssetUploadState.Unknown ->
                    stringResource(R.string.profile_edit_status_unknown)
            }
        Text(
            text = message,
            color = HintTextColor,
        )

        // Its label reuses the same string resource as the top bar's save button, and tapping it
        // only calls onRetry.
        Button(
            onClick = onRetry,
        ) {
            Text(text = stringResource(R.string.profile_edit_save))
        }
    }
}
