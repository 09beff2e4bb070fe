/*
 * Renders the identity verification flow as a stateless Compose screen: it reads an
 * IdentityVerificationUiState and reports every user action through callbacks, keeping no state of
 * its own except scroll positions and one animation. The Scaffold body switches on state.content
 * and shows one of these: an empty loading area, a load error with retry, the three-step form, the
 * verified summary, a pulsing reviewing view, or a result layout shared by failure and success.
 * Two modal bottom sheets, the ID type picker and the Didit sheet, are drawn on top of the
 * Scaffold whenever their flags in the state are true, whatever content is showing. Busy flags
 * reach GradientButton, which turns a true value into a disabled button that shows a spinner.
 */
package com.obdavex.chat.feature.me.presentation.authentication.identity

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import app.me.wallet.IdentityDocumentType

/**
 * Palette shared by the composables below. Every colour is private to this file, so changing one
 * affects only these screens.
 */
private val textPrimary = Color(0xFF333333)
private val textSecondary = Color(0xFF666666)
private val textHint = Color(0xFF9CA3AF)
private val cardColor = Color(0xFFF1F1F1)
private val stepInactive = Color(0xFFF3F4F6)
private val stepActive = Color(0xFFFF8F42)
/**
 * errorColor has the same value as stepInactive, and in this file it is used only for the dividers
 * in VerifiedIdentity.
 */
private val errorColor = Color(0xFFF3F4F6)
private val verifiedBackground = Color(0xFFFCFCFC)
private val tagBackgroundColor = Color(0xFFE9F7EF)
private val linkColor = Color(0xFF27AE60)
/**
 * linearGradient with no start or end offsets runs from the top-left to the bottom-right of the
 * area it fills. In this file only GradientButton uses this brush.
 */
private val gradientBrush = Brush.linearGradient(colors = listOf(Color(0xFFFF5C85), Color(0xFFFF8063)))

