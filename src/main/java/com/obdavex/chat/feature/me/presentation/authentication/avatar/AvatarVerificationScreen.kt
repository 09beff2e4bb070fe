/*
 * Draws the avatar verification flow as a stateless Compose screen. AvatarVerificationScreen reads
 * an AvatarVerificationUiState and picks one body from state.content, while state.prompt
 * separately adds an alert dialog over whatever body is showing. Every user action leaves through
 * the callback parameters, so the only state kept here is remembered scroll positions and the
 * pulse animation. The private composables each draw one body: the guide with numbered benefits, a
 * pulsing submitting indicator, one result layout reused for success, rejection and failure, and a
 * load-error view with retry. The color values and gradient brush at the end are shared by all of
 * them.
 */
package com.obdavex.chat.feature.me.presentation.authentication.avatar

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Renders whatever state the caller passes on each recomposition and routes clicks to the matching
 * callback. The body and the dialog come from two separate when blocks, so a prompt can show over
 * any content, including the blank Loading box. MissingAvatar and AvatarMismatch both lead to
 * onOpenAvatarEdit, and so does the NeedsAvatar dialog.
 */
@Composable
fun AvatarVerificationScreen(
    state: AvatarVerificationUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetryLoad: () -> Unit,
    onStart: () -> Unit,
    onComplete: () -> Unit,
    onRetryVerification: () -> Unit,
    onOpenAvatarEdit: () -> Unit,
    onConfirmAlreadyVerified: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Scaffold's inner padding is passed to every body so content clears the top bar. The back
    // button is disabled while state.isInProgress is true; that flag is read only here, separately
    // from content.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.avatar_verification_title),
                onBackClick = onBack,
                backButtonEnabled = !state.isInProgress,
            )
        },
        snackbarHost = {
            AppSnackbarHost(hostState = snackbarHostState)
        },
        containerColor = Color.White,
    ) { padding ->
        when (val content = state.content) {
            AvatarContent.Loading -> {
                // Blank placeholder until the content is known
                Box(modifier = Modifier.fillMaxSize().padding(padding))
            }

            is AvatarContent.LoadError -> {
                AvatarVerificationLoadError(
                    error = content.error,
                    onRetryLoad = onRetryLoad,
                    padding = padding,
                )
            }

            // isStarting only drives the start button. The guide content stays visible while
            // the start request runs.
            AvatarContent.Guide -> {
                AvatarVerificationGuide(
                    isStarting = state.isStarting,
                    onStart = onStart,
                    padding = padding,
                )
            }

            AvatarContent.Submitting -> {
                AvatarVerificationSubmitting(padding = padding)
            }

            AvatarContent.Success -> {
                AvatarVerificationResult(
                    iconRes = R.drawable.avatar_verification_result,
                    title = stringResource(R.string.avatar_verification_success_title),
                    body = stringResource(R.string.avatar_verification_success_message),
                    buttonText = stringResource(R.string.avatar_verification_success_action),
                    onAction = onComplete,
                    padding = padding,
                )
            }

            is AvatarContent.MissingAvatar -> {
                // A server message wins only when it has non-whitespace text: null, "" and "   "
                // all fall back to the rejected string. ifBlank is inline, so the stringResource
                // call inside its lambda still runs in composable context.
                AvatarVerificationResult(
                    iconRes = R.drawable.avatar_verification_result,
                    title = stringResource(R.string.avatar_verification_rejected_title),
                    body = content.message.orEmpty().ifBlank { stringResource(R.string.avatar_verification_rejected_message) },
                    buttonText = stringResource(R.string.avatar_verification_rejected_action),
                    onAction = onOpenAvatarEdit,
                    padding = padding,
                )
            }

            // This case carries no message, so its body is always the fixed mismatch string. It
            // shares the rejected title with MissingAvatar and differs only in body and button
            // text.
            AvatarContent.AvatarMismatch -> {
                AvatarVerificationResult(
                    iconRes = R.drawable.avatar_verification_result,
                    title = stringResource(R.string.avatar_verification_rejected_title),
                    body = stringResource(R.string.avatar_verification_mismatch_message),
                    buttonText = stringResource(R.string.avatar_verification_mismatch_action),
                    onAction = onOpenAvatarEdit,
                    padding = padding,
                )
            }

            is AvatarContent.Failure -> {
                // Failure is the only result using the failed icon, and the only one whose button
                // retries verification instead of finishing or opening the avatar editor.
                AvatarVerificationResult(
                    iconRes = R.drawable.avatar_verification_failed,
                    title = stringResource(R.string.avatar_verification_failed_title),
                    body = content.message.orEmpty().ifBlank { stringResource(R.string.avatar_verification_failed_message) },
                    buttonText = stringResource(R.string.avatar_verification_failed_action),
                    onAction = onRetryVerification,
                    padding = padding,
                )
            }
        }
    }

    // Placed after the Scaffold, so the dialog draws over the body chosen above.
    when (val prompt = state.prompt) {
        is AvatarVerificationState.NeedsAvatar -> {
            // The empty onDismissRequest means no action runs on a dismiss request. The dialog
            // stays for as long as state.prompt is NeedsAvatar, and confirming calls
            // onOpenAvatarEdit.
            AppAlertDialog(
                onDismissRequest = {},
                title = { Text(text = stringResource(R.string.avatar_verification_dialog_title)) },
                onConfirm = onOpenAvatarEdit,
                confirmText = stringResource(R.string.avatar_verification_rejected_action),
                text = {
                    Text(
                        text = prompt.message.orEmpty().ifBlank { stringResource(R.string.avatar_verification_rejected_message) },
                    )
                },
            )
        }

        is AvatarVerificationState.AlreadyVerified -> {
            // Same layout as NeedsAvatar, but confirming calls onConfirmAlreadyVerified, and the
            // blank-message fallback is the already-verified string.
            AppAlertDialog(
                onDismissRequest = {},
                title = { Text(text = stringResource(R.string.avatar_verification_dialog_title)) },
                onConfirm = onConfirmAlreadyVerified,
                confirmText = stringResource(R.string.determine),
                text = {
                    Text(
                        text = prompt.message.orEmpty().ifBlank { stringResource(R.string.avatar_verification_already_verified_message) },
                    )
                },
            )
        }

        // No prompt means no dialog; only the body is shown.
        null -> Unit
    }
}

