/*
 * Draws the chat screen's top bar entirely from a ChatUiState snapshot and passes the callbacks
 * down unchanged, so it keeps no state of its own. ChatTopBar places three private composables
 * into the TopAppBar slots: the title, the back button and the more-menu action. The title shows
 * an avatar and a name, which is a fixed customer-service label when state.isCustomerService is
 * true. Under the name it shows either a presence line, a retry link for a failed profile load, or
 * nothing, depending on the profile fields of the state.
 */
package com.obdavex.chat.feature.message.chat.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.core.ui.component.AppBackButton
import com.obdavex.chat.feature.message.chat.presentation.ChatUiState

/**
 * Used only for the retry link that appears when loading the profile has failed.
 */
private val warningTextColor = Color(0xFF6C1FDE)

/**
 * Colour of the presence dot when profile.isOnline is true; offlineColor is used when only a
 * last-login text is shown.
 */
private val onlineColor = Color(0xFF35C76F)
private val offlineColor = Color(0xFFBBBBBB)

/**
 * Public entry point: all visual decisions come from state, and the bar's container colour is
 * fixed to white.
 */
@Composable
fun ChatTopBar(
    state: ChatUiState,
    onBack: () -> Unit,
    onTitleClick: (() -> Unit)?,
    onRetryProfile: () -> Unit,
    onShowMoreMenu: () -> Unit
) {
    TopAppBar(
        title = {
            ChatTopBarTitle(
                state = state,
                onTitleClick = onTitleClick,
                onRetryProfile = onRetryProfile
            )
        },
        navigationIcon = {
            ChatTopBarNavIcon(onBack = onBack)
        },
        actions = {
            ChatTopBarActions(
                state = state,
                onShowMoreMenu = onShowMoreMenu
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White
        )
    )
}

@Composable
private fun ChatTopBarTitle(
    state: ChatUiState,
    onTitleClick: (() -> Unit)?,
    onRetryProfile: () -> Unit
) {
    // Copied into a local so the null check in the presence condition smart-casts it for use
    // inside that branch.
    val profile = state.profile

    // The whole avatar-and-name row is the tap target. clip comes before clickable so the ripple
    // stays inside the 8dp rounded shape. Passing a null onTitleClick disables the click entirely,
    // instead of leaving a click that does nothing.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                enabled = onTitleClick != null
            ) { onTitleClick?.invoke() }
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The modifier fixes a 40dp circle with a light grey fill, which shows behind or instead
        // of the image; isCustomerService is forwarded as showDefault.
        ChatParticipantAvatar(
            avatarUrl = state.resolvedAvatarUrl,
            showDefault = state.isCustomerService,
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(Color(0xFFE8E8E8))
        )

        Spacer(modifier = Modifier.width(9.dp))

        Column(
            modifier = Modifier
        ) {
            // Customer-service chats always show the localized label and ignore
            // resolvedDisplayName.
            val titleText = if (state.isCustomerService) {
                stringResource(R.string.chat_customer_service)
            } else {
                state.resolvedDisplayName
            }

            Text(
                text = titleText,
                color = Color(0xFF222222),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 19.sp,
                maxLines = 1
            )

            // Presence line: only when the profile says online or has a last-login text
            if (
                state.isCustomerService.not()
                && state.isProfileLoading.not()
                && profile != null
                && (profile.isOnline || profile.lastLoginTime.isNotBlank())
            ) {
                // A 12dp dot followed by a status text; both read profile.isOnline, so the dot
                // colour and the wording always agree.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .clip(CircleShape)
                            .background(if (profile.isOnline) onlineColor else offlineColor)
                    )

                    Spacer(modifier = Modifier.width(4.dp))

                    // When the user is offline, lastLoginTime is shown exactly as received, with
                    // no formatting. The condition above guarantees it is not blank here.
                    Text(
                        text = if (profile.isOnline) stringResource(R.string.chat_status_online) else profile.lastLoginTime,
                        color = Color(0xFF999999),
                        fontSize = 11.sp,
                        lineHeight = 14.sp,
                        maxLines = 1
                    )
                }
            } else if (state.isCustomerService.not() && state.profileError != null) {
                // Reached only when the presence branch failed and profileError is set. A reload
                // with isProfileLoading true but a stale profileError still shows this link. A
                // loaded profile that is offline, has a blank lastLoginTime and no error shows
                // neither line.
                Text(
                    text = stringResource(R.string.chat_profile_load_retry),
                    color = warningTextColor,
                    fontSize = 11.sp,
                    modifier = Modifier.clickable(onClick = onRetryProfile)
                )
            }
        }
    }
}

/**
 * A thin wrapper, so the navigationIcon slot matches the other slots, which each take a named
 * private composable.
 */
@Composable
private fun ChatTopBarNavIcon(onBack: () -> Unit) {
    AppBackButton(
        onClick = onBack
    )
}

/**
 * Declared on RowScope so it can be called from TopAppBar's actions slot, which provides that
 * receiver.
 */
@Composable
private fun RowScope.ChatTopBarActions(
    state: ChatUiState,
    onShowMoreMenu: () -> Unit
) {
    // The more-menu button stays disabled while a call is starting. Its click handler never
    // runs in that state.
    IconButton(
        onClick = onShowMoreMenu,
        enabled = !state.isCallStarting,
        content = {
            Icon(
                painter = painterResource(
                    id = R.drawable.ic_message_more_vertical
                ),
                contentDescription = stringResource(
                    id = R.string.chat_more_menu
                ),
                tint = Color(0xFF10151A)
            )
        }
    )
}
