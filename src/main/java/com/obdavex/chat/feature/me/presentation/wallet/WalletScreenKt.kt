/*
 * Renders two stateless Compose screens for a red bean wallet: a recharge page and a paginated
 * history of records. Each screen draws entirely from the UI state object it receives and reports
 * taps, selections and paging requests through the callbacks it is given; the only state kept here
 * is the list and scroll positions. On the records screen, a snapshotFlow that watches the list
 * layout calls onLoadMore as the user nears the end. On the recharge screen, products are laid out
 * in rows of three and reported back by their index in wallet.products.
 */
package com.obdavex.chat.feature.me.presentation.wallet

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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppBlockingProgressDialog
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption
import kotlinx.coroutines.flow.distinctUntilChanged
import payment.selector.PaymentMethodSelector
import app.me.wallet.RechargeProduct
import app.me.wallet.RedBeanRecord

/**
 * The accent color is shared by the records link in the top bar, the border of a selected product
 * card, the promo tag, the recharge button and the bar under the records header.
 */
private val accentColor = Color(0xFFEE9F1F)
private val selectedBackgroundColor = Color(0xFFFFF8E8)
private val linkColor = Color(0xFFDD8C8C)

// Tag outline with an arrow notch on its left edge.
private val tagShape = GenericShape { size, _ ->
    moveTo(size.height / 6f, 0f)
    // The notch depth is a sixth of the height, so the 18dp tag used on product cards gets a 3dp
    // point on its left.
    lineTo(size.width, 0f)
    lineTo(size.width, size.height)
    lineTo(size.height / 6f, size.height)
    // The path returns to the left edge only at half height, so the point of the notch sits
    // vertically centered.
    lineTo(0f, size.height / 2f)
    close()
}

@Composable
fun WalletRecordsScreen(
    state: WalletRecordsUiState,
    onBack: () -> Unit,
    onRetryInitial: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryAppend: () -> Unit,
) {
    // The list state is remembered here because both the paging check in the effect and the
    // LazyColumn read it.
    val listState = rememberLazyListState()

    // The effect restarts whenever the item count, canAppend or isAppending changes, so the
    // predicate re-runs against the new state instead of the values captured when it was first
    // launched.
    LaunchedEffect(listState, state.items.size, state.canAppend, state.isAppending) {
        // snapshotFlow re-reads layoutInfo on each scroll or layout pass. distinctUntilChanged
        // then lets onLoadMore fire only when the result first becomes true in a run, not on every
        // frame while the user stays near the end.
        snapshotFlow { shouldLoadMore(listState, state) }
            .distinctUntilChanged()
            .collect { shouldLoad ->
                if (shouldLoad) {
                    onLoadMore()
                }
            }
    }

    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.wallet_records_title),
                onBackClick = onBack,
            )
        },
        containerColor = Color.White,
    ) { padding ->
        when {
            // Initial loading is checked before the error, so a retry that sets isInitialLoading
            // shows the spinner even if initialError is still set.
            state.isInitialLoading -> StatusBox(
                modifier = Modifier.padding(padding),
                loading = true,
            )

            // This branch gives only a message and a retry button; there is no spinner because
            // loading stays false.
            state.initialError != null -> StatusBox(
                modifier = Modifier.padding(padding),
                message = stringResource(R.string.wallet_records_load_failed),
                onRetry = onRetryInitial,
            )

            else -> LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(horizontal = 15.dp),
                state = listState,
                contentPadding = PaddingValues(bottom = 16.dp),
            ) {
                // The list content is built as a LazyListScope extension, so the header, the empty
                // row, the records and the footer all count toward the totalItemsCount that
                // shouldLoadMore reads.
                recordsLazyColumn(state, onRetryAppend)
            }
        }
    }
}