/**
 * While isStarting is true, only the start button changes. The rest of the guide stays on screen.
 */
@Composable
private fun AvatarVerificationGuide(
    isStarting: Boolean,
    onStart: () -> Unit,
    padding: PaddingValues,
) {
    // The Scaffold padding is applied before verticalScroll, so the viewport stays clear of the
    // top bar. The 24.dp bottom padding comes after it, so that space is part of the scrolled
    // content and shows below the button at the end of the scroll.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.avatar_verification_guide_title),
            modifier = Modifier.padding(start = 26.dp, top = 22.dp, end = 26.dp),
            color = GuideTitleColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp,
        )
        Text(
            text = stringResource(R.string.avatar_verification_guide_subtitle),
            modifier = Modifier.padding(start = 24.dp, top = 2.dp, end = 24.dp),
            color = GuideTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
        // Modifier order matters here. The shadow draws unclipped outside the 8.dp rounded shape,
        // clip then trims the background to that shape, the border is drawn on top, and the last
        // padding insets the rows inside the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 15.dp, top = 26.dp, end = 15.dp)
                .shadow(
                    elevation = 1.dp,
                    shape = RoundedCornerShape(8.dp),
                    clip = false,
                )
                .clip(RoundedCornerShape(8.dp))
                .background(color = Color.White)
                .border(
                    width = 1.dp,
                    color = GuideBorderColor,
                    shape = RoundedCornerShape(8.dp),
                )
                .padding(start = 22.dp, top = 21.dp, end = 22.dp, bottom = 23.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            Text(
                text = stringResource(R.string.avatar_verification_benefits_title),
                modifier = Modifier.fillMaxWidth(),
                color = GuideTitleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
            )
            // The numbers shown in the badges are passed in by hand, so they must be kept in step
            // with the order of the three benefit strings.
            AvatarBenefitRow(index = 1, text = stringResource(R.string.avatar_verification_benefit_1))
            AvatarBenefitRow(index = 2, text = stringResource(R.string.avatar_verification_benefit_2))
            AvatarBenefitRow(index = 3, text = stringResource(R.string.avatar_verification_benefit_3))
        }
        // A fixed 80.dp gap rather than a weight: inside verticalScroll the height is unbounded,
        // so the hint and button follow the card at this distance instead of being pushed to the
        // bottom.
        Spacer(modifier = Modifier.height(80.dp))
        Text(
            text = stringResource(R.string.avatar_verification_guide_hint),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = HintTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
        )
        // Disabling while isStarting blocks repeat taps that would call onStart again during the
        // running start request.
        AppButton(
            onClick = onStart,
            modifier = Modifier.fillMaxWidth().padding(start = 27.5.dp, top = 24.dp, end = 27.5.dp),
            enabled = !isStarting,
            brush = SolidColor(CardBorderColor),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        ) {
            // The 28.dp spinner matches the label's 28.sp line height numerically, so at font
            // scale 1 the button keeps roughly the same height when its content swaps.
            if (isStarting) {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    text = stringResource(R.string.avatar_verification_start),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 28.sp,
                )
            }
        }
    }
}

@Composable
private fun AvatarBenefitRow(
    index: Int,
    text: String,
) {
    // One badge row. The circle has a fixed 32.dp size, and the text takes the rest of the width.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .background(
                    color = BenefitBackgroundColor,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = index.toString(),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 20.sp,
            )
        }
        // weight(1f) gives the text the width left after the 32.dp badge and the 12.dp gap, so
        // long text wraps instead of pushing past the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = GuideTextColor,
            fontSize = 14.sp,
            lineHeight = 24.sp,
        )
    }
}

