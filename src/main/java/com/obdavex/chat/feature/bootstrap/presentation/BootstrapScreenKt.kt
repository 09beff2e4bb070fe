/*
 * Draws the startup splash: a black backdrop with a bottom-anchored background image, a logo and
 * animated brand block, and either a status row or a privacy-consent dialog, chosen from one
 * BootstrapUiState. The public BootstrapScreen only reads state and forwards user actions through
 * its callbacks, so all progress and decisions live with the caller. BootstrapBrandBlock holds the
 * logo and BootstrapBrand, whose hearts drift down once after a short delay.
 * bootstrapErrorMessageRes maps each BootstrapError to the text that BootstrapStatus shows.
 */
package com.obdavex.chat.feature.bootstrap.presentation

import androidx.annotation.StringRes
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import kotlinx.coroutines.delay

/**
 * Length of the single downward drift of the hearts, shared by all three through one tween spec.
 */
private const val HEART_DURATION_MS = 2_000

/**
 * Stateless entry point; windowInsets defaults to safeDrawing so the brand and status stay clear
 * of system bars and cutouts while the background still fills the whole screen.
 */
@Composable
fun BootstrapScreen(
    state: BootstrapUiState,
    onRetry: () -> Unit,
    onAcceptPrivacy: () -> Unit,
    onDeclinePrivacy: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    modifier: Modifier = Modifier,
    windowInsets: WindowInsets = WindowInsets.safeDrawing,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag("bootstrap_splash"),
    ) {
        // The image is cropped to fill and pinned to the bottom centre, so on tall or wide screens
        // its top or sides are cut off first.
        Image(
            painter = painterResource(R.drawable.bootstrap_background),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .testTag("bootstrap_background"),
            alignment = Alignment.BottomCenter,
            contentScale = ContentScale.Crop,
        )

        // Insets and side padding go on this column, not on the Box, so the background image above
        // is not inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(windowInsets)
                .padding(horizontal = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weights 0.3 and 0.7 split the free height, so the brand block sits about three
            // tenths of the way down the free space rather than centred.
            Spacer(modifier = Modifier.weight(0.3f))
            BootstrapBrandBlock(
                modifier = Modifier.testTag("bootstrap_brand"),
            )
            Spacer(modifier = Modifier.weight(0.7f))
        }

        // The status row and the privacy dialog never show together. Both branches test
        // isPrivacyAgreementVisible.
        if (!state.isPrivacyAgreementVisible) {
            // Aligned to the bottom with its own inset padding, it overlays the brand column
            // instead of taking space from it.
            BootstrapStatus(
                state = state,
                onRetry = onRetry,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .windowInsetsPadding(windowInsets)
                    .padding(horizontal = 32.dp, vertical = 32.dp),
            )
        }
    }

    // Placed outside the Box; the dialog opens in its own window, so its place in the layout does
    // not matter.
    if (state.isPrivacyAgreementVisible) {
        // acceptEnabled receives isSavingPrivacyAcceptance, so inside the dialog true means a save
        // is running: both buttons and the links go inactive and the confirm button shows loading.
        PrivacyAgreementDialog(
            acceptEnabled = state.isSavingPrivacyAcceptance,
            showError = state.privacyAcceptanceError,
            onAccept = onAcceptPrivacy,
            onDecline = onDeclinePrivacy,
            onOpenUserAgreement = onOpenUserAgreement,
            onOpenPrivacyPolicy = onOpenPrivacyPolicy,
        )
    }
}

private @Composable
/**
 * Shows nothing when the state is neither resolving nor failed. In both shown cases the retry
 * button is present, so retry can be pressed while still waiting.
 */
