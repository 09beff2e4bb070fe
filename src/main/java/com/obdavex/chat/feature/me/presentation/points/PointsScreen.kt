/*
 * Draws the points page from PointsUiState: a spinner on the first load, an error with retry, or a
 * pull-to-refresh page with the balance, one row per exchange option and the exchange button. Both
 * retry and pull-to-refresh call onRefresh. Each option is highlighted by comparing its points
 * with uiState.selectedPoints. Taps go straight to callbacks, and the exchange button is disabled
 * only while uiState.isExchanging is true.
 */
package com.obdavex.chat.feature.me.presentation.points

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.me.wallet.PointExchangeOption
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppButton
import com.obdavex.chat.core.ui.component.AppPullToRefresh
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar
import com.obdavex.chat.core.ui.component.ErrorContent
import com.obdavex.chat.core.ui.component.LoadingContent

private val PointsAccentColor = Color(0xFFEE9F1F)

/**
 * The points page: the balance, the exchange options and the exchange button. An option that
 * can't be chosen still takes the tap, so the view model can say why.
 */
@Composable
internal fun PointsScreen(
    uiState: PointsUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onOpenRecords: () -> Unit,
    onRefresh: () -> Unit,
    onSelectOption: (PointExchangeOption) -> Unit,
    onExchange: () -> Unit,
) {
    Scaffold(
        containerColor = Color.White,
        topBar = {
            AppTopBar(
                title = stringResource(R.string.points_app_button),
                onBackClick = onBack,
                actions = {
                    TextButton(onClick = onOpenRecords) {
                        Text(stringResource(R.string.point_records_text_button), color = PointsAccentColor)
                    }
                },
            )
        },
        snackbarHost = { AppSnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        val summary = uiState.summary
        val modifier = Modifier.padding(innerPadding).fillMaxSize()
        // The first-load check comes first, so a pending first load hides any failure.
        when {
            uiState.isInitialLoading -> LoadingContent(
                message = stringResource(R.string.app_pages_me_points_record_loading),
                modifier = modifier.wrapContentSize(),
            )

            // A null summary counts as a failure even when loadFailed is false, and this branch
            // lets summary be smart-cast to non-null below. Refreshing is not checked here, so the
            // page stays visible during a pull.
            uiState.loadFailed || summary == null -> ErrorContent(
                message = stringResource(R.string.points_refresh_failed),
                modifier = modifier,
                actionLabel = stringResource(R.string.retry),
                onActionClick = onRefresh,
            )

            else -> AppPullToRefresh(isRefreshing = uiState.isRefreshing, onRefresh = onRefresh, modifier = modifier) {
                // The column scrolls, so a long list of options stays reachable inside the
                // pull-to-refresh area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp),
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 12.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFFFFF6E6))
                            .padding(20.dp),
                    ) {
                        Text(stringResource(R.string.points_app_button), color = Color(0xFF8E8E93), fontSize = 13.sp)
                        // The balance is shown exactly as the summary gives it, without any
                        // formatting here.
                        Text(summary.balance, fontSize = 28.sp, fontWeight = FontWeight.SemiBold)
                    }
                    // Selection is matched by points, not by identity, so options with equal
                    // points would all show as selected.
                    summary.exchangeOptions.forEach { option ->
                        PointOptionRow(option, option.points == uiState.selectedPoints) { onSelectOption(option) }
                    }
                    // The label comes from PointsScreenComposables.appButtonLambda. Whether the
                    // button is enabled ignores the selection, so onExchange can be called with no
                    // option chosen.
                    AppButton(
                        onClick = onExchange,
                        modifier = Modifier.fillMaxWidth().padding(top = 32.dp).height(48.dp),
                        enabled = !uiState.isExchanging,
                        brush = SolidColor(PointsAccentColor),
                        content = PointsScreenComposables.appButtonLambda,
                    )
                }
            }
        }
    }
}

/**
 * Draws one exchange option. An option that can't be chosen is dimmed but still passes its tap to
 * onClick, and a selected option gets the accent border and title colour.
 */
@Composable
private fun PointOptionRow(option: PointExchangeOption, selected: Boolean, onClick: () -> Unit) {
    // alpha comes before clip and border, so the dimming also covers the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .alpha(if (option.canSelect) 1f else 0.4f)
            .clip(RoundedCornerShape(8.dp))
            .border(BorderStroke(1.dp, if (selected) PointsAccentColor else Color(0xFFE5E5EA)), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(16.dp),
    ) {
        Text(option.title, color = if (selected) PointsAccentColor else Color.Black, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        Text(option.description, color = Color(0xFF8E8E93), fontSize = 12.sp)
    }
}
