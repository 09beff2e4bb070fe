/*
 * Draws the login entry screen: a full-bleed background image with a tint and a top gradient, the
 * brand block at the top, and the login choices and agreement row at the bottom. The screen holds
 * no state of its own. It reads flags from LoginEntryUiState plus two separate booleans, and it
 * reports every tap through the callback it was given, so the caller owns all changes. A
 * full-screen overlay is stacked over everything while a login is submitting. The agreement bottom
 * sheet is composed only while the state asks for it.
 */
package com.obdavex.chat.feature.auth.presentation.login

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton

/**
 * Stateless entry composable: which controls appear depends on state.isConfigLoaded,
 * isGoogleLoginAvailable and isWeChatLoginAvailable, and the caller must flip
 * isAgreementPromptVisible to show or hide the sheet. isPhoneLoginVisible only changes the label
 * of the phone button, and isSubmitting is a second trigger for the overlay, on top of
 * state.isSubmitting.
 */
@Composable
fun LoginEntryScreen(
    state: LoginEntryUiState,
    isPhoneLoginVisible: Boolean,
    isSubmitting: Boolean,
    onToggleAgreement: () -> Unit,
    onPhoneLogin: () -> Unit,
    onEmailLogin: () -> Unit,
    onGoogleLogin: () -> Unit,
    onWeChatLogin: () -> Unit,
    onAcceptAgreement: () -> Unit,
    onDismissAgreement: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Children of this Box are painted in declaration order, so the image, tint and gradient sit
    // underneath, and the submitting overlay, declared last, covers the whole content.
    Box(
        modifier = modifier
            .fillMaxSize()
            .testTag("login_entry"),
    ) {
        // Crop scales the image to fill the screen on any aspect ratio, trimming the edges instead
        // of leaving empty bands.
        Image(
            painter = painterResource(id = R.drawable.login_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // A flat translucent wash laid over the whole background image.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0x33D5D5D5))
        )
        // A vertical gradient confined to the top 280 dp that fades from darker to fully
        // transparent, so the status bar area sits on a darker band while the lower part of the
        // image is unchanged.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(280.dp)
                .background(
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0x85000000),
                            Color(0x2E000000),
                            Color.Transparent,
                        ),
                    )
                )
        )

        // The status bar inset is applied before the fixed padding, so top = 14.dp is measured
        // from below the status bar. SpaceBetween pins the brand to the top and the login controls
        // to the bottom, whatever the screen height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .padding(start = 24.dp, top = 14.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // LoginBrand adds its own 48 dp of top padding, on top of this column's 14 dp.
            LoginBrand()
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The phone entry is hidden until the config has loaded. The isPhoneLoginVisible
                // flag only picks which of the two label strings it shows.
                if (state.isConfigLoaded) {
                    EntryPrimaryButton(
                        text = stringResource(if (isPhoneLoginVisible) R.string.login_phone_entry_visible else R.string.login_phone_entry),
                        onClick = onPhoneLogin,
                    )
                }

                // The 16 dp spacer sits inside the condition, so when Google login is unavailable
                // no gap is left above the 36 dp spacer.
                if (state.isGoogleLoginAvailable) {
                    Spacer(modifier = Modifier.height(16.dp))
                    GoogleLoginButton(
                        enabled = !state.isThirdPartyLaunching && !state.isSubmitting,
                        onClick = onGoogleLogin,
                    )
                }

                Spacer(modifier = Modifier.height(36.dp))

                // spacedBy with CenterHorizontally keeps the icons centred as a group, with 16 dp
                // between them. When WeChat is unavailable, the email icon is centred alone.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both third-party buttons are disabled while a launch or submission is
                    // already running, which blocks a second tap from starting a parallel flow.
                    if (state.isWeChatLoginAvailable) {
                        WeChatLoginButton(
                            enabled = !state.isThirdPartyLaunching && !state.isSubmitting,
                            onClick = onWeChatLogin,
                        )
                    }
                    // The email entry is a plain clickable image with no enabled flag, so during a
                    // submission only the overlay stops taps from reaching it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_email_login),
                        contentDescription = stringResource(R.string.login_email_entry),
                        modifier = Modifier
                            .size(48.dp)
                            .clickable(onClick = onEmailLogin)
                            .testTag("login_email_entry"),
                    )
                }

                Spacer(modifier = Modifier.height(36.dp))

                // The row only reports taps. Whether the box shows as ticked comes back through
                // state.isAgreementAccepted after the caller handles onToggleAgreement.
                AgreementRow(
                    checked = state.isAgreementAccepted,
                    onToggle = onToggleAgreement,
                    onOpenUserAgreement = onOpenUserAgreement,
                    onOpenPrivacyPolicy = onOpenPrivacyPolicy,
                )
            }
        }

        // The overlay appears when either flag is set, but the message under the spinner below
        // appears only for the isSubmitting parameter. With only state.isSubmitting set, the
        // spinner shows alone.
        if (state.isSubmitting || isSubmitting) {
            // Swallows touches without ripple while a login is in progress.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.12f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = {},
                    )
                    .testTag("login_submitting"),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(color = Color.White)
                    // A spinner with no text follows when only state.isSubmitting is true.
                    if (isSubmitting) {
                        Spacer(modifier = Modifier.height(12.dp))
                        Text(
                            text = stringResource(R.string.login_submitting_message),
                            color = Color.White,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
    // Placed outside the Box. ModalBottomSheet shows in its own layer above the screen, so where
    // it is declared does not decide what it covers.
    if (state.isAgreementPromptVisible) {
        AgreementPrompt(
            onDismiss = onDismissAgreement,
            onAccept = onAcceptAgreement,
            onOpenUserAgreement = onOpenUserAgreement,
            onOpenPrivacyPolicy = onOpenPrivacyPolicy,
        )
    }
}

/**
 * A 48 dp translucent pill with a thin light border. Its content lambda comes from
 * LoginEntryScreenComposables, not from a parameter.
 */
@Composable
private fun WeChatLoginButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier
            .height(48.dp)
            .testTag("login_wechat_entry"),
        enabled = enabled,
        brush = SolidColor(Color.White.copy(alpha = 0.13f)),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.28f)),
        contentPadding = PaddingValues(horizontal = 24.dp),
        content = LoginEntryScreenComposables.phoneButtonLambda,
    )
}

