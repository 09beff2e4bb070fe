/*
 * Draws the settings screen as a top bar over a grey page holding one white rounded card of seven
 * navigation rows. SettingsScreen sets up the Scaffold and passes its inner padding, the state and
 * every callback to SettingsContent, which builds one SettingsRow per entry. A row responds to
 * taps only when its callback is non-null, so the caller can disable an entry by passing null. The
 * state is read only for the customer service user number.
 */
package com.obdavex.chat.feature.settings.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * The same grey is used for the Scaffold container and the content column, so the page behind the
 * white card is one even colour.
 */
private val backgroundColor = Color(0xFFF4F4F4)

@Composable
fun SettingsScreen(
    state: SettingsUiState,
    onBack: () -> Unit,
    onAccountClick: (() -> Unit)?,
    onLanguageClick: (() -> Unit)?,
    onThemeClick: (() -> Unit)?,
    onNotificationsClick: (() -> Unit)?,
    onNameClick: ((String?) -> Unit)?,
    onOpenPrivacyPolicy: () -> Unit,
    onTermsClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The content padding the Scaffold provides is passed down so the rows start below the top bar
    // rather than under it.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.settings),
                onBackClick = onBack,
            )
        },
        containerColor = backgroundColor,
    ) { contentPadding ->
        SettingsContent(
            state,
            contentPadding,
            onAccountClick,
            onLanguageClick,
            onThemeClick,
            onNotificationsClick,
            onNameClick,
            onOpenPrivacyPolicy,
            onTermsClick,
        )
    }
}

/**
 * The customer service row gets no click handler when onNameClick is null; otherwise its handler
 * reads state.customerServiceUserNum at tap time, so "1024" is passed as "1024" and "  " as null.
 */
@Composable
private fun SettingsContent(
    state: SettingsUiState,
    contentPadding: PaddingValues,
    onAccountClick: (() -> Unit)?,
    onLanguageClick: (() -> Unit)?,
    onThemeClick: (() -> Unit)?,
    onNotificationsClick: (() -> Unit)?,
    onNameClick: ((String?) -> Unit)?,
    onOpenPrivacyPolicy: () -> Unit,
    onTermsClick: (() -> Unit)?,
) {
    // The background is applied before the Scaffold padding so the grey also fills the inset area,
    // and the extra 15dp top padding separates the card from the bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(contentPadding)
            .padding(top = 15.dp),
    ) {
        // Modifier order shapes the card: the horizontal padding insets it 16dp, clip comes before
        // the background so the white corners are rounded, and the vertical padding sits inside
        // the white.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .padding(vertical = 6.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            SettingsRow(R.drawable.icAccount, R.string.account, onClick = onAccountClick)
            SettingsRow(R.drawable.icLanguage, R.string.language, onClick = onLanguageClick)
            SettingsRow(R.drawable.icTheme, R.string.theme, onClick = onThemeClick)
            // This is the only row given a tint; the other icons keep their drawable colours
            // because colorFilter defaults to null.
            SettingsRow(
                R.drawable.icNotifications,
                R.string.notifications,
                colorFilter = ColorFilter.tint(Color(0xFF4A4A4A)),
                onClick = onNotificationsClick
            )
            // A blank user number is handed on as null
            SettingsRow(R.drawable.icCustomerService, R.string.customerService,
                onClick = onNameClick?.let { submitName -> { state.customerServiceUserNum.ifBlank { null }.let(submitName) } })
            // The privacy policy callback is not nullable, so this row is always tappable.
            SettingsRow(R.drawable.icPrivacyPolicy, R.string.privacyPolicy, onClick = onOpenPrivacyPolicy)
            SettingsRow(R.drawable.icTerms, R.string.terms, onClick = onTermsClick)
        }
    }
}

/**
 * The row is a fixed 44dp high. It gets clickable with a button role only when onClick is
 * non-null. The padding is applied after clickable, so the whole width, padding included, is the
 * touch target.
 */
@Composable
private fun SettingsRow(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    colorFilter: ColorFilter? = null,
    onClick: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icons have no content description because the label text next to them names the
        // entry.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(26.dp),
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter,
        )
        // weight(1f) gives the label all the width the two icons leave, which pushes the arrow to
        // the end of the row.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .weight(1f)
                .padding(start = 5.dp),
            color = Color(0xFF0E0E0E),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        // The arrow is drawn on every row, including rows whose callback is null and cannot be
        // tapped.
        Image(
            painter = painterResource(R.drawable.icArrowRight),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            contentScale = ContentScale.Crop,
        )
    }
}
