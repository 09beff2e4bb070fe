/*
 * Renders the VIP membership purchase screen from one VipUiState and passes every user action back
 * through callbacks, keeping no state of its own. VipScreen picks the body (a spinner, a retry
 * prompt or the page content) and shows the purchase footer only when the page allows buying. It
 * also lays the agreement sheet, the retention dialog and a blocking progress dialog over the
 * screen, each driven by its own state flag. VipContent stacks the header, plan grid, payment
 * selector and benefit table in a lazy list, built from VipPage and VipPlan by private helpers. A
 * tap only changes what is shown once the caller feeds a new state back in.
 */
package com.obdavex.chat.feature.me.presentation.vip

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppAlertDialog
import com.obdavex.chat.core.ui.component.AppBlockingProgressDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import app.me.wallet.VipPage
import app.me.wallet.VipPlan
import payment.selector.PaymentMethodSelector

/**
 * Each control calls its callback directly, and the screen redraws only from the state it is
 * given. The three overlays are separate `if` blocks after the Scaffold, so any of them can show
 * at the same time if their flags are set together.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VipScreen(
    state: VipUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onSelectPlan: (String) -> Unit,
    onSelectPaymentMethod: (PaymentMethod) -> Unit,
    onSelectPayssionOption: (PayssionPaymentOption) -> Unit,
    onToggleAgreement: () -> Unit,
    onPurchase: () -> Unit,
    onDismissAgreement: () -> Unit,
    onAgreeAndContinue: () -> Unit,
    onRejectRetention: () -> Unit,
    onSupportRetention: () -> Unit,
    onOpenAgreement: () -> Unit,
    onOpenActiveIncentive: () -> Unit,
) {
    // System back is sent to the same onBack as the top bar arrow.
    BackHandler(onBack = onBack)
    Scaffold(
        topBar = {
            AppTopBar(stringResource(R.string.vip_title), onBack)
        },
        bottomBar = {
            val page = state.page
            if (page != null && page.canPurchase && !state.isLoading) {
                // The footer needs a loaded page that allows purchase and no reload in progress.
                // The button is enabled only when the plan id is non-blank and a payment method is
                // chosen; hasAgreed is not part of that check and only drives the check mark. The
                // incentive banner is hidden once the user has joined it.
                VipPurchaseFooter(
                    showActiveIncentive = page.showActiveIncentive && !page.activeIncentiveJoined,
                    hasAgreed = state.hasAgreed,
                    canPurchase = state.selectedPlanId.isNotBlank() && state.selectedPaymentMethod != null,
                    isPurchasing = state.isPurchasing,
                    onToggleAgreement = onToggleAgreement,
                    onPurchase = onPurchase,
                    onOpenAgreement = onOpenAgreement,
                    onOpenActiveIncentive = onOpenActiveIncentive,
                )
            }
        },
        snackbarHost = {
            AppSnackbarHost(snackbarHostState)
        },
        containerColor = Color.White,
    ) { padding ->
        when {
            // Loading is checked before failure, so a retry in progress shows the spinner even if
            // loadFailed is still set. When nothing is loading, nothing has failed and page is
            // null, the body stays empty.
            state.isLoading -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                // Centered inside a full-size box that is inset by the scaffold padding, so it
                // sits between the top bar and any footer.
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    strokeWidth = 2.dp,
                )
            }

            // Reached only when isLoading is false, so pressing retry switches to the spinner as
            // soon as the caller sets isLoading.
            state.loadFailed -> VipLoadFailed(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                onRetry = onRetry,
            )

            // This branch is taken only when state.page is non-null, which is what allows it to be
            // passed as a VipPage.
            state.page != null -> VipContent(
                page = state.page,
                selectedPlanId = state.selectedPlanId,
                paymentMethods = state.paymentMethods,
                selectedPaymentMethod = state.selectedPaymentMethod,
                selectedPayssionOption = state.selectedPayssionOption,
                onSelectPlan = onSelectPlan,
                onSelectPaymentMethod = onSelectPaymentMethod,
                onSelectPayssionOption = onSelectPayssionOption,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
            )
        }
    }

    // Closing the sheet by swipe or an outside tap calls onDismissAgreement, while the button
    // calls onAgreeAndContinue, so the caller can tell declining apart from agreeing.
    if (state.showAgreementSheet) {
        // Unlike the footer text, only the user agreement words are a link here. The prefix is
        // plain text, so tapping it does nothing.
        val agreementText = buildAnnotatedString {
            append(stringResource(R.string.vip_agreement_prefix))
            append(" ")
            withLink(
                LinkAnnotation.Clickable(
                    tag = "vip-sheet-user-agreement",
                    styles = TextLinkStyles(style = SpanStyle(color = Color(0xFFDD8C8C))),
                    linkInteractionListener = { onOpenAgreement() },
                ),
            ) {
                append(stringResource(R.string.user_agreement))
            }
        }
        // The sheet's content is a fixed column, so its height follows the title, text and button.
        ModalBottomSheet(
            onDismissRequest = onDismissAgreement,
            containerColor = Color.White,
        ) {
            // navigationBarsPadding keeps the button above the system navigation bar inside the
            // sheet.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.vip_agreement_sheet_title),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = agreementText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp),
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp,
                )
                // Shaped and filled the same way as the footer's purchase button.
                AppButton(
                    onClick = onAgreeAndContinue,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 30.dp)
                        .height(48.dp),
                    brush = SolidColor(Color.Black),
                    shape = CircleShape,
                ) {
                    Text(
                        text = stringResource(R.string.vip_agree_and_continue),
                        color = Color.White,
                        fontSize = 16.sp,
                    )
                }
            }
        }
    }

    // onDismissRequest is empty and back and outside taps are switched off, so only
    // onSupportRetention or onRejectRetention can close it. Both depend on the caller clearing
    // showRetentionDialog.
    if (state.showRetentionDialog) {
        val retentionMessage = stringResource(R.string.vip_retention_message)
        val rejectText = stringResource(R.string.vip_retention_reject)
        AppAlertDialog(
            // The retention dialog can only be closed through its buttons.
            onDismissRequest = {},
            text = { Text(text = retentionMessage) },
            onConfirm = onSupportRetention,
            title = { Text(text = stringResource(R.string.vip_retention_title)) },
            confirmText = stringResource(R.string.vip_retention_support),
            dismissText = rejectText,
            onDismiss = onRejectRetention,
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        )
    }

    // Shown whenever isPurchasing is set, on top of the spinner inside the footer button, so the
    // screen cannot be used until the purchase flag is cleared.
    if (state.isPurchasing) {
        AppBlockingProgressDialog(stringResource(R.string.vip_processing))
    }
}

/**
 * Fixed keys on each item keep item identity stable when sections appear or disappear between
 * states. Horizontal and bottom padding are set on the list, with no top padding, so the header
 * adds its own top spacing.
 */
