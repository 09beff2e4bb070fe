/*
 * Draws a payment-method picker in Compose: PaymentMethodSelector decides which PaymentMethod
 * cards appear and in what fixed layout, and reports taps upward through its callbacks. It keeps
 * no state of its own. The caller passes the available methods and the current choice, and the
 * chosen card shows a check image. PaymentMethodCard draws one method as a rounded row. When
 * PayssionWebPay is available, PayssionPaymentOptions adds a grid of PayssionPaymentOptionCard
 * tiles, two per row, for choosing a sub-option.
 */
package payment.selector

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.feature.me.model.PaymentMethod
import com.obdavex.chat.feature.me.model.PayssionPaymentOption

/**
 * Stateless card for one method: the whole 54dp row is the click target, and `selected` only
 * switches the trailing indicator, so the caller must re-render with a new value for a tap to
 * show.
 */
@Composable
fun PaymentMethodCard(
    method: PaymentMethod,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isCompact: Boolean = false
) {
    // Both mappings are `when` expressions, so they must be exhaustive and a new PaymentMethod
    // constant will not compile until it gets an icon and a label here.
    val iconRes = when (method) {
        PaymentMethod.Alipay -> R.drawable.ic_alipay
        PaymentMethod.WeChatPay -> R.drawable.ic_wechat_pay
        PaymentMethod.GooglePlay -> R.drawable.ic_google_play
        // StripePay and StripeWebPay share one icon and are told apart only by their labels.
        PaymentMethod.StripePay, PaymentMethod.StripeWebPay -> R.drawable.ic_stripe
        PaymentMethod.PayerMaxPay -> R.drawable.ic_payermax
        PaymentMethod.PayssionWebPay -> R.drawable.ic_bank_card
    }
    val textRes = when (method) {
        PaymentMethod.Alipay -> R.string.payment_method_alipay
        PaymentMethod.WeChatPay -> R.string.payment_method_wechat_pay
        PaymentMethod.GooglePlay -> R.string.payment_method_google_play
        PaymentMethod.StripePay -> R.string.payment_method_stripe
        PaymentMethod.StripeWebPay -> R.string.payment_method_stripe_web
        PaymentMethod.PayerMaxPay -> R.string.payment_method_payermax
        PaymentMethod.PayssionWebPay -> R.string.payment_method_payssion
    }
    // The clip comes before background and clickable, so both the fill and the press ripple keep
    // the 4dp rounded corners.
    Row(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color = Color(0xFFF6F7F9))
            .clickable(role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // isCompact switches to a larger icon (30x23 instead of 21x20), a wider gap (15dp
            // instead of 4dp) and larger text (15sp instead of 12sp); the selector passes it for
            // every full-width card.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = if (isCompact) {
                    Modifier.size(width = 30.dp, height = 23.dp)
                } else {
                    Modifier.size(width = 21.dp, height = 20.dp)
                }
            )
            Text(
                text = stringResource(textRes),
                modifier = Modifier.padding(start = if (isCompact) 15.dp else 4.dp),
                color = Color.Black,
                fontSize = if (isCompact) 15.sp else 12.sp,
                fontWeight = FontWeight.Medium
            )
        }
        // The trailing indicator is always 20dp in both states, so selecting a card does not shift
        // the label.
        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_payment_selected),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
        } else {
            // unchecked indicator: empty circle
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .border(width = 2.dp, color = Color(0xFFAEB3B7), shape = CircleShape)
            )
        }
    }
}

/**
 * Layout order is fixed by this function, not by the order of `methods`: the
 * PaymentMethod.Alipay/WeChatPay row, then the Stripe cards, then the Payssion options, then
 * PayerMaxPay. GooglePlay has no branch here, so it is not drawn even if listed. A null `method`
 * leaves every card unselected.
 */