/**
 * The opt-in is required because ModalBottomSheet is an experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IdentityVerificationScreen(
    state: IdentityVerificationUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetryLoad: () -> Unit,
    onOpenCountryPicker: () -> Unit,
    onOpenIdTypePicker: () -> Unit,
    onCloseIdTypePicker: () -> Unit,
    onSelectIdType: (IdentityDocumentType) -> Unit,
    onRealNameChanged: (String) -> Unit,
    onIdNumberChanged: (String) -> Unit,
    onNext: () -> Unit,
    onCloseDidit: () -> Unit,
    onContinueDidit: () -> Unit,
    onComplete: () -> Unit,
    onRetryVerification: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The back button is disabled while state.isBusy is true. The Scaffold's inner padding is
    // passed to every content branch, so each layout starts below the top bar.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.me_settings_realname_verify),
                onBackClick = onBack,
                backButtonEnabled = !state.isBusy
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
        containerColor = Color.White
    ) { padding ->
        when (val content = state.content) {
            // Loading draws only an empty box over the padded area, with no spinner or text. The
            // screen stays plain white until the content changes.
            IdentityContent.Loading -> Box(Modifier.fillMaxSize().padding(padding))
            is IdentityContent.LoadError -> IdentityLoadError(content.error, onRetryLoad, padding)
            // Form is the only content that shows the three-step form. Which step is drawn comes
            // from state.step, not from the content.
            IdentityContent.Form -> IdentityForm(
                state,
                padding,
                onOpenCountryPicker,
                onOpenIdTypePicker,
                onRealNameChanged,
                onIdNumberChanged,
                onNext
            )
            is IdentityContent.Verified -> VerifiedIdentity(content, padding)
            // Reviewing takes no callbacks, so nothing on it can be tapped. The Failure branch
            // below uses a generic reason when the message is null or blank: orEmpty turns null
            // into "", and ifBlank then replaces it.
            IdentityContent.Reviewing -> ReviewingIdentity(padding)
            is IdentityContent.Failure -> IdentityResult(
                icon = R.drawable.icon_real_name_failed_to_prove,
                title = stringResource(R.string.real_name_identity_inspection_warning),
                subtitle = content.message.orEmpty()
                    .ifBlank { stringResource(R.string.real_name_verification_failed_reason) },
                button = stringResource(R.string.resubmit),
                onClick = onRetryVerification,
                padding = padding
            )
            // Success uses the same layout as Failure, but its button calls onComplete instead of
            // onRetryVerification.
            IdentityContent.Success -> IdentityResult(
                icon = R.drawable.icon_real_name_has_been_authenticated,
                title = stringResource(R.string.real_name_warning),
                subtitle = stringResource(R.string.real_name_authentication_success_tip),
                button = stringResource(R.string.determine),
                onClick = onComplete,
                padding = padding
            )
        }
    }

    // The picker sheet is drawn in addition to the current content. It stays in the composition
    // while showIdTypePicker is true, so it goes away only when the state clears that flag; a
    // swipe or scrim tap calls onCloseIdTypePicker.
    if (state.showIdTypePicker) {
        ModalBottomSheet(onDismissRequest = onCloseIdTypePicker, containerColor = Color.White) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
            ) {
                Text(
                    text = stringResource(R.string.type_of_identification),
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    color = textPrimary,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Each active type becomes a full-width clickable row. The selected row is tinted
                // stepActive by comparing type.value with state.selectedIdType, so the match is by
                // value, not by label. A tap only calls onSelectIdType; closing the sheet is left
                // to the state.
                state.activeIdTypes.forEach { type ->
                    Text(
                        text = type.label,
                        color = if (type.value == state.selectedIdType) stepActive else textPrimary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(role = Role.Button) { onSelectIdType(type) }
                            .padding(horizontal = 20.dp, vertical = 16.dp),
                        fontSize = 16.sp
                    )
                }
            }
        }
    }

    // isWorking is passed straight to the sheet's GradientButton. While a request runs, that
    // button shows a spinner and ignores taps.
    if (state.showDiditSheet) {
        ModalBottomSheet(onDismissRequest = onCloseDidit, containerColor = Color.White) {
            DiditSheet(state.isWorking, onContinueDidit)
        }
    }
}

/**
 * Draws the step named by state.step inside a fixed frame: step indicator, title, subtitle, step
 * body, a privacy tip on the first two steps, and one action button. That button always calls
 * onNext, whatever the step, so the handler of onNext decides what happens next.
 */
