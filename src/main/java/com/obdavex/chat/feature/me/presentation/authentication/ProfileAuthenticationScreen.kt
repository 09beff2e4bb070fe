/*
 * Renders the profile verification page: a scaffold with a top bar that has a back action, a
 * snackbar host, a hint, and one card each for avatar and identity verification.
 * ProfileAuthenticationScreen reads only the two verified flags from the UI state and passes the
 * navigation callbacks straight down. AuthenticationCard turns a card's kind, verified and pending
 * flags into whether it can be clicked and whether it shows a trailing label, an arrow or both.
 * AuthenticationIcon picks the matching drawable. Nothing here holds state, so every visible
 * change comes from a new state passed in by the caller.
 */
package com.obdavex.chat.feature.me.presentation.authentication

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppSnackbarHost
import com.obdavex.chat.core.ui.component.AppTopBar

/**
 * Fixed palette used below; iconTint colours the verified label text, not any icon.
 */
private val screenBackground = Color(0xFFF5F5F5)
private val titleColor = Color(0xFF333333)
private val subtitleColor = Color(0xFF666666)
private val iconTint = Color(0xFFEE9F1F)

/** The verification a card stands for; each has its own pair of icons. */
private enum class AuthenticationKind { Avatar, Identity }

/**
 * Stateless entry point: the caller owns the snackbar host state and all navigation, and this
 * function only maps state flags onto the two cards.
 */
@Composable
fun ProfileAuthenticationScreen(
    state: ProfileAuthenticationUiState,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onOpenAvatarVerification: () -> Unit,
    onOpenIdentityVerification: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                title = stringResource(R.string.profile_authentication_title),
                onBackClick = onBack,
            )
        },
        snackbarHost = { AppSnackbarHost(hostState = snackbarHostState) },
        containerColor = screenBackground,
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .padding(horizontal = 16.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                text = stringResource(R.string.profile_authentication_hint),
                modifier = Modifier.padding(bottom = 4.dp),
                color = subtitleColor,
                fontSize = 14.sp,
                lineHeight = 20.sp,
            )
            // Avatar is passed isPending = false, so once verified its card shows only the label,
            // with no arrow, and cannot be clicked.
            AuthenticationCard(
                kind = AuthenticationKind.Avatar,
                title = stringResource(R.string.avatar_authentication_title),
                subtitle = stringResource(R.string.avatar_authentication_subtitle),
                isVerified = state.isAvatarVerified,
                isPending = false,
                onClick = onOpenAvatarVerification,
            )
            // Identity is passed isPending = true, so even when verified it keeps its arrow and
            // stays clickable, because the click guard only blocks the avatar kind.
            AuthenticationCard(
                kind = AuthenticationKind.Identity,
                title = stringResource(R.string.identity_authentication_title),
                subtitle = stringResource(R.string.identity_authentication_subtitle),
                isVerified = state.isIdentityVerified,
                isPending = true,
                onClick = onOpenIdentityVerification,
            )
        }
    }
}

/**
 * Builds one card row in a fixed order: the icon, a weighted text column, then a trailing group
 * holding the label and arrow.
 */
@Composable
private fun AuthenticationCard(
    kind: AuthenticationKind,
    title: String,
    subtitle: String,
    isVerified: Boolean,
    isPending: Boolean,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters here. The shadow is drawn unclipped around the shape, clip then keeps
    // the white background and the click ripple inside the rounded corners, and padding placed
    // after clickable makes the padded area part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 1.dp,
                shape = shape,
                clip = false,
            )
            .clip(shape)
            .background(Color.White)
            // A verified avatar card can no longer be opened.
            .clickable(
                enabled = kind != AuthenticationKind.Avatar || !isVerified,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(start = 16.dp, top = 18.dp, end = 17.dp, bottom = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AuthenticationIcon(kind = kind, isVerified = isVerified)
        // weight(1f) lets the text take all free width, which pushes the trailing group to the
        // card's end edge.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = title,
                color = titleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 24.sp,
            )
            Text(
                text = subtitle,
                color = subtitleColor,
                fontSize = 12.sp,
                lineHeight = 16.sp,
            )
        }
        // Cases by flags: unverified shows only the arrow; verified and not pending shows the
        // label, with 5 dp end padding only for the avatar kind, and no arrow; verified and
        // pending shows the label and the arrow with no extra padding.
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (isVerified) {
                Text(
                    text = stringResource(R.string.authentication_verified),
                    modifier = Modifier.padding(
                        end = if (kind == AuthenticationKind.Avatar && !isPending) 5.dp else 0.dp,
                    ),
                    color = iconTint,
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                )
            }
            when {
                // A single-branch when: the arrow is hidden only when the card is verified and not
                // pending.
                !isVerified || isPending -> Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    contentScale = ContentScale.Fit,
                )
            }
        }
    }
}

/**
 * Picks one of four drawables from the kind and the verified flag; the when over the enum is
 * exhaustive, so adding a kind forces its icons to be added here.
 */
@Composable
private fun AuthenticationIcon(
    kind: AuthenticationKind,
    isVerified: Boolean,
) {
    val iconRes = when (kind) {
        AuthenticationKind.Avatar -> if (isVerified) {
            R.drawable.ic_avatar_verified
        } else {
            R.drawable.ic_avatar_unverified
        }
        AuthenticationKind.Identity -> if (isVerified) {
            R.drawable.ic_identity_verified
        } else {
            R.drawable.ic_identity_unverified
        }
    }
    // contentDescription is null, leaving the card's meaning to its title and subtitle text for
    // accessibility.
    Image(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = Modifier.size(39.dp),
        contentScale = ContentScale.Fit,
    )
}
