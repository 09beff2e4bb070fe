/*
 * Renders the modal dialogs that sit over the chat screen for payment flows: an avatar
 * verification prompt, a paid-chat confirmation, a paid-media pay-or-recharge prompt, and a
 * scrollable explanation of why payment is asked for. Each composable holds no state of its own.
 * It draws from the values it is given and reports taps through its callbacks, so the caller
 * decides when a dialog is shown and must stop composing it to close it. ChatPaidChatConfirmation
 * and ChatPaidMediaPaymentDialog both take their accent colour from progressColor.
 * ChatWhyPayDialog builds its list from ChatWhyPayItem.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidChatDialog
import com.obdavex.chat.feature.message.chat.presentation.ChatPaidMediaPayment

/**
 * Shows a title, one verify button and a round close glyph. Back press, outside tap and the glyph
 * all call onDismiss, and the button calls only onVerify. Neither path hides the dialog itself, so
 * the caller has to drop it from composition.
 */
@Composable
fun AvatarAuthGuideDialog(
    onDismiss: () -> Unit,
    onVerify: () -> Unit
) {
    // Turning off the platform default width lets the Box's own padding and widthIn decide how
    // wide the card is.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Modifier order matters here. The first padding comes before clip and background, so it
        // leaves a clear margin around the white card, while the last padding is inner spacing.
        // For example, on a 360dp-wide window the limit is 360 - 70 = 290dp, which is under the
        // 310dp cap, so the card is 290dp wide.
        Box(
            modifier = Modifier
                .padding(horizontal = 35.dp)
                .widthIn(max = 310.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color.White)
                .padding(start = 20.dp, top = 28.dp, end = 20.dp, bottom = 20.dp)
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.avatar_auth_guide_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF333333),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 23.sp
                )
                // Because padding comes before height, the 42dp is the button itself and the 20dp
                // gap sits above it, taking 62dp in all. RoundedCornerShape(50) is a percentage,
                // which gives a pill shape.
                AppButton(
                    onClick = onVerify,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp)
                        .height(42.dp),
                    brush = SolidColor(Color(0xFFFF8F26)),
                    shape = RoundedCornerShape(50),
                    contentPadding = PaddingValues(vertical = 10.dp)
                ) {
                    Text(
                        text = stringResource(R.string.avatar_auth_guide_verify),
                        color = Color.White,
                        fontSize = 16.sp
                    )
                }
            }
            // Close button in the top-right corner
            Text(
                text = "×",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(26.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFF3F4F6))
                    .clickable(onClick = onDismiss),
                color = Color(0xFF555555),
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Any dialog value other than AcceptInvitation falls back to the generic confirmation title and
 * message. The confirm label is the same in both cases.
 */
@Composable
fun ChatPaidChatConfirmation(
    dialog: ChatPaidChatDialog,
    confirmInProgress: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Compared with ==, so only that exact value selects the invitation strings.
    val isAcceptInvitation = dialog == ChatPaidChatDialog.AcceptInvitation
    // While confirmInProgress is true, back press and outside taps no longer dismiss, and the
    // confirm button shows its loading state. This keeps the dialog open until the caller clears
    // the flag.
    AppAlertDialog(
        onDismiss,
        onConfirm = onConfirm,
        title = {
            Text(
                stringResource(
                    if (isAcceptInvitation) R.string.paid_chat_accept_invitation_title else R.string.paid_chat_confirmation_title
                )
            )
        },
        text = {
            Text(
                text = stringResource(
                    if (isAcceptInvitation) R.string.paid_chat_accept_invitation_message else R.string.paid_chat_confirmation_message
                )
            )
        },
        confirmText = stringResource(R.string.paid_chat_confirm),
        onDismiss = onDismiss,
        dismissOnBackPress = !confirmInProgress,
        dismissOnClickOutside = !confirmInProgress,
        confirmLoading = confirmInProgress,
        confirmColor = progressColor
    )
}

/**
 * Shows the price in red beans, the current balance and a hint, then one action button. This
 * dialog does not compare requiredRedBeans with currentRedBeans. It relies only on
 * payment.requiresRecharge, which picks both the label and the callback.
 */