@Composable
private fun IdentityForm(
    state: IdentityVerificationUiState,
    padding: PaddingValues,
    onOpenCountryPicker: () -> Unit,
    onOpenIdTypePicker: () -> Unit,
    onRealNameChanged: (String) -> Unit,
    onIdNumberChanged: (String) -> Unit,
    onNext: () -> Unit
) {
    // padding(padding) comes before verticalScroll, which keeps the scrolling area below the top
    // bar. The bottom padding comes after it, so it adds space at the end of the scrolled content
    // instead of shrinking the viewport.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        IdentitySteps(state.step)
        Text(
            text = when (state.step) {
                IdentityVerificationStep.DocumentSelection -> stringResource(R.string.user_information_request_permission)
                // The selected type's label is inserted into the format string. If the label is
                // blank, for example before any type is chosen, the default certificate type name
                // is used instead.
                IdentityVerificationStep.MainlandInformation ->
                    stringResource(
                        R.string.fill_in_your_real_name_and_ID_number,
                        state.selectedIdTypeLabel.ifBlank { stringResource(R.string.default_certificate_type) }
                    )
                IdentityVerificationStep.FaceVerification ->
                    stringResource(R.string.identity_stand_Facial_authentication_guide_title)
            },
            modifier = Modifier.padding(start = 31.dp, top = 22.dp, end = 31.dp),
            color = textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 36.sp
        )
        // The title and subtitle whens are expressions, so they must cover every
        // IdentityVerificationStep value; a new step value needs new strings here.
        Text(
            text = when (state.step) {
                IdentityVerificationStep.DocumentSelection ->
                    stringResource(R.string.select_document_type_country_region)
                IdentityVerificationStep.MainlandInformation ->
                    stringResource(R.string.verification_in_progress_please_wait)
                IdentityVerificationStep.FaceVerification ->
                    stringResource(R.string.please_take_photo_according_to_following_rules)
            },
            modifier = Modifier.padding(start = 26.dp, top = 11.dp, end = 26.dp),
            color = textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp
        )
        // Only one step body is composed at a time. Moving from the information step back to
        // selection removes the text fields, but their values live in the state, so nothing typed
        // is lost.
        when (state.step) {
            IdentityVerificationStep.DocumentSelection -> SelectionForm(
                state = state,
                onOpenCountryPicker = onOpenCountryPicker,
                onOpenIdTypePicker = onOpenIdTypePicker
            )
            IdentityVerificationStep.MainlandInformation -> MainlandInformationForm(
                state = state,
                onRealNameChanged = onRealNameChanged,
                onIdNumberChanged = onIdNumberChanged
            )
            IdentityVerificationStep.FaceVerification -> FaceVerificationGuide()
        }
        // The face step drops the privacy tip, so its button sits directly under the guide.
        if (state.step != IdentityVerificationStep.FaceVerification) {
            PrivacyTip()
        }
        // On the face step the label changes to the start text. Passing isWorking only blocks taps
        // while a request runs; nothing here disables the button for empty name or ID fields.
        GradientButton(
            text = if (state.step == IdentityVerificationStep.FaceVerification) {
                stringResource(R.string.register_start)
            } else {
                stringResource(R.string.next_step)
            },
            enabled = state.isWorking,
            onClick = onNext,
            modifier = Modifier.padding(start = 27.5.dp, top = 23.dp, end = 27.5.dp)
        )
    }
}

@Composable
private fun IdentityLoadError(
    error: LoadErrorType,
    onRetry: () -> Unit,
    padding: PaddingValues
) {
    // Maps each error to a message. Server uses its own message only when it is non-null and not
    // blank. For example, Server(message = "  ") fails takeIf and shows the same unknown-exception
    // text as Unknown.
    val msg = when (error) {
        LoadErrorType.Network -> stringResource(R.string.network_anomaly)
        LoadErrorType.Timeout -> stringResource(R.string.network_timeout)
        is LoadErrorType.Server -> error.message?.takeIf { it.isNotBlank() } ?: stringResource(R.string.unknown_exception)
        LoadErrorType.InvalidResponse -> stringResource(R.string.response_data_exception)
        LoadErrorType.Unknown -> stringResource(R.string.unknown_exception)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = msg,
            color = textSecondary,
            textAlign = TextAlign.Center
        )
        // The retry button uses a solid stepActive brush instead of the gradient and is never
        // disabled, so each tap calls onRetry again.
        AppButton(
            onClick = onRetry,
            modifier = Modifier.padding(top = 20.dp),
            brush = SolidColor(stepActive),
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp)
        ) {
            Text(stringResource(R.string.retry), color = Color.White)
        }
    }
}

/**
 * Shared by Failure and Success, which differ only in the arguments they pass. icon is a drawable
 * resource id that is passed to painterResource.
 */
@Composable
private fun IdentityResult(
    icon: Int,
    title: String,
    subtitle: String,
    button: String,
    onClick: () -> Unit,
    padding: PaddingValues
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 24.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(icon), null, modifier = Modifier.size(180.dp))
        Text(
            text = title,
            color = textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 21.dp)
        )
        Text(
            text = subtitle,
            color = textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            modifier = Modifier.padding(top = 12.dp)
        )
        // With GradientButton's inverted flag, enabled = false means this button is always
        // tappable and always shows its text, never the spinner.
        GradientButton(
            text = button,
            enabled = false,
            onClick = onClick,
            modifier = Modifier.padding(top = 20.dp)
        )
    }
}

/**
 * Draws three numbered circles joined by two bars. A circle is active when its index equals
 * step.ordinal, and a bar is coloured once the step is past the circle on its left. With ordinal
 * 1, circle 2 is active, the first bar is orange (1 > 0), the second is grey (1 > 1 is false), and
 * circle 1 is grey again. This layout depends on the enum declaring its three values in flow
 * order.
 */
