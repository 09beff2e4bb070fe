/*
 * Draws the "me" profile screen from a MeUiState. A fixed top bar with a back icon sits above one
 * body, chosen from the state: a loading skeleton, a full-screen error or spinner while no profile
 * exists, or a scrolling list built from the profile. The list holds the header, account cards,
 * optional cash and featured rows, task center, authentication and the VIP card. Every click
 * handler except onRetry is nullable and is passed down to the element it belongs to. Both error
 * views call the same onRetry.
 */
package com.obdavex.chat.feature.me.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.me.wallet.MeProfile
import com.obdavex.chat.R
import feature.me.skeleton.MeAccountCards
import feature.me.skeleton.MeFunctionRow
import feature.me.skeleton.MeLoadingSkeleton
import feature.me.skeleton.MeProfileHeader
import feature.me.skeleton.MeVipCard

/**
 * The branch order sets the priority: isInitialLoading wins even when a profile is already
 * present. Then a missing profile gives the error view, and only otherwise is content shown, with
 * refreshError as a banner rather than a full-screen error.
 */
@Composable
fun MeScreen(
    state: MeUiState,
    onRetry: () -> Unit,
    onBackClick: (() -> Unit)?,
    onProfileClick: ((String) -> Unit)?,
    onRedBeansClick: (() -> Unit)?,
    onPointsClick: (() -> Unit)?,
    onCashClick: (() -> Unit)?,
    onFeaturedClick: (() -> Unit)?,
    onTaskCenterClick: (() -> Unit)?,
    onAuthenticationClick: (() -> Unit)?,
    onVipClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the safeDrawing inset padding, so white fills the area
    // behind the system bars while the bar and list stay inside the safe region.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.safeDrawing),
    ) {
        MeTopBar(onBackClick)
        // Weight 1 gives this box all the height left below the 44dp top bar, so each body can use
        // fillMaxSize without covering the bar.
        Box(modifier = Modifier.weight(1f)) {
            when {
                state.isInitialLoading -> MeLoadingSkeleton(Modifier.fillMaxSize())
                // Reaching the else branch means profile is non-null, which MeContent's non-null
                // MeProfile parameter needs.
                state.profile == null -> MeInitialError(
                    error = state.initialError,
                    onRetry = onRetry,
                    modifier = Modifier.fillMaxSize(),
                )

                else -> MeContent(
                    profile = state.profile,
                    error = state.refreshError,
                    onRetry = onRetry,
                    onProfileClick = onProfileClick,
                    onRedBeansClick = onRedBeansClick,
                    onPointsClick = onPointsClick,
                    onCashClick = onCashClick,
                    onFeaturedClick = onFeaturedClick,
                    onTaskCenterClick = onTaskCenterClick,
                    onAuthenticationClick = onAuthenticationClick,
                    onVipClick = onVipClick,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }
}

@Composable
private fun MeTopBar(onBackClick: (() -> Unit)?) {
    // Arrangement.End places the single back icon at the trailing end of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null onBackClick the icon gets a plain Modifier, so it has no click handling,
        // ripple or button role. The null contentDescription gives it no spoken label.
        Image(
            painter = painterResource(R.drawable.backIcon),
            contentDescription = null,
            modifier = Modifier
                .size(30.dp)
                .then(onBackClick?.let { click -> Modifier.clickable(role = Role.Button, onClick = click) } ?: Modifier),
            contentScale = ContentScale.Fit,
        )
    }
}

@Composable
private fun MeContent(
    profile: MeProfile,
    error: MeErrorType?,
    onRetry: () -> Unit,
    onProfileClick: ((String) -> Unit)?,
    onRedBeansClick: (() -> Unit)?,
    onPointsClick: (() -> Unit)?,
    onCashClick: (() -> Unit)?,
    onFeaturedClick: (() -> Unit)?,
    onTaskCenterClick: (() -> Unit)?,
    onAuthenticationClick: (() -> Unit)?,
    onVipClick: (() -> Unit)?,
    modifier: Modifier,
) {
    // The 40dp bottom padding keeps the last VIP card clear of the list's bottom edge; there is no
    // top padding because the bar sits directly above.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 40.dp),
    ) {
        // The refresh-error banner is added as the first item only while refreshError is non-null.
        // Stable string keys keep the identity of the other items when the banner or optional rows
        // appear or vanish.
        if (error != null) {
            item(key = "refresh_error") {
                MeRefreshError(onRetry)
            }
        }
        item(key = "profile") {
            // The String handler is turned into a no-argument click bound to profile.userId; a
            // null onProfileClick stays null through let.
            MeProfileHeader(profile = profile, onClick = onProfileClick?.let { click -> { click(profile.userId) } })
        }
        item(key = "accounts") {
            // Each item carries its own leading Spacer, so a hidden row such as cash also drops
            // its 12dp gap instead of leaving a double space.
            Spacer(Modifier.height(17.dp))
            MeAccountCards(
                redBeans = profile.redBeans,
                points = profile.points,
                onRedBeansClick = onRedBeansClick,
                onPointsClick = onPointsClick,
            )
        }
        // The cash row is shown only when showCash is true, with cashBalance as its meta text.
        if (profile.showCash) {
            item(key = "cash") {
                Spacer(Modifier.height(12.dp))
                MeFunctionRow(
                    icon = R.drawable.cashIcon,
                    title = stringResource(R.string.cashTitle),
                    meta = profile.cashBalance,
                    onClick = onCashClick,
                )
            }
        }
        // The featured row follows the same rule, gated by showFeaturedMemberApplication and
        // showing featuredMemberContent.
        if (profile.showFeaturedMemberApplication) {
            item(key = "featured") {
                Spacer(Modifier.height(12.dp))
                MeFunctionRow(
                    icon = R.drawable.featuredIcon,
                    title = stringResource(R.string.featuredTitle),
                    meta = profile.featuredMemberContent,
                    onClick = onFeaturedClick,
                )
            }
        }
        item(key = "task_center") {
            Spacer(Modifier.height(12.dp))
            // One flag drives both meta and metaRed: with showTaskRewardBadge true the badge text
            // is shown in red, and with false meta is null.
            MeFunctionRow(
                icon = R.drawable.taskCenterIcon,
                title = stringResource(R.string.taskCenterTitle),
                meta = if (profile.showTaskRewardBadge) stringResource(R.string.taskRewardBadge) else null,
                metaRed = profile.showTaskRewardBadge,
                onClick = onTaskCenterClick,
            )
        }
        item(key = "authentication") {
            Spacer(Modifier.height(12.dp))
            MeFunctionRow(
                icon = R.drawable.authenticationIcon,
                title = stringResource(R.string.authenticationTitle),
                onClick = onAuthenticationClick,
            )
        }
        item(key = "vip") {
            Spacer(Modifier.height(12.dp))
            MeVipCard(profile = profile, onClick = onVipClick)
        }
    }
}

@Composable
private fun MeRefreshError(onRetry: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 lets the message take the row's spare width, pushing the retry button to the
        // end.
        Text(
            text = stringResource(R.string.refreshError),
            modifier = Modifier.weight(1f),
            color = Color(0xFF6B7280),
            fontSize = 13.sp,
        )
        // This calls the same onRetry as the full-screen error, so a refresh retry and an initial
        // retry go through one path.
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retryAction)) }
    }
}

@Composable
private fun MeInitialError(
    error: MeErrorType?,
    onRetry: () -> Unit,
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null error here means the state is not initial loading, has no profile and has no
        // initialError, and a spinner is shown instead of a message. For example, isInitialLoading
        // false, profile null and initialError null gives the spinner.
        if (error == null) {
            CircularProgressIndicator(modifier = Modifier.size(28.dp))
        } else {
            Text(
                text = stringResource(error.getErrorMessageRes()),
                textAlign = TextAlign.Center,
            )
            TextButton(onClick = onRetry) { Text(stringResource(R.string.retryAction)) }
        }
    }
}