@Composable
fun PaymentMethodSelector(
    methods: List<PaymentMethod>,
    method: PaymentMethod?,
    selectedPayssionOption: PayssionPaymentOption,
    onSelect: (PaymentMethod) -> Unit,
    onSelectPayssionOption: (PayssionPaymentOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // 支付宝微信
        if (methods.contains(PaymentMethod.Alipay) || methods.contains(PaymentMethod.WeChatPay)) {
            // Shown when at least one of the two methods is present; the two then share the width
            // in fixed slots.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.5.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
            ) {
                // Each slot has weight 1f, so a present card always takes exactly half the row.
                listOf(
                    PaymentMethod.Alipay,
                    PaymentMethod.WeChatPay
                ).forEach { item ->
                    if (methods.contains(item)) {
                        PaymentMethodCard(
                            method = item,
                            selected = item == method,
                            onClick = {
                                onSelect(item)
                            },
                            modifier = Modifier
                                .weight(1f)
                        )
                    } else {
                        // The spacer holds the absent method's slot. For example, if only
                        // WeChatPay is available, the left half stays empty and its card sits in
                        // the right half instead of stretching to full width.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }

        // Stripe
        listOf(
            PaymentMethod.StripePay,
            PaymentMethod.StripeWebPay
        ).forEach {
            // Each Stripe method that is present gets its own full-width compact card, StripePay
            // first.
            if (methods.contains(it)) {
                PaymentMethodCard(
                    method = it,
                    selected = it == method,
                    onClick = {
                        onSelect(it)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 12.5.dp),
                    isCompact = true
                )
            }
        }

        //Payssion
        if (methods.contains(PaymentMethod.PayssionWebPay)) {
            // A sub-option is shown as selected only while PayssionWebPay is the current method;
            // otherwise null is passed and no tile is checked. Tile taps go only to
            // onSelectPayssionOption, and onSelect is not called from here.
            PayssionPaymentOptions(
                option = if (method == PaymentMethod.PayssionWebPay) selectedPayssionOption else null,
                onSelect = onSelectPayssionOption,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.5.dp)
            )
        }
        // PayerMax
        if (methods.contains(PaymentMethod.PayerMaxPay)) {
            // PayerMaxPay is always drawn last, as a full-width compact card.
            PaymentMethodCard(
                method = PaymentMethod.PayerMaxPay,
                selected = PaymentMethod.PayerMaxPay == method,
                onClick = {
                    onSelect(PaymentMethod.PayerMaxPay)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.5.dp),
                isCompact = true
            )
        }
    }
}

/**
 * Tile for one sub-option. Unlike PaymentMethodCard, it draws nothing when unselected and shows
 * only the check image when selected.
 */
@Composable
fun PayssionPaymentOptionCard(
    option: PayssionPaymentOption,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // An exhaustive `when`, so every PayssionPaymentOption constant needs an icon here.
    val iconRes = when (option) {
        PayssionPaymentOption.CardRu -> R.drawable.ic_bank_card
        PayssionPaymentOption.YooMoneyRu -> R.drawable.ic_yoomoney
        PayssionPaymentOption.TBankRu -> R.drawable.ic_tbank
    }
    // The clip and the border use the same 8dp shape, so the outline follows the clipped corners.
    Box(
        modifier = modifier
            .height(54.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color = Color.White)
            .border(
                width = 1.dp,
                color = Color(0xFFE5E7EB),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable(role = Role.Button, onClick = onClick)
    ) {
        // The logo is pinned to the start edge, which leaves the top-end corner free for the check
        // mark.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .size(width = 74.dp, height = 24.dp)
        )
        // The check sits 15dp from the top and 10dp from the end inside the 54dp-high tile.
        if (selected) {
            Image(
                painter = painterResource(R.drawable.ic_payment_selected),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 15.dp, end = 10.dp)
                    .size(20.dp)
            )
        }
    }
}

/**
 * `option` is nullable so the selector can show all tiles unchecked; a null value never equals any
 * entry.
 */
@Composable
fun PayssionPaymentOptions(
    option: PayssionPaymentOption?,
    onSelect: (PayssionPaymentOption) -> Unit,
    modifier: Modifier = Modifier
) {
    // entries lists every constant in declaration order. With the three constants mapped above,
    // chunking by 2 gives a row of two tiles and then a row with one.
    val options = PayssionPaymentOption.entries

    Column(
        modifier = modifier
            .padding(top = 12.dp)
    ) {
        // two option cards per row
        options.chunked(2).forEachIndexed { index, rowOptions ->
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = if (index == 0) 10.dp else 0.dp)
            ) {
                // BoxWithConstraints is what exposes maxWidth. Two cards plus the 8dp spacer take
                // maxWidth - 2dp: for 300dp that is 145 + 8 + 145 = 298dp. A lone tile in the last
                // row keeps that 145dp width, aligned to the start.
                val cardWidth = maxWidth / 2 - 5.dp
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The spacer goes in only before the second tile of a row, so a one-tile row
                    // has no leading gap.
                    rowOptions.forEachIndexed { optionIndex, item ->
                        if (optionIndex == 1) {
                            Spacer(modifier = Modifier.width(8.dp))
                        }
                        // Each tile compares itself with `option`, so at most one tile is checked
                        // at a time.
                        PayssionPaymentOptionCard(
                            option = item,
                            selected = item == option,
                            onClick = {
                                onSelect(item)
                            },
                            modifier = Modifier.width(cardWidth)
                        )
                    }
                }
            }
        }
    }
}