// Requests the next page once the last visible item is within three of the end.
private fun shouldLoadMore(
    state: LazyListState,
    records: WalletRecordsUiState,
): Boolean {
    val layoutInfo = state.layoutInfo
    // With no records, the only items are the header, the empty row and the footer, so no page
    // request is made.
    if (records.items.isEmpty()) return false
    // This stops duplicate requests while a page is loading, and stops automatic retries after a
    // failure; there the footer's retry button is the only way to append again.
    if (!records.canAppend || records.isAppending || records.appendFailed) return false

    // When nothing is visible yet, -1 is used. It can never reach the threshold, because a
    // non-empty list has at least three items.
    val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
    // The total includes the header and the footer. With 20 records there are 22 items (header 0,
    // records 1 to 20, footer 21), so loading starts once index 19, the nineteenth record, is on
    // screen.
    return lastVisibleIndex >= layoutInfo.totalItemsCount - 3
}

@Composable
private fun StatusBox(
    modifier: Modifier,
    message: String? = null,
    onRetry: (() -> Unit)? = null,
    loading: Boolean = false,
) {
    // Each part is optional and they stack in the order spinner, message, retry button, centered
    // in the whole content area.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(28.dp))
        }
        if (message != null) {
            Text(
                text = message,
                color = Color(0xFF666666),
                fontSize = 14.sp,
            )
        }
        if (onRetry != null) {
            TextButton(onClick = onRetry) {
                Text(text = stringResource(R.string.wallet_retry))
            }
        }
    }
}

private fun LazyListScope.recordsLazyColumn(
    state: WalletRecordsUiState,
    onRetryAppend: () -> Unit,
) {
    // The header keeps a fixed key and is always at index 0, so record rows start at index 1.
    item(key = "header") { RecordsHeader() }
    // The empty row is added only when there are no records. It then sits between the header and
    // the footer.
    if (state.items.isEmpty()) {
        item(key = "empty") {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = stringResource(R.string.wallet_records_empty))
            }
        }
    }
    // Record rows have no keys, so they are identified by position. Appending pages at the end
    // leaves the earlier positions unchanged.
    items(state.items.size) { index ->
        RedBeanRecordRow(state.items[index])
    }
    // The footer item is always present, even when it draws nothing, so the item count
    // shouldLoadMore uses always includes it.
    item(key = "footer") {
        // The spinner takes precedence: a retry is offered only when no append is running and the
        // last one failed.
        if (state.isAppending) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    strokeWidth = 2.dp,
                )
            }
        } else if (state.appendFailed) {
            TextButton(
                onClick = onRetryAppend,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(R.string.wallet_retry))
            }
        }
    }
}