@Composable
private fun IdentitySteps(step: IdentityVerificationStep) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 39.dp, top = 11.dp, end = 39.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(3) { index ->
            StepCircle(index + 1, step.ordinal == index)
            // index < 2 draws a connector after the first and second circles only. weight(1f)
            // gives both bars equal shares of the width the circles leave.
            if (index < 2) {
                Box(
                    Modifier
                        .weight(1f)
                        .height(2.dp)
                        .background(if (step.ordinal > index) stepActive else stepInactive)
                )
            }
        }
    }
}

@Composable
private fun StepCircle(number: Int, active: Boolean) {
    // Fixed 32 dp circle. Its colour and the number's colour both come from active, so an active
    // circle shows a white number on orange.
    Box(
        modifier = Modifier
            .size(32.dp)
            .background(if (active) stepActive else stepInactive, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = number.toString(),
            color = if (active) Color.White else textHint,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Both rows only display values; each change goes through its callback. A blank countryName or
 * selectedIdTypeLabel shows an empty value box with just the arrow, because no placeholder is
 * provided.
 */
@Composable
private fun SelectionForm(
    state: IdentityVerificationUiState,
    onOpenCountryPicker: () -> Unit,
    onOpenIdTypePicker: () -> Unit
) {
    FormCard {
        SelectionRow(
            title = stringResource(R.string.country_or_region),
            value = state.countryName,
            onClick = onOpenCountryPicker
        )
        SelectionRow(
            title = stringResource(R.string.type_of_identification),
            value = state.selectedIdTypeLabel,
            onClick = onOpenIdTypePicker
        )
    }
}

/**
 * Both fields are fully controlled. Each keystroke goes to its callback, and the field shows the
 * state's value on the next recomposition. If a handler drops or rewrites the text, the field
 * shows what the state holds.
 */
@Composable
private fun MainlandInformationForm(
    state: IdentityVerificationUiState,
    onRealNameChanged: (String) -> Unit,
    onIdNumberChanged: (String) -> Unit
) {
    FormCard {
        IdentityTextField(
            label = stringResource(R.string.enter_your_real_name),
            value = state.realName,
            hint = stringResource(R.string.please_enter_your_real_name_hint),
            onValueChange = onRealNameChanged
        )
        IdentityTextField(
            label = stringResource(R.string.certificate_number),
            value = state.idNumber,
            hint = stringResource(R.string.please_enter_your_identity_card_number),
            onValueChange = onIdNumberChanged
        )
    }
}

/**
 * Static guide with no state or callbacks. The button that starts face capture belongs to
 * IdentityForm.
 */
@Composable
private fun FaceVerificationGuide() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.icon_face), null, modifier = Modifier.size(110.dp))
        Text(
            text = stringResource(R.string.id_mat_front_facing),
            color = textSecondary,
            fontSize = 14.sp,
            modifier = Modifier.padding(top = 12.dp)
        )
        // SpaceEvenly gives the three tips equal gaps, including the gaps at both edges.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            FaceTip(R.drawable.icon_camera, R.string.log_in_to_allow_camera_permissions)
            FaceTip(R.drawable.icon_face_clear, R.string.use_well_lit_environment)
            FaceTip(R.drawable.icon_face_full, R.string.please_keep_face_within_borders)
        }
    }
}

/**
 * icon and text are resource ids, a drawable and a string, that are resolved here.
 */
@Composable
private fun FaceTip(icon: Int, text: Int) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(icon), null, modifier = Modifier.size(32.dp))
        Text(text = stringResource(text), modifier = Modifier.padding(top = 6.dp), fontSize = 12.sp)
    }
}

