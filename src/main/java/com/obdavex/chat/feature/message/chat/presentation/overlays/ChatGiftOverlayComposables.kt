/*
 * Draws a gift sheet over the chat. It has a dimmed backdrop that fades in and a panel that slides
 * up from the bottom. The panel holds a header with the red bean balance and a recharge button, a
 * paged grid of gifts, a row of count chips and a send button. Every value shown comes from
 * ChatUiState, and selections and actions go back out through the callbacks; only the current
 * pager page is held locally. ChatGiftSheet hands the gift list and load flags to ChatGiftPages,
 * which picks a loading, empty, error or paged view. Each page of up to eight gifts goes to
 * ChatGiftPagerPage and ChatGiftGridItems. While isPurchasingGift is true, back, backdrop taps and
 * sending are all blocked.
 */
package com.obdavex.chat.feature.message.chat.presentation.overlays

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.message.chat.presentation.ChatUiState
import com.obdavex.chat.feature.message.chat.presentation.RedBeanAmounts
import chat.ChatGift
import coil3.compose.AsyncImage

private val GiftCanvasColor = Color.White
private val GiftMutedTextColor = Color(0xFF808589)
private val GiftHintTextColor = Color(0xFF999999)
private val GiftUnselectedTextColor = Color(0xFF9A9A9A)
/**
 * Black at 40% alpha, drawn full screen behind the panel while the sheet is visible.
 */
private val GiftDismissBackdropColor = Color.Black.copy(alpha = 0.4f)
private val GiftRedBeanAmountBackgroundColor = Color(0xFFF6F7F9)
private val GiftRedBeanAmountActiveColor = Color(0xFFEE9F1F)
private val GiftRedBeanAmountTextColor = Color.White
private val GiftSendButtonContentSize = 16.dp
private val GiftContentHorizontalPadding = 11.5.dp
/**
 * No bottom padding is set, so the second grid row can run down to the pager's lower edge or the
 * dot row.
 */
private val GiftGridContentPadding = PaddingValues(
    start = GiftContentHorizontalPadding,
    top = 10.dp,
    end = GiftContentHorizontalPadding
)
/**
 * This is half the 6.dp gap between dots. It is applied on both sides of each dot, so the gap
 * between two neighbouring dots adds up to 6.dp.
 */
private val GiftDotHorizontalSpacing = 6.dp / 2f
private val GiftSendButtonBottomMargin = 30.dp
/**
 * With pages cut into chunks of eight, four columns give at most two rows per page.
 */
private const val GRID_COLUMNS = 4

/**
 * Shows a 16.dp white spinner in place of the send label while a purchase runs. The RowScope
 * receiver lets it be called directly inside the AppButton content lambda.
 */