@Composable
fun WalletScreen(
    state: WalletUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onOpenRecords: () -> Unit,
    onSelectProduct: (Int) -> Unit,
    onSelectPaymentMethod: (PaymentMethod) -> Unit,
    onSelectPayssionOption: (PayssionPaymentOption) -> Unit,
    onRecharge: () -> Unit,
    onOpenAgreement: () -> Unit,
    onOpenRedBeanAgreement: () -> Unit,
) {
    Scaffold(
        topBar = {
            AppTopBar(
                title = stringResource(R.string.wallet_title),
                onBackClick = onBack,
                actions = {
                    Text(
                        text = stringResource(R.string.wallet_records_entry),
                        modifier = Modifier
                            .clickable(onClick = onOpenRecords)
                            .padding(12.dp),
                        color = accentColor,
                        fontSize = 14.sp,
                    )
                },
            )
        },
        snackbarHost = {
            AppSnackbarHost(snackbarHostState)
        },
        containerColor = Color.White,
    ) { padding ->
        val wallet = state.wallet
        // The outer column fills the Scaffold content and puts a 1dp divider above the main area.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(Color(0xFFE9E9E9)),
            )
            // Weight 1f gives this column all the height left below the divider.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
            ) {
                // Only this inner column scrolls. Its weight makes it take the leftover height,
                // which keeps the recharge button and the agreement text pinned below it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                ) {
                    // The balance string is shown as given, with no formatting here.
                    WalletBalance(wallet.balance)
                    Text(
                        text = stringResource(R.string.wallet_recharge_title),
                        modifier = Modifier.padding(vertical = 16.dp),
                        color = Color(0xFF333333),
                        fontSize = 14.sp,
                    )
                    // Products are split into rows of three. For example, seven products give rows
                    // of 3, 3 and 1.
                    wallet.products.chunked(3).forEachIndexed { rowIndex, rowProducts ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                        ) {
                            rowProducts.forEachIndexed { indexInRow, product ->
                                val productIndex = rowIndex * 3 + indexInRow
                                RechargeProductCard(
                                    product = product,
                                    selected = state.selectedProductIndex == productIndex,
                                    onClick = { onSelectProduct(productIndex) },
                                    modifier = Modifier.weight(1f),
                                )
                            }
                            // The last row is padded with weighted spacers, so a row of one card
                            // plus two spacers keeps that card at the same one-third width as the
                            // rest.
                            repeat(3 - rowProducts.size) {
                                Spacer(Modifier.weight(1f))
                            }
                        }
                    }
                    // The selector appears only when some method other than GooglePlay is offered.
                    // An empty list or a list holding only GooglePlay hides it.
                    if (state.paymentMethods.any { it != PaymentMethod.GooglePlay }) {
                        PaymentMethodSelector(
                            methods = state.paymentMethods,
                            method = state.selectedPaymentMethod,
                            selectedPayssionOption = state.selectedPayssionOption,
                            onSelect = onSelectPaymentMethod,
                            onSelectPayssionOption = onSelectPayssionOption,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
                // The recharge button appears only once a payment method is selected. Its third
                // argument is false while a purchase is running.
                if (state.selectedPaymentMethod != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 18.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        AppButton(
                            onRecharge,
                            Modifier
                                .width(300.dp)
                                .height(48.dp),
                            !state.isPurchasing,
                            SolidColor(accentColor),
                        ) {
                            // While purchasing, the label becomes a small white spinner with text
                            // beside it. Otherwise it shows the plain recharge label.
                            if (state.isPurchasing) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(18.dp),
                                        color = Color.White,
                                        strokeWidth = 2.dp,
                                    )
                                    Spacer(Modifier.width(8.dp))
                                    Text(
                                        text = stringResource(R.string.wallet_purchasing),
                                        color = Color.White,
                                        fontSize = 16.sp,
                                    )
                                }
                            } else {
                                Text(
                                    text = stringResource(R.string.wallet_recharge),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                )
                            }
                        }
                    }
                }
                // The agreement line follows the same rule as the button. It is a single Text
                // whose two spans carry their own click listeners.
                if (state.selectedPaymentMethod != null) {
                    Text(
                        text = buildAnnotatedString {
                            append(stringResource(R.string.wallet_agreement_prefix))
                            // LinkAnnotation.Clickable runs the listener in place of opening a
                            // URL, and the tag tells the two spans apart. Both links use linkColor
                            // over the grey base text.
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "user-agreement",
                                    styles = TextLinkStyles(style = SpanStyle(color = linkColor)),
                                    linkInteractionListener = { onOpenAgreement() },
                                ),
                            ) {
                                append(stringResource(R.string.wallet_user_agreement))
                            }
                            withLink(
                                LinkAnnotation.Clickable(
                                    tag = "red-bean-agreement",
                                    styles = TextLinkStyles(style = SpanStyle(color = linkColor)),
                                    linkInteractionListener = { onOpenRedBeanAgreement() },
                                ),
                            ) {
                                append(stringResource(R.string.wallet_red_bean_agreement))
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 26.dp, bottom = 20.dp),
                        color = Color(0xFF999999),
                        fontSize = 13.sp,
                        lineHeight = 19.sp,
                    )
                } else {
                    // Without a selected method, this spacer keeps a 20dp gap at the bottom where
                    // the agreement text would be.
                    Spacer(Modifier.height(20.dp))
                }
            }
        }
    }

    // The blocking dialog is drawn outside the Scaffold, so it covers the whole screen. It shows
    // at the same time as the spinner inside the button.
    if (state.isPurchasing) {
        AppBlockingProgressDialog(message = stringResource(R.string.wallet_purchasing))
    }
}