@Composable
private fun AvatarVerificationSubmitting(
    padding: PaddingValues,
) {
    val transition = rememberInfiniteTransition(label = "avatar-verification-reviewing")
    // Scales from 1 to 1.3 over 1000 ms, then reverses, so one full pulse takes 2000 ms. The
    // animation runs only while this body is in composition.
    val scale by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.3f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1000),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "avatar-verification-reviewing-scale",
    )

    Column(
        modifier = Modifier.fillMaxSize().padding(padding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .padding(top = 16.dp)
                .size(120.dp)
                .background(
                    color = SubmittingBackgroundColor,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            // scale acts at draw time and leaves layout alone. At its peak the 53.dp ring draws
            // about 68.9.dp wide with a 5.2.dp stroke, still inside the 120.dp circle.
            Box(
                modifier = Modifier
                    .size(53.dp)
                    .scale(scale)
                    .border(
                        width = 4.dp,
                        color = SubmittingBorderColor,
                        shape = CircleShape,
                    ),
            )
        }
        Text(
            text = stringResource(R.string.avatar_verification_submitting_title),
            modifier = Modifier.padding(start = 24.dp, top = 28.dp, end = 24.dp),
            color = ResultTitleColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 36.sp,
        )
        // The 83.dp side padding narrows the message. On a 360.dp-wide screen it leaves 194.dp for
        // text, so the message wraps into a narrow centered block.
        Text(
            text = stringResource(R.string.avatar_verification_submitting_message),
            modifier = Modifier.padding(start = 83.dp, top = 6.dp, end = 83.dp),
            color = ErrorTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
    }
}

@Composable
private fun AvatarVerificationResult(
    iconRes: Int,
    title: String,
    body: String,
    buttonText: String,
    onAction: () -> Unit,
    padding: PaddingValues,
) {
    // One layout for every outcome. Callers vary only the icon, the three strings and the action,
    // so changes here affect success, rejection and failure alike.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(start = 24.dp, top = 18.dp, end = 24.dp, bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // contentDescription is null, so accessibility services skip the image. The title and body
        // carry the meaning, and Crop fills the 180.dp square, trimming any overflow.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 18.dp)
                .size(180.dp),
            contentScale = ContentScale.Crop,
        )
        Text(
            text = title,
            modifier = Modifier.padding(top = 21.dp),
            color = ResultTitleColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 36.sp,
        )
        Text(
            text = body,
            modifier = Modifier.padding(top = 12.dp),
            color = ErrorTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
        )
        // This button is filled with the gradient brush, while the guide and load-error buttons
        // use a solid color.
        AppButton(
            onClick = onAction,
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
            brush = CardBorderStroke,
            contentPadding = PaddingValues(vertical = 12.dp),
        ) {
            Text(
                text = buttonText,
                color = Color.White,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp,
            )
        }
    }
}

@Composable
private fun AvatarVerificationLoadError(
    error: AvatarError,
    onRetryLoad: () -> Unit,
    padding: PaddingValues,
) {
    // Every AvatarError case maps to a localized message. Only Server can carry its own text, and
    // a null or blank one falls back to the unknown-error string, the same as Unknown.
    val message = when (error) {
        AvatarError.InvalidResponse -> stringResource(R.string.avatar_verification_load_error_invalid_response)
        AvatarError.Network -> stringResource(R.string.avatar_verification_load_error_network)
        AvatarError.Timeout -> stringResource(R.string.avatar_verification_load_error_timeout)
        is AvatarError.Server -> error.message.orEmpty().ifBlank {
            stringResource(R.string.avatar_verification_load_error_unknown)
        }

        AvatarError.Unknown -> stringResource(R.string.avatar_verification_load_error_unknown)
    }
    // Unlike the other bodies, this one does not scroll and centers its content vertically in the
    // space left by the Scaffold.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = message,
            color = ErrorTextColor,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
        )
        AppButton(
            onClick = onRetryLoad,
            modifier = Modifier.padding(top = 20.dp),
            brush = SolidColor(CardBorderColor),
            contentPadding = PaddingValues(horizontal = 32.dp, vertical = 12.dp),
        ) {
            // The label reuses the failed-verification action string.
            Text(
                text = stringResource(R.string.avatar_verification_failed_action),
            )
        }
    }
}

/**
 * Shared by all composables in this file; changing one value restyles every place that uses it.
 */
private val GuideTitleColor = Color(0xFF111827)
private val GuideTextColor = Color(0xFF374151)
private val ResultTitleColor = Color(0xFF333333)
private val ErrorTextColor = Color(0xFF666666)
private val HintTextColor = Color(0xFF808080)
private val GuideBorderColor = Color(0xFFF3F4F6)
private val BenefitBackgroundColor = Color(0xFFFFC669)
private val CardBorderColor = Color(0xFFEE9F1F)
private val SubmittingBackgroundColor = Color(0xFFFFE8E6)
private val SubmittingBorderColor = Color(0xFFFF7C29)
/**
 * With no start or end given, linearGradient runs from the top-left corner to the bottom-right of
 * whatever it fills, so the two colors blend diagonally across the button.
 */
private val CardBorderStroke = Brush.linearGradient(
    colors = listOf(
        Color(0xFFFF5C85),
        Color(0xFFFF8063),
    ),
)
