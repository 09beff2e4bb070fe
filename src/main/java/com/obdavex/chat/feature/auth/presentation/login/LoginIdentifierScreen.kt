/*
 * Renders a stateless Compose login step where the user types a phone number or email address,
 * continues, and may then pick a verification method from a bottom sheet. LoginIdentifierScreen
 * reads everything from LoginIdentifierUiState and reports each user action through a callback, so
 * nothing on screen changes until the caller supplies a new state. IdentifierField draws the input
 * row and adds a tappable country code only for phone logins. VerificationMethodSheet lists the
 * offered methods as VerificationMethodRow entries and enables its confirm button only once a
 * method is selected. The sheet appears whenever isMethodPickerVisible is true, and its dismiss
 * and confirm actions only call back, so the caller must clear that flag to hide it.
 */
package com.obdavex.chat.feature.auth.presentation.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.auth.model.LoginType
import com.obdavex.chat.feature.auth.model.VerifyMethod

/**
 * Draws the whole step from the given state and keeps no login data of its own; only scroll
 * position and field focus live in the composables. Each callback is a request to the caller, who
 * must answer by sending an updated LoginIdentifierUiState.
 */
@Composable
fun LoginIdentifierScreen(
    state: LoginIdentifierUiState,
    onBack: () -> Unit,
    onIdentifierChanged: (String) -> Unit,
    onSelectAreaCode: () -> Unit,
    onContinue: () -> Unit,
    onSelectVerificationMethod: (VerifyMethod) -> Unit,
    onDismissMethodPicker: () -> Unit,
    onConfirmVerificationMethod: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // innerPadding is applied before verticalScroll, so the scrollable area excludes the top bar
    // and the safe-drawing insets. The second padding, placed after the scroll, acts as content
    // padding that scrolls with the column.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            LoginIdentifierTopBar(onBack = onBack)
        },
        containerColor = Color.White,
        contentWindowInsets = WindowInsets.safeDrawing,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 35.dp)
                .testTag("login_identifier_page"),
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(56.dp))
            // Only LoginType.Phone gets the phone title; every other login type falls through to
            // the email title.
            Text(
                text = stringResource(
                    if (state.loginType == LoginType.Phone) {
                        R.string.login_page_phone_title_m
                    } else {
                        R.string.login_page_email_title_m
                    },
                ),
                fontSize = 26.sp,
                lineHeight = 32.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF101828),
            )
            Spacer(Modifier.height(32.dp))
            IdentifierField(
                state = state,
                onIdentifierChanged = onIdentifierChanged,
                onSelectAreaCode = onSelectAreaCode,
            )
            // The error line exists only while inputError is non-null. Any error other than
            // InvalidPhone shows the email message.
            state.inputError?.let { inputError ->
                Spacer(Modifier.height(8.dp))
                Text(
                    text = stringResource(
                        if (inputError == LoginInputError.InvalidPhone) {
                            R.string.login_page_phone_invalid_m
                        } else {
                            R.string.login_page_email_invalid_m
                        },
                    ),
                    fontSize = 13.sp,
                    color = Color(0xFFD92D20),
                )
            }
            Spacer(Modifier.height(20.dp))
            // The button is disabled while isSubmitting is true, so onContinue cannot fire again
            // until the caller clears that flag.
            AppButton(
                onClick = onContinue,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .testTag("login_continue"),
                enabled = !state.isSubmitting,
                brush = SolidColor(Color(0xFFFF5C85)),
                shape = CircleShape,
            ) {
                // While submitting, the label swaps to a small white spinner and the loading text,
                // keeping the same 56dp button height.
                if (state.isSubmitting) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Color.White,
                        strokeWidth = 2.dp,
                    )
                    Spacer(Modifier.size(8.dp))
                    Text(
                        text = stringResource(R.string.login_page_button_loading_m),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                    )
                } else {
                    Text(
                        text = stringResource(R.string.login_page_button_m),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White,
                    )
                }
            }
            // An Api error shows the message carried in the error as-is, while Generic falls back
            // to a localized string. Because this when is an expression with no else branch, every
            // LoginError case must be listed for it to compile.
            state.submitError?.let { submitError ->
                Spacer(Modifier.height(8.dp))
                val message = when (submitError) {
                    is LoginError.Api -> submitError.message
                    LoginError.Generic -> stringResource(R.string.login_page_send_failed_m)
                }
                Text(
                    text = message,
                    fontSize = 13.sp,
                    color = Color(0xFFD92D20),
                )
            }
        }
    }
    // The sheet sits outside the Scaffold, so it overlays the whole screen. Its visibility depends
    // on the state flag alone.
    if (state.isMethodPickerVisible) {
        VerificationMethodSheet(
            methods = state.verificationMethods,
            selected = state.selectedMethod,
            onSelect = onSelectVerificationMethod,
            onDismiss = onDismissMethodPicker,
            onConfirm = onConfirmVerificationMethod,
        )
    }
}

@Composable
private fun LoginIdentifierTopBar(onBack: () -> Unit) {
    // The bar has an empty title and serves only as the back button.
    AppTopBar(title = "", onBackClick = onBack)
}

