/*
 * Draws a gold, bordered card from a MeProfile. The card has a header row with a locale-dependent
 * logo and a gradient action button. Below it sits either a single expiration strip for VIP users
 * or, for everyone else, a benefits table with an optional footer link. The nullable onClick is
 * shared by the button and the footer. When it is null, the button is disabled and the footer has
 * no click handling. VipTable lays out an optional header plus one VipTableRow per row, and each
 * row splits its width evenly among its cells.
 */
package feature.me.skeleton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.feature.me.presentation.firstFourRows
import com.obdavex.chat.feature.me.presentation.hasMoreThanFourRows
import app.me.wallet.MeProfile
import androidx.compose.ui.text.intl.Locale as AppLocale

/**
 * Shared palette: colorVipTableBackground backs both the VIP expiration strip and the non-VIP
 * table, so the two states share one inner surface color.
 */
private val colorVipGold = Color(0xFFFFD18D)
private val colorVipBorder = Color(0xFFFFB28B).copy(alpha = 0.49f)
private val colorVipTableBackground = Color(0xFFFFE7C4)
/**
 * With no start or end offsets, Compose's linearGradient runs diagonally from the top-left to the
 * bottom-right of whatever area it fills.
 */
private val vipButtonBrush =
    Brush.linearGradient(
        colors = listOf(Color(0xFFFF5C85), Color(0xFFFF8063)),
    )

/**
 * A null onClick turns the card into a read-only display; any non-null lambda is wired to both the
 * action button and the table footer.
 */
@Composable
internal fun MeVipCard(
    profile: MeProfile,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The bottom padding is 5dp instead of 8dp, and the footer adds its own 2dp below its text.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .background(colorVipGold, RoundedCornerShape(12.dp))
                .border(1.dp, colorVipBorder, RoundedCornerShape(12.dp))
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // SpaceBetween pins the logo to the start edge and the button to the end edge, whatever
        // the label width.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 9.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Language tags such as "zh-CN" or "zh-Hant-TW" take the zh branch, while "en-US" does
            // not. The fixed 35dp height with ContentScale.Fit lets the image keep its own aspect
            // ratio.
            Image(
                // Chinese locales get their own logo variant.
                painter = painterResource(
                    if (AppLocale.current.toLanguageTag().startsWith("zh")) {
                        R.drawable.vipLogoZh
                    } else {
                        R.drawable.vipLogo
                    },
                ),
                contentDescription = null,
                modifier = Modifier.height(35.dp),
                contentScale = ContentScale.Fit,
            )
            // Only the label depends on VIP state; the enabled state comes solely from whether
            // onClick is null.
            VipActionButton(
                text = stringResource(if (profile.isVip) R.string.vipButtonTextVip else R.string.vipButtonTextNonVip),
                onClick = onClick,
            )
        }

        // Exactly one of the two branches renders, so a VIP profile never shows vipTitles or
        // vipPowers.
        if (profile.isVip) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorVipTableBackground, RoundedCornerShape(7.dp))
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.vipStatusIcon),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.Fit,
                )
                // vipExpirationText is shown verbatim, with no formatting or truncation applied
                // here.
                Text(
                    text = profile.vipExpirationText,
                    modifier = Modifier.padding(start = 4.dp),
                    color = Color(0xFF9F5936),
                    fontSize = 14.sp,
                )
            }
        } else {
            // vipTitles feed the header row, and vipPowers pass through firstFourRows before
            // becoming body rows.
            VipTable(
                titles = profile.vipTitles,
                rows = firstFourRows(profile.vipPowers),
            )
        }

        // This repeats the non-VIP test, so the footer can only appear under the table, never
        // under the expiration strip.
        if (!profile.isVip && hasMoreThanFourRows(profile.vipPowers)) {
            // clickable sits before padding in the chain, so the tap target spans the full width
            // including the 8dp and 2dp padding. When onClick is null, Modifier is substituted and
            // the text carries no button role.
            Text(
                text = stringResource(R.string.vipTableFooterText),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .then(if (onClick != null) Modifier.clickable(onClick = onClick, role = Role.Button) else Modifier)
                        .padding(top = 8.dp, bottom = 2.dp),
                color = Color(0xFFA95404),
                fontSize = 14.sp,
                lineHeight = 20.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun VipActionButton(
    text: String,
    onClick: (() -> Unit)?,
) {
    // AppButton takes a non-null callback, so the nullable one is wrapped; enabled = false covers
    // the null case.
    AppButton(
        onClick = { onClick?.invoke() },
        modifier = Modifier
            .height(32.dp)
            .clip(RoundedCornerShape(16.dp)),
        enabled = onClick != null,
        brush = vipButtonBrush,
        shape = RoundedCornerShape(16.dp),
        contentPadding = PaddingValues(start = 14.dp, end = 8.dp),
    ) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 14.sp,
            maxLines = 1,
        )
        Image(
            painter = painterResource(R.drawable.vipActionIcon),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun VipTable(
    titles: List<String>,
    rows: List<List<String>>,
) {
    // Only vertical padding is applied here; horizontal spacing comes from each cell's 2dp
    // padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorVipTableBackground, RoundedCornerShape(7.dp))
            .padding(vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty title list skips the header entirely rather than drawing an empty row.
        if (titles.isNotEmpty()) {
            VipTableRow(
                cells = titles,
                isHeader = true,
            )
        }
        // Rows are not checked against the title count. A row with a different number of cells
        // gets differently sized columns and won't line up with the header.
        rows.forEach { row ->
            VipTableRow(
                cells = row,
                isHeader = false,
            )
        }
    }
}

@Composable
private fun VipTableRow(
    cells: List<String>,
    isHeader: Boolean,
) {
    // Header rows get 3dp of vertical padding, while body rows get 6dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = if (isHeader) 3.dp else 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each cell gets weight 1f, so widths are equal: with 4 cells, each takes a quarter of the
        // row, minus 2dp on each side.
        cells.forEach { text ->
            Box(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 2.dp),
                contentAlignment = Alignment.Center,
            ) {
                // A cell value of "Y" is drawn as a check icon instead of text.
                if (text == "Y") {
                    // The match is exact and case-sensitive, so "y" or "Yes" still render as text.
                    Image(
                        painter = painterResource(R.drawable.vipTableCheckIcon),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        contentScale = ContentScale.Fit,
                    )
                } else {
                    // The text wraps to at most three lines, then truncates at the end with an
                    // ellipsis. This keeps a long value readable within the narrow column.
                    Text(
                        text = text,
                        color = Color(0xFF6B3F22),
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                        fontWeight = if (isHeader) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3,
                    )
                }
            }
        }
    }
}