@Composable
fun RowScope.GiftButtonContent(state: ChatUiState) {
    if (state.isPurchasingGift) {
        CircularProgressIndicator(
            modifier = androidx.compose.ui.Modifier.size(GiftSendButtonContentSize),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        Text(
            text = stringResource(R.string.chat_gift_send),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ChatGiftSheet(
    state: ChatUiState,
    onDismiss: () -> Unit,
    onRetry: () -> Unit,
    onSelectGift: (String) -> Unit,
    onSelectCount: (Int) -> Unit,
    onSend: () -> Unit,
    onRecharge: () -> Unit
) {
    // Back closes the sheet only while it is shown and no purchase is in flight. During a
    // purchase, back presses go to other handlers instead of dismissing.
    BackHandler(enabled = state.isGiftSheetVisible && !state.isPurchasingGift, onBack = onDismiss)
    // Each clickable gets its own remembered source, and both set indication to null, so taps on
    // the backdrop and the panel show no ripple.
    val backdropSource = remember { MutableInteractionSource() }
    val sheetSource = remember { MutableInteractionSource() }
    // This Box stays composed even when the sheet is hidden, so both AnimatedVisibility blocks can
    // play their exit animations. Both blocks are driven by the same isGiftSheetVisible flag.
    Box(modifier = androidx.compose.ui.Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = state.isGiftSheetVisible,
            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // A tap on the dimmed area calls onDismiss. The clickable is disabled during a
            // purchase, so the sheet cannot be closed mid-purchase.
            Box(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = backdropSource,
                        indication = null,
                        enabled = !state.isPurchasingGift,
                        onClick = onDismiss
                    )
                    .background(GiftDismissBackdropColor)
            )
        }
        // The offset lambdas return the panel's full height. A panel 600px tall starts 600px
        // lower, fully off the bottom edge, and slides out the same way.
        AnimatedVisibility(
            visible = state.isGiftSheetVisible,
            modifier = androidx.compose.ui.Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(
                initialOffsetY = { it }
            ),
            exit = slideOutVertically(
                targetOffsetY = { it }
            )
        ) {
            // The panel is drawn above the backdrop Box. The empty clickable stops taps on it from
            // reaching the backdrop, and statusBarsPadding keeps a tall panel clear of the status
            // bar.
            Column(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp))
                    .background(GiftCanvasColor)
                    // Consumes taps on the sheet so they don't reach the dismiss backdrop.
                    .clickable(
                        interactionSource = sheetSource,
                        indication = null,
                        onClick = {}
                    )
                    .statusBarsPadding()
                    .padding(bottom = GiftSendButtonBottomMargin)
            ) {
                Row(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .padding(horizontal = 14.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.chat_gift_title),
                        color = Color.Black,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // This pill groups the balance icon, the balance number and the recharge
                    // button.
                    Row(
                        modifier = androidx.compose.ui.Modifier
                            .height(26.dp)
                            .clip(CircleShape)
                            .background(Color(0xFFF3F4F6))
                            .padding(start = 7.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_chat_gift_balance),
                            contentDescription = null,
                            modifier = androidx.compose.ui.Modifier.size(13.dp)
                        )
                        // A null balance shows an empty string, not the text "null".
                        Text(
                            text = state.redBeanBalance?.toString() ?: "",
                            modifier = androidx.compose.ui.Modifier.padding(start = 5.dp, end = 3.dp),
                            color = Color(0xFF27292A),
                            fontSize = 14.sp
                        )
                        AppButton(
                            onClick = onRecharge,
                            modifier = androidx.compose.ui.Modifier.height(24.dp),
                            brush = SolidColor(Color(0xFF4F8CFF)),
                            contentPadding = PaddingValues(horizontal = 8.dp)
                        ) {
                            Text(
                                text = stringResource(R.string.chat_gift_recharge),
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        }
                    }
                }
                // Only whether a load error exists matters here, so the error is reduced to a
                // Boolean.
                ChatGiftPages(
                    gifts = state.gifts,
                    isLoading = state.isGiftLoading,
                    hasLoadError = state.giftLoadError != null,
                    selectedGiftId = state.selectedGiftId,
                    onRetry = onRetry,
                    onSelectGift = onSelectGift
                )
                Row(
                    modifier = androidx.compose.ui.Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.chat_gift_count),
                        color = GiftMutedTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The weighted row takes the width left between the label and the send button.
                    // The chips are spread evenly across it.
                    Row(
                        modifier = androidx.compose.ui.Modifier
                            .weight(1f)
                            .padding(horizontal = 5.dp),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // A chip is highlighted only when its value equals selectedGiftCount. If
                        // the count matches no entry in RedBeanAmounts, no chip lights up.
                        RedBeanAmounts.forEach { amount ->
                            val selected = state.selectedGiftCount == amount
                            Box(
                                modifier = androidx.compose.ui.Modifier
                                    .height(24.dp)
                                    .widthIn(min = 24.dp)
                                    .clip(CircleShape)
                                    .background(
                                        if (selected) {
                                            GiftRedBeanAmountActiveColor
                                        } else {
                                            GiftRedBeanAmountBackgroundColor
                                        }
                                    )
                                    .clickable { onSelectCount(amount) }
                                    .padding(horizontal = 6.dp),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = amount.toString(),
                                    color = if (selected) GiftRedBeanAmountTextColor else Color(0xFF9CA2A6),
                                    fontSize = 13.sp
                                )
                            }
                        }
                    }
                    // Sending needs a gift id that is not blank, so an empty or whitespace-only id
                    // disables the button. The selected count is not checked here.
                    val canSend = state.selectedGiftId.isNotBlank() && !state.isPurchasingGift
                    AppButton(
                        onClick = onSend,
                        modifier = androidx.compose.ui.Modifier.size(width = 60.dp, height = 26.dp),
                        enabled = canSend,
                        brush = SolidColor(Color(0xFFFF7C29)),
                        contentPadding = PaddingValues(horizontal = 8.dp)
                    ) {
                        GiftButtonContent(state)
                    }
                }
            }
        }
    }
}

/**
 * Chooses one of three views. It shows a spinner on the first load, an empty or error message when
 * there are no gifts, or a pager of eight-gift pages. All three are 235.dp tall, so the panel
 * height does not jump between them.
 */