/**
 * A full-width 56 dp button that uses the same fill, border and content colour as
 * EntryPrimaryButton but takes its content lambda from LoginEntryScreenComposables, with an
 * enabled flag passed in.
 */
@Composable
private fun GoogleLoginButton(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    AppButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .testTag("login_google_entry"),
        enabled = enabled,
        brush = SolidColor(Color(0xF5F5F0FF)),
        contentColor = Color(0xFF101828),
        border = BorderStroke(1.dp, Color(0x99FFFFFF)),
        content = LoginEntryScreenComposables.emailButtonLambda,
    )
}

/**
 * The logo, with the title and subtitle placed over a soft radial glow.
 */
@Composable
private fun LoginBrand() {
    Column(
        modifier = Modifier.padding(top = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(id = R.drawable.login_logo),
            contentDescription = null,
            modifier = Modifier.size(75.dp),
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The outer Box and the glow Box are both 78 dp tall, so the glow fills exactly the area
        // behind the text. It is centred because the outer Box aligns its children to the centre.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(78.dp),
            contentAlignment = Alignment.Center,
        ) {
            // radialGradient is given no centre or radius here, so the glow is spread across this
            // box's own width and height.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(78.dp)
                    .background(
                        Brush.radialGradient(
                            colors = listOf(
                                Color(0xAFFF5C85),
                                Color(0x75FF5C85),
                                Color.Transparent,
                            ),
                        )
                    )
            )
            // Drawn after the glow Box, so the text sits on top of the gradient.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(R.string.login_brand_title),
                    color = Color(0xFF2E1A3D),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 39.sp,
                )
                Text(
                    text = stringResource(R.string.login_brand_subtitle),
                    color = Color(0xFF2E1A3D),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )
            }
        }
    }
}

/**
 * The main phone-login button. It has no enabled parameter, so it stays tappable whatever the
 * submission state, and the overlay is what blocks it.
 */