@Composable
private fun VipContent(
    page: VipPage,
    selectedPlanId: String,
    paymentMethods: List<PaymentMethod>,
    selectedPaymentMethod: PaymentMethod?,
    selectedPayssionOption: PayssionPaymentOption,
    onSelectPlan: (String) -> Unit,
    onSelectPaymentMethod: (PaymentMethod) -> Unit,
    onSelectPayssionOption: (PayssionPaymentOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp, 0.dp, 16.dp, 16.dp),
    ) {
        // The header is always the first item, whether or not purchase is allowed.
        item(key = "header") { VipHeader(page = page) }
        // When canPurchase is false, only the header and the benefit table are listed, which
        // matches VipScreen hiding the footer in that case.
        if (page.canPurchase) {
            item(key = "plans") {
                VipPlans(
                    plans = page.plans,
                    selectedPlanId = selectedPlanId,
                    onSelectPlan = onSelectPlan,
                )
            }
            // The selector is only worth showing when something besides Google Play is offered.
            if (paymentMethods.any { it != PaymentMethod.GooglePlay }) {
                // For example, [GooglePlay] or an empty list hides the selector, while [GooglePlay
                // plus any other method] shows it with every method, including Google Play.
                item(key = "payments") {
                    PaymentMethodSelector(
                        methods = paymentMethods,
                        method = selectedPaymentMethod,
                        selectedPayssionOption = selectedPayssionOption,
                        onSelect = onSelectPaymentMethod,
                        onSelectPayssionOption = onSelectPayssionOption,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
        // The titles set the number of table columns, so with no titles the powers rows would have
        // nothing to lay out and the table is skipped.
        if (page.titles.isNotEmpty()) {
            item(key = "benefits") {
                VipBenefitTable(
                    benefits = page.titles,
                    rows = page.powers,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 5.dp),
                )
            }
        }
    }
}

/**
 * A dark banner with the avatar, nickname and expiration text.
 */
@Composable
private fun VipHeader(page: VipPage) {
    // The top padding is applied before height, so the 10dp gap sits outside the 85dp banner. The
    // clip comes before background, so the gradient follows the rounded corners, and the last
    // padding indents the content from the start edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .height(85.dp)
            .clip(RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp, bottomEnd = 10.dp, bottomStart = 10.dp))
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(0xFF525252),
                        Color(0xFF040404),
                    ),
                ),
            )
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A blank avatar adds no image, and the text column moves to the start padding.
        if (page.avatar.isNotBlank()) {
            AsyncImage(
                model = page.avatar,
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .border(2.dp, Color.White, CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
        Column(
            modifier = Modifier.padding(start = 12.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Text(
                text = page.nick,
                color = Color.White,
                fontSize = 16.sp,
            )
            // expirationDate is shown exactly as the page supplies it, with no formatting here.
            Text(
                text = page.expirationDate,
                color = Color.White,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * The modifier comes from VipScreen, already filled and inset by the scaffold padding, so the
 * centered message sits in the body area.
 */
@Composable
private fun VipLoadFailed(
    modifier: Modifier,
    onRetry: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.vip_load_failed),
            color = Color(0xFF666666),
            fontSize = 14.sp,
        )
        TextButton(onClick = onRetry) {
            Text(text = stringResource(R.string.retry))
        }
    }
}

/**
 * A fixed-height plan card: prices at the top, the description strip at the bottom and an optional
 * badge in the top-left corner.
 */
@Composable
private fun VipPlanCard(
    plan: VipPlan,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // The unselected border uses the same value as the unselected background, so only the selected
    // card shows a visible outline.
    val border = if (selected) Color(0xFFEE9F1F) else Color(0xFFF9F9F9)
    val background = Color(if (selected) 0xFFFFF8E8 else 0xFFF9F9F9)
    // The clip comes before background and clickable, so the fill and the touch ripple both follow
    // the rounded shape. Role.RadioButton tells accessibility services that these cards are a
    // single choice.
    Box(
        modifier = modifier
            .height(115.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(background)
            .border(1.dp, border, RoundedCornerShape(4.dp))
            .clickable(role = Role.RadioButton, onClick = onClick),
    ) {
        // The 27dp bottom padding keeps the price text clear of the 26dp description strip drawn
        // at the bottom of the box.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 30.dp, bottom = 27.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The price is split into three texts with a larger, extra-bold middle part. The
            // middle text's line height is a little below its font size, which keeps the row
            // compact.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = plan.price1,
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                )
                Text(
                    text = plan.price2,
                    fontSize = 27.sp,
                    fontWeight = FontWeight.ExtraBold,
                    lineHeight = 25.sp,
                )
                Text(
                    text = plan.price3,
                    color = Color(0xFF333333),
                    fontSize = 13.sp,
                )
            }
            Text(
                text = plan.price3Desc,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF727272),
                fontSize = 12.sp,
            )
        }
        // This strip is aligned to the bottom of the Box and drawn after the price column, so it
        // overlaps the column's bottom padding area. Its fill, text color and weight all change
        // with selection.
        Text(
            text = plan.description,
            modifier = Modifier
                .fillMaxWidth()
                .height(26.dp)
                .align(Alignment.BottomCenter)
                .background(Color(if (selected) 0xFFF59B01 else 0xFFEDEDED)),
            color = if (selected) Color.Black else Color(0xFF666666),
            fontSize = 12.sp,
            fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
        // The badge is drawn last in the Box, so it sits above the card content in the top-start
        // corner. It appears only when mostLabel has text.
        if (plan.mostLabel.isNotBlank()) {
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .background(
                        Brush.linearGradient(
                            listOf(
                                Color(0xFFFF7947),
                                Color(0xFFFF307D),
                            ),
                        ),
                        RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp, bottomEnd = 6.dp),
                    )
                    .padding(horizontal = 6.dp, vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_vip_plan_badge),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                )
                Text(
                    text = plan.mostLabel,
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color.White,
                    fontSize = 11.sp,
                )
            }
        }
    }
}