@Composable
private fun ChatGiftPages(
    gifts: List<ChatGift>,
    isLoading: Boolean,
    hasLoadError: Boolean,
    selectedGiftId: String,
    onRetry: () -> Unit,
    onSelectGift: (String) -> Unit
) {
    // The spinner shows only when loading and no gifts are held. During a reload with a list
    // already present, the current grid stays on screen.
    if (isLoading && gifts.isEmpty()) {
        Box(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().height(235.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(color = Color(0xFFEE9F1F))
        }
        return
    }
    // With no gifts, the text shows the load-failed message or the empty message. It is tappable,
    // and calls onRetry, only when hasLoadError is true.
    if (gifts.isEmpty()) {
        Box(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth().height(235.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(
                    if (hasLoadError) {
                        R.string.chat_gift_load_failed
                    } else {
                        R.string.chat_gift_empty
                    }
                ),
                color = GiftHintTextColor,
                fontSize = 14.sp,
                modifier = androidx.compose.ui.Modifier.clickable(enabled = hasLoadError, onClick = onRetry)
            )
        }
        return
    }
    // Chunking is remembered per gifts list and redone when the list changes. For example, 19
    // gifts become pages of 8, 8 and 3, so the last page can be short.
    val pages = remember(gifts) { gifts.chunked(8) }
    // pageCount is a lambda over pages, so the pager reads the current page total.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    Column(
        modifier = androidx.compose.ui.Modifier.height(235.dp)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = androidx.compose.ui.Modifier
                .weight(1f)
        ) { page ->
            ChatGiftPagerPage(
                gifts = pages[page],
                selectedGiftId = selectedGiftId,
                onSelectGift = onSelectGift
            )
        }
        // Dots appear only when there are two or more pages. The dot whose index equals
        // pagerState.currentPage takes the accent colour.
        if (pages.size > 1) {
            Row(
                modifier = androidx.compose.ui.Modifier
                    .fillMaxWidth()
                    .height(15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                pages.indices.forEach { index ->
                    Box(
                        modifier = androidx.compose.ui.Modifier
                            .padding(horizontal = GiftDotHorizontalSpacing)
                            .size(5.dp)
                            .clip(CircleShape)
                            .background(
                                if (index == pagerState.currentPage) {
                                    Color(0xFFEE9F1F)
                                } else {
                                    Color.Black.copy(alpha = 0.15f)
                                }
                            )
                    )
                }
            }
        }
    }
}

/**
 * Lays out one page of gifts in a fixed four-column grid. Each cell is marked selected when its id
 * equals selectedGiftId.
 */
@Composable
private fun ChatGiftPagerPage(
    gifts: List<ChatGift>,
    selectedGiftId: String,
    onSelectGift: (String) -> Unit
) {
    // Grid scrolling is turned off because a page holds at most two rows. Horizontal swipes are
    // handled by the surrounding HorizontalPager.
    LazyVerticalGrid(
        columns = GridCells.Fixed(GRID_COLUMNS),
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        contentPadding = GiftGridContentPadding,
        userScrollEnabled = false
    ) {
        // Items are keyed by gift.id, and Compose lazy layouts require keys to be unique. Each id
        // should therefore appear once within a page.
        items(gifts, key = { gift -> gift.id }) { gift ->
            ChatGiftGridItems(
                gift = gift,
                selected = gift.id == selectedGiftId,
                onSelectGift = onSelectGift
            )
        }
    }
}

/**
 * Draws one gift cell. The whole cell reports gift.id through onSelectGift when tapped, and the
 * selected cell gets the active colour as its background.
 */
@Composable
private fun ChatGiftGridItems(
    gift: ChatGift,
    selected: Boolean,
    onSelectGift: (String) -> Unit
) {
    // The selected gift sits on the active colour, so its white name reads.
    Column(
        modifier = androidx.compose.ui.Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(if (selected) GiftRedBeanAmountActiveColor else Color.Transparent)
            .clickable { onSelectGift(gift.id) }
            .padding(vertical = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Coil loads the gift image from imageUrl into a 48.dp square.
        AsyncImage(
            model = gift.imageUrl,
            contentDescription = null,
            modifier = androidx.compose.ui.Modifier.size(48.dp)
        )
        // The name is white on the selected cell and muted grey otherwise.
        Text(
            text = gift.name,
            color = if (selected) Color.White else GiftUnselectedTextColor,
            fontSize = 13.sp
        )
    }
}