@Composable
private fun IdentifierField(
    state: LoginIdentifierUiState,
    onIdentifierChanged: (String) -> Unit,
    onSelectAreaCode: () -> Unit,
) {
    // remember keeps one FocusRequester across recompositions, which focusRequester below needs so
    // that the request reaches the attached field.
    val focusRequester = remember { FocusRequester() }
    // Focus the empty field once when it first appears.
    LaunchedEffect(Unit) {
        // With the Unit key, this lambda runs only on the first composition and sees that
        // composition's state. A prefilled identifier, or one cleared later, never triggers focus.
        if (state.identifier.isEmpty() && !state.isSubmitting) {
            focusRequester.requestFocus()
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color(0xFFF6F7F9), CircleShape)
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // For phone logins, the country code text is a tap target for onSelectAreaCode. The Box
        // after it is a 1dp by 22dp divider between the code and the input.
        if (state.loginType == LoginType.Phone) {
            Text(
                text = state.countryCode,
                modifier = Modifier.clickable(onClick = onSelectAreaCode),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF101828),
            )
            Box(
                Modifier
                    .padding(horizontal = 14.dp)
                    .size(width = 1.dp, height = 22.dp)
                    .background(Color(0xFFE5E7EB)),
            )
        }
        // The field is fully controlled: each keystroke goes to onIdentifierChanged, and the text
        // shows only the state.identifier the caller passes back. It becomes read-only while
        // submitting, so edits stop without losing focus.
        BasicTextField(
            value = state.identifier,
            onValueChange = onIdentifierChanged,
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .testTag("login_identifier"),
            singleLine = true,
            readOnly = state.isSubmitting,
            textStyle = TextStyle(
                color = Color(0xFF101828),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = if (state.loginType == LoginType.Phone) KeyboardType.Phone else KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
            decorationBox = { inner ->
                Box(contentAlignment = Alignment.CenterStart) {
                    // The placeholder is drawn in the same Box before inner(), so the cursor and
                    // typed text sit over it. It disappears as soon as identifier is non-empty.
                    if (state.identifier.isEmpty()) {
                        Text(
                            text = stringResource(
                                if (state.loginType == LoginType.Phone) {
                                    R.string.login_page_input_placeholder_m
                                } else {
                                    R.string.login_page_email_placeholder_m
                                },
                            ),
                            fontSize = 15.sp,
                            color = Color(0xFF98A2B3),
                        )
                    }
                    inner()
                }
            },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun VerificationMethodSheet(
    methods: List<VerifyMethod>,
    selected: VerifyMethod?,
    onSelect: (VerifyMethod) -> Unit,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // With dragHandle set to null, no handle is drawn. A swipe down or a tap on the scrim calls
    // onDismissRequest, which only forwards to onDismiss. The sheet stays until the caller hides
    // it.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        containerColor = Color.White,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        dragHandle = null,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 14.dp, bottom = 20.dp),
        ) {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(
                    text = stringResource(R.string.login_page_verify_method_title_m),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF333333),
                )
                // The close icon reuses onDismiss, so closing it and dismissing the sheet are the
                // same request.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            Spacer(Modifier.height(34.dp))
            // Each row is marked selected by equality with selected; for example, if selected is
            // Voice, only the Voice row gets the orange border and checked box. onSelect passes
            // that row's method to the caller, who decides the new selection.
            methods.forEach { method ->
                VerificationMethodRow(
                    method = method,
                    selected = method == selected,
                    onClick = { onSelect(method) },
                )
                Spacer(Modifier.height(8.dp))
            }
            Spacer(Modifier.height(26.dp))
            // Confirm stays disabled while selected is null. It reuses the continue label and only
            // calls onConfirm.
            AppButton(
                onClick = onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                enabled = selected != null,
                brush = SolidColor(Color(0xFFEE9F1F)),
                shape = CircleShape,
            ) {
                Text(stringResource(R.string.login_page_button_m), fontSize = 16.sp)
            }
        }
    }
}

@Composable
private fun VerificationMethodRow(
    method: VerifyMethod,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selection shows through the border colour and the checkbox image alone; the row's size stays
    // the same.
    val borderColor = if (selected) Color(0xFFFF7C29) else Color(0xFFF3F4F6)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 17.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only Sms uses ic_sms, while every other method uses ic_email. The label colour below
        // follows the same split, orange for Sms and blue for the rest.
        Image(
            painter = painterResource(
                if (method == VerifyMethod.Sms) R.drawable.ic_sms else R.drawable.ic_email,
            ),
            contentDescription = null,
            modifier = Modifier.size(32.dp),
        )
        Spacer(Modifier.size(12.dp))
        // weight(1f) lets the label take the leftover width, which pushes the checkbox to the
        // row's end.
        Text(
            text = stringResource(getVerifyMethodLabelRes(method)),
            modifier = Modifier.weight(1f),
            color = if (method == VerifyMethod.Sms) Color(0xFFFF7C29) else Color(0xFF3B82F6),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
        Image(
            painter = painterResource(
                if (selected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked,
            ),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
    }
}

/**
 * Maps each verification method to the string resource for its row label. Because this when is an
 * expression with no else branch, each VerifyMethod value must have a branch, so adding a method
 * means adding its label here.
 */
private fun getVerifyMethodLabelRes(method: VerifyMethod): Int {
    return when (method) {
        VerifyMethod.Sms -> R.string.login_page_sms_method_button_m
        VerifyMethod.Voice -> R.string.login_page_voice_method_button_m
        VerifyMethod.MissedCall -> R.string.login_page_missed_call_method_button_m
        VerifyMethod.WhatsApp -> R.string.login_page_whatsapp_method_button_m
    }
}