/**
 * The plans are laid out as a grid. A card counts as selected when its id equals selectedPlanId,
 * so a blank selection highlights no card unless a plan's own id is blank.
 */
@Composable
private fun VipPlans(
    plans: List<VipPlan>,
    selectedPlanId: String,
    onSelectPlan: (String) -> Unit,
) {
    // Each row except the last gets 10dp bottom padding, using index < (size - 1) / 2. With 5
    // plans there are rows 0 to 2 and the limit is 2, so rows 0 and 1 are padded. With 4 plans the
    // limit is 1, so only row 0 is padded. With 1 plan the limit is 0 and nothing is padded.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 32.dp, bottom = 10.dp),
    ) {
        // Two plans per row; a lone plan in the last row keeps half the width.
        plans.chunked(2).forEachIndexed { index, rowPlans ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (index < (plans.size - 1) / 2) 10.dp else 0.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Every card has weight 1f, so two cards share the row width equally after the
                // 10dp gap.
                rowPlans.forEach { plan ->
                    VipPlanCard(
                        plan = plan,
                        selected = plan.id == selectedPlanId,
                        onClick = { onSelectPlan(plan.id) },
                        modifier = Modifier.weight(1f),
                    )
                }
                // The spacer takes the second weight slot, so a lone card stays the same width as
                // the cards in full rows.
                if (rowPlans.size == 1) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * The purchase button, an optional incentive banner and the agreement line, fixed at the bottom of
 * the scaffold.
 */
@Composable
private fun VipPurchaseFooter(
    showActiveIncentive: Boolean,
    hasAgreed: Boolean,
    canPurchase: Boolean,
    isPurchasing: Boolean,
    onToggleAgreement: () -> Unit,
    onPurchase: () -> Unit,
    onOpenAgreement: () -> Unit,
    onOpenActiveIncentive: () -> Unit,
) {
    // The prefix is itself a link that calls onToggleAgreement, so tapping those words toggles
    // agreement the same way the round mark does.
    val agreementText = buildAnnotatedString {
        withLink(
            LinkAnnotation.Clickable(
                tag = "toggle-vip-agreement",
                styles = TextLinkStyles(style = SpanStyle(color = Color(0xFF666666))),
                linkInteractionListener = { onToggleAgreement() },
            ),
        ) {
            append(stringResource(R.string.vip_agreement_prefix))
        }
        append(" ")
        // Only this part opens the agreement. Its tag is different from the sheet's link tag.
        withLink(
            LinkAnnotation.Clickable(
                tag = "vip-footer-user-agreement",
                styles = TextLinkStyles(style = SpanStyle(color = Color(0xFFDD8C8C))),
                linkInteractionListener = { onOpenAgreement() },
            ),
        ) {
            append(stringResource(R.string.user_agreement))
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .navigationBarsPadding()
            .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Disabled while a purchase runs, so repeated taps cannot start a second one. Agreement is
        // not checked here.
        AppButton(
            onClick = onPurchase,
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            enabled = canPurchase && !isPurchasing,
            brush = SolidColor(Color.Black),
            shape = CircleShape,
        ) {
            // While a purchase runs, the label becomes a small spinner followed by the processing
            // text.
            if (isPurchasing) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp,
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = stringResource(R.string.vip_processing),
                    color = Color.White,
                    fontSize = 16.sp,
                )
            } else {
                Text(
                    text = stringResource(R.string.vip_purchase),
                    color = Color.White,
                    fontSize = 16.sp,
                )
            }
        }
        // Shown only when VipScreen found the incentive both offered and not yet joined.
        if (showActiveIncentive) {
            // The clip comes before background and clickable, so both follow the rounded corners.
            // The inner padding comes after clickable, so the whole card, padding included,
            // responds to taps.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(Color(0xFFFFF3E8))
                    .clickable(onClick = onOpenActiveIncentive)
                    .padding(horizontal = 14.dp, vertical = 11.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(R.string.vip_active_incentive_title),
                    color = Color(0xFFFF6B2C),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = stringResource(R.string.vip_active_incentive_subtitle),
                    modifier = Modifier.padding(top = 3.dp),
                    color = Color(0xFF8A5A3B),
                    fontSize = 12.sp,
                )
            }
        }
        // The mark and the text are aligned to the top, and the mark's 1dp top padding lines it up
        // with the first line of text when the text wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Round agreement check mark.
            Box(
                modifier = Modifier
                    .padding(top = 1.dp)
                    .size(16.dp)
                    .border(1.dp, Color(0xFF999999), CircleShape)
                    .clickable(onClick = onToggleAgreement),
                contentAlignment = Alignment.Center,
            ) {
                // The filled inner dot is the only visual sign that the user has agreed.
                if (hasAgreed) {
                    Box(
                        modifier = Modifier
                            .size(9.dp)
                            .background(Color.Black, CircleShape),
                    )
                }
            }
            Text(
                text = agreementText,
                modifier = Modifier.padding(start = 5.dp),
                color = Color(0xFF666666),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 17.sp,
            )
        }
    }
}