@Composable
private fun ReviewingIdentity(padding: PaddingValues) {
    // The scale runs from 1 to 1.3 over 1000 ms and then back, because of RepeatMode.Reverse, so
    // one full pulse takes 2 s. The transition starts again from 1 each time this composable
    // enters the composition.
    val scale by rememberInfiniteTransition(label = "identity-reviewing").animateFloat(
        initialValue = 1f,
        targetValue = 1.3f,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
        label = "identity-reviewing-scale"
    )
    Column(
        Modifier
            .fillMaxSize()
            .padding(padding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The scale modifier enlarges drawing without changing layout size. The 53 dp ring reaches
        // about 69 dp at 1.3 (53 × 1.3 = 68.9), so it stays inside the 120 dp disc.
        Box(
            Modifier
                .padding(top = 16.dp)
                .size(120.dp)
                .background(Color(0xFFFFE8E6), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // Pulsing ring while the submission is under review
            Box(
                Modifier
                    .size(53.dp)
                    .scale(scale)
                    .border(4.dp, stepActive, CircleShape)
            )
        }
        Text(
            text = stringResource(R.string.uploading_data_please_wait),
            color = textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 28.dp)
        )
        Text(
            text = stringResource(R.string.identity_under_review_tip),
            color = textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            modifier = Modifier.padding(horizontal = 42.dp, vertical = 8.dp)
        )
    }
}

/**
 * Shows the Verified fields as given. The ID number is displayed exactly as maskedIdNumber
 * arrives, with no masking done here.
 */
@Composable
private fun VerifiedIdentity(
    state: IdentityContent.Verified,
    padding: PaddingValues
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.real_name_verified),
            color = textPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 26.dp)
        )
        Text(
            text = stringResource(R.string.real_name_verified_tip),
            color = textSecondary,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            modifier = Modifier.padding(horizontal = 28.dp, vertical = 12.dp)
        )
        // shadow comes before clip and uses clip = false, so the shadow is drawn outside the
        // rounded shape. The following clip then confines only the background. The outer 16 dp
        // padding leaves room for the shadow.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp)
                .shadow(2.dp, RoundedCornerShape(12.dp), clip = false)
                .clip(RoundedCornerShape(12.dp))
                .background(verifiedBackground)
                .padding(20.dp)
        ) {
            // Only the name row carries the verified tag. Unlike country and ID type, the name has
            // no fallback text when it is blank.
            VerifiedRow(
                label = stringResource(R.string.real_name),
                value = state.name,
                highlight = true
            )
            // The four rows are separated by three dividers.
            HorizontalDivider(color = errorColor)
            VerifiedRow(
                label = stringResource(R.string.country_or_region),
                value = state.country.ifBlank { stringResource(R.string.country_region_not_set) }
            )
            HorizontalDivider(color = errorColor)
            VerifiedRow(
                label = stringResource(R.string.type_of_identification),
                value = state.idType.ifBlank { stringResource(R.string.certificate_type_not_set) }
            )
            HorizontalDivider(color = errorColor)
            VerifiedRow(
                label = stringResource(R.string.certificate_number),
                value = state.maskedIdNumber
            )
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 36.dp, end = 24.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painterResource(R.drawable.icon_confidential_disclosure), null, modifier = Modifier.size(20.dp))
            Text(
                text = stringResource(R.string.real_name_protect_information_security),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .weight(1f),
                color = textHint,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 21.sp
            )
        }
    }
}

