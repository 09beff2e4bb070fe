/*
 * Renders the nickname step of registration as a stateless column: a title and subtitle, a
 * single-line text field, optional hint and error lines, and a continue button at the bottom. The
 * caller owns all state, passing in nickname, showHint and errorText and receiving edits and the
 * continue action through onNicknameChanged and onContinue. The keyboard Done key and the button
 * both call the same onContinue, so the caller handles submission in one place.
 */
package com.obdavex.chat.feature.registration.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R

@Composable
internal fun RegistrationNicknameStep(
    nickname: String,
    isLoading: Boolean,
    showHint: Boolean,
    errorText: String?,
    onNicknameChanged: (String) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester survives recomposition and stays attached to the field
    // through its focusRequester modifier; the LaunchedEffect runs after composition, by which
    // point that modifier is attached.
    val focusRequester = remember { FocusRequester() }
    // Focus the nickname field as soon as the step is shown.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Keyed on onContinue, so the actions are rebuilt only when the caller passes a different
    // lambda, and the Done key never calls a stale callback.
    val keyboardActions = remember(onContinue) { KeyboardActions(onDone = { onContinue() }) }
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.registration_nickname_title),
            color = Color(0xFF101828),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 36.sp,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.registration_nickname_subtitle),
            color = Color(0xFF667085),
            fontSize = 16.sp,
        )
        Spacer(Modifier.height(32.dp))
        // The field is controlled: every edit goes to onNicknameChanged, and it shows only the
        // nickname passed back in. The decorationBox is the shared rounded input container, with no
        // placeholder or border.
        BasicTextField(
            value = nickname,
            onValueChange = onNicknameChanged,
            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
            textStyle = TextStyle(color = Color(0xFF101828), fontSize = 18.sp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = keyboardActions,
            singleLine = true,
            decorationBox = ComposableSingletonsRegistrationNicknameStepKt.inputContainer,
        )
        // Hint and error are independent: if both are set, the hint appears above the error, each
        // in the same red style and each with its own 8dp gap.
        if (showHint) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.registration_nickname_hint),
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
            )
        }
        // Only null hides this line; any non-null value, even an empty one, still adds the spacer
        // and a Text.
        if (errorText != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = errorText,
                color = Color(0xFFD92D20),
                fontSize = 13.sp,
            )
        }
        // Takes all leftover height in the full-size column, pushing the button to the bottom of
        // the screen.
        Spacer(Modifier.weight(1f))
        RegistrationContinueButton(isLoading, onContinue)
    }
}