/**
 * The table has one column per title. Each powers row is fitted to that column count, whatever its
 * own length.
 */
@Composable
private fun VipBenefitTable(
    benefits: List<String>,
    rows: List<List<String>>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.clip(RoundedCornerShape(8.dp)),
    ) {
        // The header row shows every title in bold with an equal weight, so all columns share the
        // width evenly.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFEDEDED))
                .padding(horizontal = 10.dp, vertical = 6.dp),
        ) {
            benefits.forEach { title ->
                VipTableCell(
                    text = title,
                    modifier = Modifier.weight(1f),
                    bold = true,
                )
            }
        }
        // All data rows share one background, and their padding matches the header, so their cells
        // line up with the header columns.
        rows.forEach { row ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(0xFFF9F9F9))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            ) {
                // The loop runs over the title indices, not the row's own length. With 3 titles
                // and a row ["A", "Y"], the cells are "A", a check icon and an empty cell. With a
                // row of 4 values, the fourth value is dropped.
                for (column in benefits.indices) {
                    // A missing cell becomes an empty string, so short rows still fill every
                    // column.
                    val value = row.getOrNull(column) ?: ""
                    // "Y" marks a benefit included in the plan and is drawn as a check icon.
                    if (value == "Y") {
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_vip_benefit_check),
                                contentDescription = null,
                                modifier = Modifier.size(18.dp),
                            )
                        }
                    } else {
                        // Any value other than "Y", including an empty one, is shown as plain
                        // centered text.
                        VipTableCell(
                            text = value,
                            modifier = Modifier.weight(1f),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Used for both header and data cells. bold selects FontWeight.Medium rather than Bold.
 */
@Composable
private fun VipTableCell(
    text: String,
    modifier: Modifier,
    bold: Boolean = false,
) {
    // The padding is added after the caller's weight modifier, so it is applied inside the cell's
    // share of the row.
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 2.dp, vertical = 4.dp),
        fontSize = 12.sp,
        fontWeight = if (bold) FontWeight.Medium else FontWeight.Normal,
        textAlign = TextAlign.Center,
        lineHeight = 17.sp,
    )
}