@Composable
private fun VerifiedRow(
    label: String,
    value: String,
    highlight: Boolean = false
) {
    // The label takes weight 1, which pushes the value and the optional tag against the right
    // edge. The value itself is unweighted, so a long value narrows the label.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, modifier = Modifier.weight(1f), color = textSecondary, fontSize = 14.sp)
        Text(value, color = textPrimary, fontSize = 14.sp)
        if (highlight) {
            Text(
                text = stringResource(R.string.verified_tag),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .background(tagBackgroundColor, RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = linkColor,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * fillMaxWidth is appended after the caller's modifier. The caller's padding is applied first and
 * narrows the full-width button.
 */
@Composable
private fun GradientButton(
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // "enabled" here means a request is running: the button is disabled and shows a spinner
    AppButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = !enabled,
        brush = gradientBrush,
        contentPadding = PaddingValues(vertical = 12.5.dp)
    ) {
        // While enabled is true, the spinner replaces the label completely, so the text is not
        // shown during work.
        if (enabled) {
            CircularProgressIndicator(
                modifier = Modifier.size(27.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = text,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
private fun PrivacyTip() {
    // Alignment.Top keeps the icon beside the first line when the tip wraps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 23.5.dp, top = 16.dp, end = 23.5.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(R.drawable.icon_confidential_disclosure),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
        Text(
            stringResource(R.string.real_name_protect_information_security),
            modifier = Modifier.weight(1f),
            fontSize = 12.sp,
            color = textHint,
            lineHeight = 21.sp
        )
    }
}

@Composable
private fun FormCard(content: @Composable ColumnScope.() -> Unit) {
    // The caller's content runs in this Column's scope, so its children are stacked with 12 dp
    // gaps. clip comes before background, so the grey card has rounded corners.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 16.dp, end = 24.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(cardColor)
            .padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        content()
    }
}

@Composable
private fun SelectionRow(
    title: String,
    value: String,
    onClick: () -> Unit
) {
    // The fixed 120 dp title width makes the value boxes of both rows start at the same x
    // position.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.width(120.dp),
            fontSize = 14.sp,
            color = textPrimary,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        )
        // clickable comes after clip, so its ripple keeps the rounded corners. It also comes
        // before the inner padding, so the whole box, padding included, is tappable.
        Row(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .clickable(role = Role.Button, onClick = onClick)
                .padding(start = 12.dp, top = 10.dp, end = 5.dp, bottom = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(value, modifier = Modifier.weight(1f), color = textPrimary, fontSize = 14.sp)
            Image(painterResource(R.drawable.icon_arrow_big_right), null, modifier = Modifier.size(24.dp))
        }
    }
}

@Composable
private fun IdentityTextField(
    label: String,
    value: String,
    hint: String,
    onValueChange: (String) -> Unit
) {
    // The label's fixed 100 dp width lines up the two text fields. The field takes the rest of the
    // row through weight(1f).
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            modifier = Modifier.width(100.dp),
            color = textPrimary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            textStyle = TextStyle(
                color = textPrimary,
                fontSize = 14.sp
            ),
            singleLine = true,
            decorationBox = { inner ->
                Box {
                    // isBlank is used rather than isEmpty, so a value made only of spaces still
                    // shows the hint under them. inner() is drawn after the hint, so the typed
                    // text and cursor sit on top.
                    if (value.isBlank()) {
                        Text(hint, color = textHint, fontSize = 14.sp)
                    }
                    inner()
                }
            }
        )
    }
}

/**
 * enabled has the inverted meaning of GradientButton: true shows the spinner and blocks taps. The
 * only action here is onContinue; dismissal is handled by onCloseDidit where the sheet is opened.
 */
@Composable
private fun DiditSheet(
    enabled: Boolean,
    onContinue: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.me_didit_authentication_second),
            color = textPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(cardColor)
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ContentScale.Crop fills the 56 dp square and cuts off the image's edges when its
            // aspect ratio differs.
            Image(
                painterResource(R.drawable.icon_didit),
                null,
                modifier = Modifier.size(56.dp),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.me_didit_authentication_information_security),
                    color = textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = stringResource(R.string.me_didit_authentication_protect_your_security),
                    modifier = Modifier.padding(top = 4.dp),
                    color = textSecondary,
                    fontSize = 12.sp,
                    lineHeight = 18.sp
                )
            }
        }
        GradientButton(
            text = stringResource(R.string.me_didit_authentication_certificate_guide_watermark),
            enabled = enabled,
            onClick = onContinue,
            modifier = Modifier.padding(top = 28.dp)
        )
        Text(
            stringResource(R.string.me_didit_authentication_certificate_guide_verification_success),
            modifier = Modifier.padding(top = 14.dp, bottom = 20.dp),
            color = textHint,
            fontSize = 12.sp
        )
    }
}