@Composable
private fun EntryPrimaryButton(
    text: String,
    onClick: () -> Unit,
) {
    // The text colour is set both as contentColor and directly on the Text below. The Text's own
    // colour is the one that is drawn.
    AppButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .testTag("login_phone_entry"),
        brush = SolidColor(Color(0xF5F5F0FF)),
        contentColor = Color(0xFF101828),
        border = BorderStroke(1.dp, Color(0x99FFFFFF)),
    ) {
        Text(
            text = text,
            color = Color(0xFF101828),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * A checkbox with a sentence in which the user agreement and privacy policy words open documents,
 * while the leading text and the joining word toggle the checkbox.
 */
@Composable
private fun AgreementRow(
    checked: Boolean,
    onToggle: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
) {
    // Shared by the leading text and the joining word so both toggle the checkbox.
    val toggleLink = LinkAnnotation.Clickable(
        tag = "toggle-login-agreement",
        styles = TextLinkStyles(style = SpanStyle(color = Color.White)),
        linkInteractionListener = { onToggle() },
    )
    // buildAnnotatedString is inline, so the stringResource calls inside run during composition as
    // usual.
    val annotatedText = buildAnnotatedString {
        withLink(toggleLink) {
            // trim() removes any whitespace around the resource string, so only the single space
            // appended next separates it from the link text.
            append(stringResource(R.string.login_agreement_prefix).trim())
        }
        append(" ")
        withLink(
            LinkAnnotation.Clickable(
                tag = "open-user-agreement",
                styles = TextLinkStyles(
                    style = SpanStyle(color = Color.White, textDecoration = TextDecoration.Underline),
                ),
                linkInteractionListener = { onOpenUserAgreement() },
            )
        ) {
            append(stringResource(R.string.user_agreement))
        }
        append(" ")
        // The same toggleLink object is reused here, so a tap on the joining word runs the same
        // onToggle as a tap on the leading text.
        withLink(toggleLink) {
            append(stringResource(R.string.agreement_and))
        }
        append(" ")
        withLink(
            LinkAnnotation.Clickable(
                tag = "open-privacy-policy",
                styles = TextLinkStyles(
                    style = SpanStyle(color = Color.White, textDecoration = TextDecoration.Underline),
                ),
                linkInteractionListener = { onOpenPrivacyPolicy() },
            )
        ) {
            append(stringResource(R.string.privacy_policy))
        }
    }
    // Top alignment together with the checkbox's 2 dp top padding lines the box up with the first
    // line of text when the sentence wraps.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // A 16 dp box with a 1 dp white rounded border. It is clickable on its own, so a tap on
        // the box and a tap on the linked text both call onToggle.
        Box(
            modifier = Modifier
                .padding(top = 2.dp, end = 8.dp)
                .size(16.dp)
                .border(1.dp, Color.White, RoundedCornerShape(4.dp))
                .clickable(onClick = onToggle)
                .testTag("login_agreement_checkbox"),
            contentAlignment = Alignment.Center,
        ) {
            // When ticked, a 9 dp white square is centred inside, leaving an even margin of (16 −
            // 9) / 2 = 3.5 dp on each side.
            if (checked) {
                Box(
                    modifier = Modifier
                        .size(9.dp)
                        .background(Color.White, RoundedCornerShape(2.dp)),
                )
            }
        }
        // weight(1f) gives the text all the width left after the checkbox, so long translations
        // wrap instead of pushing the checkbox off the row.
        Text(
            text = annotatedText,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
    }
}

/**
 * A modal bottom sheet asking the user to accept the agreements. Dismissing the sheet calls
 * onDismiss, while the button calls onAccept. Both document links open their pages without closing
 * the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AgreementPrompt(
    onDismiss: () -> Unit,
    onAccept: () -> Unit,
    onOpenUserAgreement: () -> Unit,
    onOpenPrivacyPolicy: () -> Unit,
) {
    // Unlike AgreementRow, only the two document names are links here. The joining word is plain
    // text and does not toggle anything.
    val text = buildAnnotatedString {
        withLink(
            LinkAnnotation.Clickable(
                tag = "prompt-user-agreement",
                styles = TextLinkStyles(style = SpanStyle(color = Color(0xFFFF5C85))),
                linkInteractionListener = { onOpenUserAgreement() },
            )
        ) {
            append(stringResource(R.string.user_agreement))
        }
        // The joining word is written with a space on each side inside one string, so the result
        // reads as "<agreement> <and> <policy>".
        append(" ${stringResource(R.string.agreement_and)} ")
        withLink(
            LinkAnnotation.Clickable(
                tag = "prompt-privacy-policy",
                styles = TextLinkStyles(style = SpanStyle(color = Color(0xFFFF5C85))),
                linkInteractionListener = { onOpenPrivacyPolicy() },
            )
        ) {
            append(stringResource(R.string.privacy_policy))
        }
    }
    // Swiping down or tapping outside the sheet calls onDismissRequest, which goes to onDismiss.
    // Clearing isAgreementPromptVisible so the sheet goes away is left to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
        containerColor = Color.White,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.agreement_prompt_title),
                color = Color(0xFF101828),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.agreement_prompt_message),
                color = Color(0xFF475467),
                fontSize = 14.sp,
            )

            // fillMaxWidth is needed for TextAlign.Center to take effect, because a Text that
            // wraps its content has no spare width to centre within.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
                color = Color(0xFF475467),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            )

            Spacer(modifier = Modifier.height(20.dp))
            // The accept button is a full-width 56 dp pill filled with the same colour as the
            // links above it. Its content comes from LoginEntryScreenComposables.
            AppButton(
                onClick = onAccept,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                brush = SolidColor(Color(0xFFFF5C85)),
                shape = CircleShape,
                content = LoginEntryScreenComposables.thirdPartyButtonLambda,
            )
        }
    }
}