@Composable
private fun WalletBalance(balance: String) {
    // The dark card has a fixed 107dp height, and its content is centered vertically with a 24dp
    // left inset.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 18.dp)
            .height(107.dp)
            .background(Color(0xFF0E0E0E), RoundedCornerShape(3.dp))
            .padding(start = 24.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.wallet_balance_title),
            color = Color.White,
            fontSize = 14.sp,
        )
        Row(
            modifier = Modifier.padding(top = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // contentDescription is null, so screen readers skip the icon and read only the
            // balance text.
            Image(
                painter = painterResource(R.drawable.ic_red_bean),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
            )
            Text(
                text = balance,
                modifier = Modifier.padding(start = 5.dp),
                color = Color.White,
                fontSize = 34.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

@Composable
fun RechargeProductCard(
    product: RechargeProduct,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val shape = RoundedCornerShape(4.dp)
    // clip comes before background so the fill follows the rounded corners. The border is given
    // the same shape so the outline matches the corners.
    Box(
        modifier = modifier
            .height(80.dp)
            .clip(shape)
            .background(if (selected) selectedBackgroundColor else Color.White)
            .border(1.dp, if (selected) accentColor else Color(0xFFCCD0D4), shape)
            .clickable(role = Role.RadioButton, onClick = onClick),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(R.drawable.ic_red_bean),
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                )
                Text(
                    text = product.title,
                    modifier = Modifier.padding(start = 4.dp),
                    color = Color(0xFF27292A),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            Text(
                text = product.price,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF888888),
                fontSize = 14.sp,
            )
        }
        // A promo tag is drawn only when the prompt has visible characters, so empty or
        // whitespace-only prompts show nothing.
        if (product.prompt.isNotBlank()) {
            // The tag overlays the top-right corner of the card. Its 10dp start padding is wider
            // than the 7dp end padding because the 3dp notch takes space on the left.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .height(18.dp)
                    .background(
                        color = accentColor,
                        shape = tagShape,
                    )
                    .padding(start = 10.dp, end = 7.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = product.prompt,
                    color = Color.White,
                    fontSize = 11.5.sp,
                    lineHeight = 17.sp,
                )
            }
        }
    }
}

@Composable
private fun RecordsHeader() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 12.dp),
    ) {
        // The fixed 50dp height gives the title a set amount of space above the short accent bar.
        Text(
            text = stringResource(R.string.wallet_records_header),
            modifier = Modifier.height(50.dp),
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
        )
        Box(
            modifier = Modifier
                .size(width = 40.dp, height = 6.dp)
                .background(accentColor, RoundedCornerShape(3.dp)),
        )
    }
}

@Composable
private fun RedBeanRecordRow(record: RedBeanRecord) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Weight 1f lets the title and date column take the free width, so the quantity text keeps
        // its natural width on the right.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = record.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = record.createdAt,
                modifier = Modifier.padding(top = 3.dp),
                color = Color(0xFFAAAAAA),
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The quantity is formatted into a localized string, and then the quantity's own
        // characters inside it are found for highlighting.
        val text = stringResource(R.string.wallet_record_quantity, record.quantity)
        // If the formatted text were "x 50" with quantity "50", the start is 2 and the styled
        // range is 2 to 4. When the quantity is not found, indexOf gives -1, which is raised to 0,
        // so the first quantity.length characters are styled instead.
        val highlightStart = text.indexOf(record.quantity).coerceAtLeast(0)
        Text(
            text = buildAnnotatedString {
                append(text)
                // addStyle styles only that range in pink bold. The rest of the text keeps the
                // grey medium style passed to Text.
                addStyle(
                    SpanStyle(color = Color(0xFFFD4892), fontWeight = FontWeight.Bold),
                    highlightStart,
                    highlightStart + record.quantity.length,
                )
            },
            modifier = Modifier.padding(start = 12.dp),
            color = Color(0xFF666666),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