@Composable
fun ChatPaidMediaPaymentDialog(
    payment: ChatPaidMediaPayment,
    confirmInProgress: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onRecharge: () -> Unit
) {
    // Default DialogProperties are used, so back press and outside taps reach onDismiss whatever
    // the value of confirmInProgress.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(horizontal = 24.dp, vertical = 22.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.paid_media_payment_title),
                color = Color(0xFF333333),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Prefix text, bean icon, amount and suffix are laid out inline and centred on the
            // vertical axis. The amount has the larger orange style.
            Row(
                modifier = Modifier.padding(top = 30.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.paid_media_price_prefix),
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
                Spacer(Modifier.width(6.dp))
                Image(
                    painter = painterResource(R.drawable.ic_red_bean),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp)
                )
                Spacer(Modifier.width(4.dp))
                // The count is printed with plain toString and no grouping, so 1200 shows as
                // "1200".
                Text(
                    text = payment.requiredRedBeans.toString(),
                    color = Color(0xFFFF8F26),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(R.string.paid_media_price_suffix),
                    color = Color(0xFF333333),
                    fontSize = 15.sp
                )
            }
            // currentRedBeans is passed as the format argument of the balance string resource.
            Text(
                text = stringResource(R.string.paid_media_balance, payment.currentRedBeans),
                modifier = Modifier.padding(top = 16.dp),
                color = Color(0xFF999999),
                fontSize = 13.sp
            )
            Text(
                text = stringResource(R.string.paid_media_hint),
                modifier = Modifier.padding(top = 10.dp),
                color = Color(0xFFFF8F26),
                fontSize = 13.sp
            )
            // For example, with requiresRecharge set to true the button reads as recharge and
            // calls onRecharge. Otherwise it reads as pay and calls onConfirm. Disabling the
            // button while a request runs stops repeat taps.
            AppButton(
                onClick = if (payment.requiresRecharge) onRecharge else onConfirm,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 30.dp)
                    .height(44.dp),
                enabled = !confirmInProgress,
                brush = SolidColor(progressColor),
                shape = RoundedCornerShape(22.dp)
            ) {
                // The spinner takes the place of the label, so the button keeps its 44dp height
                // while busy.
                if (confirmInProgress) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(19.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(
                        text = stringResource(
                            if (payment.requiresRecharge) R.string.paid_media_recharge else R.string.paid_media_pay
                        ),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
    }
}

/**
 * Shows a long explanation that scrolls above a fixed "got it" button. The button only calls
 * onDismiss, like back press or an outside tap.
 */
@Composable
fun ChatWhyPayDialog(
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        // The dialog is capped at 720dp tall. The top and bottom padding of 20dp each leave 680dp
        // for the scroll area and the button together.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 720.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color.White)
                .padding(top = 20.dp, bottom = 20.dp)
        ) {
            // weight(1f, fill = false) gives the scroll area only the height left after the
            // button, and lets it shrink to fit when the text is short. With content 900dp tall,
            // the area is 680 - 43 = 637dp and scrolls, so the button stays on screen. Without the
            // weight, the content would push the button out of view.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // FillWidth scales the image to 100dp wide, and its height follows the aspect
                // ratio.
                Image(
                    painter = painterResource(R.drawable.img_why_pay),
                    contentDescription = null,
                    modifier = Modifier.width(100.dp),
                    contentScale = ContentScale.FillWidth
                )
                Text(
                    text = stringResource(R.string.why_pay_title),
                    modifier = Modifier.padding(bottom = 15.dp),
                    color = Color(0xFF333333),
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 28.sp
                )
                // The four items are fixed and appear in this order. Each one adds 15dp of bottom
                // spacing, so the footer needs only a 1dp top margin.
                ChatWhyPayItem(
                    titleRes = R.string.why_pay_item1_title,
                    descRes = R.string.why_pay_item1_desc
                )
                ChatWhyPayItem(
                    titleRes = R.string.why_pay_item2_title,
                    descRes = R.string.why_pay_item2_desc
                )
                ChatWhyPayItem(
                    titleRes = R.string.why_pay_item3_title,
                    descRes = R.string.why_pay_item3_desc
                )
                ChatWhyPayItem(
                    titleRes = R.string.why_pay_item4_title,
                    descRes = R.string.why_pay_item4_desc
                )
                Text(
                    text = stringResource(R.string.why_pay_footer),
                    modifier = Modifier.padding(top = 1.dp, bottom = 16.dp),
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp
                )
            }
            // The button sits outside the scrolling column, so it stays visible however far the
            // content is scrolled.
            AppButton(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .height(43.dp),
                brush = SolidColor(Color(0xFFFF8F26)),
                shape = RoundedCornerShape(22.dp)
            ) {
                Text(
                    text = stringResource(R.string.why_pay_got_it),
                    color = Color.White,
                    fontSize = 16.sp
                )
            }
        }
    }
}

/**
 * Draws one titled paragraph, with the orange title above the description. Both arguments must be
 * string resource ids, because stringResource looks up each one as it composes.
 */
@Composable
fun ChatWhyPayItem(
    titleRes: Int,
    descRes: Int
) {
    // The 15dp bottom padding is the space between consecutive items in ChatWhyPayDialog.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 15.dp)
    ) {
        Text(
            text = stringResource(titleRes),
            color = Color(0xFFFF8F26),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 23.sp
        )
        // The 3dp top padding keeps the description close under its title, and both use the same
        // 23sp line height.
        Text(
            text = stringResource(descRes),
            modifier = Modifier.padding(top = 3.dp),
            color = Color(0xFF343434),
            fontSize = 15.sp,
            lineHeight = 23.sp
        )
    }
}