fun BootstrapStatus(
    state: BootstrapUiState,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // isResolving is checked first, so a state that is resolving and still holds an old error
    // shows the waiting text, not the error.
    val hintText: String? =
        when {
            state.isResolving -> stringResource(R.string.bootstrap_waiting)
            state.error != null -> stringResource(bootstrapErrorMessageRes(state.error))
            else -> null
        }

    // The test tag follows the same order: resolving gives bootstrap_waiting, otherwise the row
    // exists only because error is non-null.
    if (hintText != null) {
        Column(
            modifier = modifier.testTag(if (state.isResolving) "bootstrap_waiting" else "bootstrap_error"),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = hintText,
                color = Color.White,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            AppButton(
                onClick = onRetry,
                modifier = Modifier.testTag("bootstrap_retry"),
                contentPadding = PaddingValues(horizontal = 28.dp, vertical = 10.dp),
            ) {
                Text(stringResource(R.string.retry))
            }
        }
    }
}

@Composable
private fun PrivacyAgreementDialog(
    acceptEnabled: Boolean,
    showError: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
) {
    val userAgreement = stringResource(R.string.privacy_user_agreement)
    val privacyPolicy = stringResource(R.string.privacy_policy)
    // The two link labels are inserted into the message as arguments, and the same strings are
    // then found again below to place the links.
    val message = stringResource(R.string.privacy_agreement_message, userAgreement, privacyPolicy)

    val primaryColor = MaterialTheme.colorScheme.primary
    // Links are dimmed while the acceptance is in progress
    val linkColor = if (acceptEnabled) primaryColor.copy(alpha = 0.38f) else primaryColor

    // Each link covers the first occurrence of its label in the formatted message. If a
    // translation does not contain the label exactly, indexOf returns -1 and that link is not
    // added. The end index is exclusive: a label of 14 characters found at 20 covers 20 to 34.
    val agreementText = buildAnnotatedString {
        append(message)
        message.indexOf(userAgreement).takeIf { it >= 0 }?.let { start ->
            addLink(
                LinkAnnotation.Clickable(
                    "privacy-user-agreement",
                    TextLinkStyles(style = SpanStyle(color = linkColor)),
                    LinkInteractionListener {
                        // The click is ignored while a save is running, matching the dimmed colour
                        // above.
                        if (!acceptEnabled) {
                            onOpenUserAgreement()
                        }
                    },
                ),
                start,
                start + userAgreement.length,
            )
        }
        // Searched separately from the first link, so the order of the two labels in the message
        // does not matter.
        message.indexOf(privacyPolicy).takeIf { it >= 0 }?.let { start ->
            addLink(
                LinkAnnotation.Clickable(
                    "privacy-policy",
                    TextLinkStyles(style = SpanStyle(color = linkColor)),
                    LinkInteractionListener {
                        if (!acceptEnabled) {
                            onOpenPrivacyPolicy()
                        }
                    },
                ),
                start,
                start + privacyPolicy.length,
            )
        }
    }

    // With an empty onDismissRequest and back press and outside clicks turned off, the dialog can
    // only be left through its two buttons.
    AppAlertDialog(
        onDismissRequest = {},
        confirmText = stringResource(R.string.privacy_accept),
        onConfirm = onAccept,
        modifier = Modifier.testTag("privacy_agreement_dialog"),
        title = { Text(stringResource(R.string.privacy_user_agreement)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    text = agreementText,
                    modifier = Modifier.testTag("privacy_agreement_body"),
                    style = MaterialTheme.typography.bodyLarge,
                )

                // Shown below the body while the state reports a failed save, so the user can
                // press accept again once the save has ended.
                if (showError) {
                    Text(
                        text = stringResource(R.string.privacy_acceptance_error),
                        modifier = Modifier.testTag("privacy_acceptance_error"),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        dismissText = stringResource(R.string.privacy_decline),
        onDismiss = onDecline,
        confirmEnabled = !acceptEnabled,
        dismissEnabled = !acceptEnabled,
        confirmLoading = acceptEnabled,
        confirmButtonModifier = Modifier.testTag("privacy_accept"),
        dismissButtonModifier = Modifier.testTag("privacy_decline"),
        dismissOnBackPress = false,
        dismissOnClickOutside = false,
    )
}

/**
 * The when has no else branch, so adding a new BootstrapError case without a string here fails to
 * compile.
 */
@StringRes
private fun bootstrapErrorMessageRes(error: BootstrapError): Int =
    when (error) {
        BootstrapError.Timeout -> R.string.bootstrap_error_timeout
        BootstrapError.Server -> R.string.bootstrap_error_server
        BootstrapError.InvalidResponse -> R.string.bootstrap_error_invalid_response
        BootstrapError.Unknown -> R.string.bootstrap_error_unknown
    }

/**
 * Title and slogan with three heart images placed around the centre of the Box. The hearts are
 * offset from that centre and drawn after the text, so they paint over it where they overlap.
 */
@Composable
private fun BootstrapBrand() {
    // remember keeps the flag across recompositions; if the block leaves composition and comes
    // back, it starts at false and the drift runs again.
    var isVisible by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once per entry into composition: after 200 ms it flips the flag,
    // and each animateDpAsState then moves toward its new target.
    LaunchedEffect(Unit) {
        delay(200)
        isVisible = true
    }

    // The easing is ease-out shaped: fast at first, settling at the end. The same spec gives all
    // three hearts the same start and duration.
    val heartbeatSpec: FiniteAnimationSpec<Dp> =
        tween(
            durationMillis = HEART_DURATION_MS,
            delayMillis = 0,
            easing = CubicBezierEasing(0f, 0f, 0.58f, 1f),
        )

    // Moves the first heart down from 0 to 20 dp. The second goes from 5 to 30 dp, a 25 dp drop,
    // and the third from 1.5 to 25 dp, a 23.5 dp drop, so they end out of line.
    val firstHeartY by animateDpAsState(
        targetValue = if (isVisible) 20.dp else 0.dp,
        label = "firstHeartY",
        animationSpec = heartbeatSpec,
    )
    val secondHeartY by animateDpAsState(
        targetValue = if (isVisible) 30.dp else 5.dp,
        label = "secondHeartY",
        animationSpec = heartbeatSpec,
    )
    val thirdHeartY by animateDpAsState(
        targetValue = if (isVisible) 25.dp else 1.5.dp,
        label = "thirdHeartY",
        animationSpec = heartbeatSpec,
    )

    Box(contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                text = stringResource(R.string.brand_title),
                modifier = Modifier.padding(top = 10.dp, bottom = 5.dp),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.brand_slogan),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 19.sp,
                textAlign = TextAlign.Center,
                lineHeight = 23.sp,
            )
        }
        // The offset is given as a lambda, so the animated Y value is read while placing the
        // image, not while composing it. Horizontal offsets of -100, -40 and 20 dp from centre
        // spread the three hearts left to right.
        Image(
            painter = painterResource(R.drawable.bootstrap_heart_primary),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .offset { IntOffset((-100).dp.roundToPx(), firstHeartY.roundToPx()) }
                    .height(10.dp)
                    .aspectRatio(1.2f)
                    .rotate(-50f),
        )
        // Height 15 dp at ratio 1.375 makes this heart about 20.6 dp wide, against 12 dp for the
        // first (10 × 1.2) and 18 dp for the third (15 × 1.2).
        Image(
            painter = painterResource(R.drawable.bootstrap_heart_secondary),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .offset { IntOffset((-40).dp.roundToPx(), secondHeartY.roundToPx()) }
                    .height(15.dp)
                    .aspectRatio(1.375f),
        )
        Image(
            painter = painterResource(R.drawable.bootstrap_heart_primary),
            contentDescription = null,
            modifier =
                Modifier
                    .align(Alignment.Center)
                    .offset { IntOffset(20.dp.roundToPx(), thirdHeartY.roundToPx()) }
                    .height(15.dp)
                    .aspectRatio(1.2f),
        )
    }
}

/**
 * Stacks the 96 dp logo above the animated brand, centred; the caller's modifier, including its
 * test tag, goes on this outer column.
 */
@Composable
private fun BootstrapBrandBlock(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(R.drawable.bootstrap_logo),
            contentDescription = null,
            modifier = Modifier
                .size(96.dp)
                .testTag("bootstrap_logo"),
        )
        BootstrapBrand()
    }
}
