/*
 * Builds the main screen frame: a Scaffold whose bottom bar holds four tab items around a central
 * publish button, with the caller's content padded so it sits above that bar. MainShell hands its
 * state and callbacks unchanged to MainNavigationBar, which lays out Home, Pulse, the publisher
 * button, Chats and Me in that fixed order. Each tab item gets its label and icons from iconsFor
 * and reports taps through onTabSelected without changing any state itself. The caller therefore
 * owns the selected tab and must recompose with a new currentTab for the highlight to move. The
 * badge inputs reach only Chats (a count) and Me (a dot).
 */
package com.obdavex.chat.feature.main.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.obdavex.chat.R
import com.obdavex.chat.feature.main.navigation.MainTab

@Composable
fun MainShell(
    currentTab: MainTab,
    badgeCount: Int,
    showMeBadge: Boolean,
    onTabSelected: (MainTab) -> Unit,
    onOpenPublisher: () -> Unit,
    content: @Composable (Modifier) -> Unit
) {
    // Zero contentWindowInsets stops the Scaffold from adding system-bar insets to contentPadding,
    // so the padding comes from the bottom bar's measured height, which already includes the
    // navigation-bar spacer; content must handle the status bar itself.
    Scaffold(
        bottomBar = {
            MainNavigationBar(
                currentTab = currentTab,
                badgeCount = badgeCount,
                showMeBadge = showMeBadge,
                onTabSelected = onTabSelected,
                onOpenPublisher = onOpenPublisher
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { contentPadding ->
        content(Modifier.padding(contentPadding))
    }
}

@Composable
private fun MainNavigationBar(
    currentTab: MainTab,
    badgeCount: Int,
    showMeBadge: Boolean,
    onTabSelected: (MainTab) -> Unit,
    onOpenPublisher: () -> Unit
) {
    Surface(
        color = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        Column {
            // The four tabs use weight(1f), so they share the width left after the fixed 80dp
            // publisher button; on a 400dp-wide screen each tab gets (400 - 80) / 4 = 80dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(NavBarHeight),
                verticalAlignment = Alignment.CenterVertically
            ) {
                MainNavigationItem(MainTab.Home, currentTab, onTabSelected)
                MainNavigationItem(MainTab.Pulse, currentTab, onTabSelected)
                // Placed third so it sits between the two pairs of tabs; it is not selectable and
                // only calls onOpenPublisher.
                PublisherButton(onOpenPublisher = onOpenPublisher)
                MainNavigationItem(
                    MainTab.Chats,
                    currentTab,
                    onTabSelected,
                    badgeCount = badgeCount
                )
                MainNavigationItem(
                    MainTab.Me,
                    currentTab,
                    onTabSelected,
                    showBadge = showMeBadge
                )
            }
            // Sizing this spacer to the navigation-bar inset extends the white surface behind the
            // system bar while keeping the 50dp row above it.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsBottomHeight(WindowInsets.navigationBars)
            )
        }
    }
}

@Composable
private fun RowScope.PublisherButton(
    onOpenPublisher: () -> Unit
) {
    // The image below has no contentDescription, so onClickLabel is the only text accessibility
    // services get for this action.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(PublisherButtonSize)
            .clickable(
                onClickLabel = stringResource(R.string.main_publish),
                role = Role.Button,
                onClick = onOpenPublisher
            ),
        contentAlignment = Alignment.Center
    ) {
        // A 50dp icon inside the 50dp-high row fills the bar's full height, and the 80dp width
        // leaves 15dp on each side.
        Image(
            painter = painterResource(R.drawable.ic_publish),
            contentDescription = null,
            modifier = Modifier.size(PublisherIconSize),
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * showBadge and badgeCount are independent, so a caller passing both would get the dot and the
 * count together.
 */
@Composable
private fun RowScope.MainNavigationItem(
    tab: MainTab,
    selectedTab: MainTab,
    onTabSelected: (MainTab) -> Unit,
    showBadge: Boolean = false,
    badgeCount: Int = 0
) {
    val visual = iconsFor(tab)
    val selected = tab == selectedTab

    // selectable with Role.Tab exposes the selected state to accessibility; onClick fires even for
    // the tab that is already selected, so the callback receives the current tab again on a
    // re-tap.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .selectable(
                selected = selected,
                role = Role.Tab,
                onClick = { onTabSelected(tab) }
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 28dp box leaves 2dp around the 24dp icon and gives both badges a top-end corner to
        // anchor to.
        Box(
            modifier = Modifier.size(TabItemSize)
        ) {
            Image(
                painter = painterResource(
                    if (selected) visual.selectedIconRes else visual.iconRes
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(TabIconSize),
                contentScale = ContentScale.Fit
            )

            // The dot is a plain 7dp circle pinned to the box corner with no offset.
            if (showBadge) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .size(BadgeInset)
                        .background(
                            color = BadgeColor,
                            shape = CircleShape
                        )
                )
            }

            // Zero and negative counts hide the badge. The offset moves it 4dp right and 2dp up,
            // past the 28dp box. The 16dp minimum keeps one digit circular, and the horizontal
            // padding stretches it into a pill for "99" or "99+".
            if (badgeCount > 0) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = BadgeOffsetX, y = BadgeOffsetY)
                        .defaultMinSize(minWidth = 16.dp, minHeight = 16.dp)
                        .background(
                            color = BadgeColor,
                            shape = CircleShape
                        )
                        .padding(horizontal = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Counts above 99 are capped as "99+"
                    Text(
                        text = if (badgeCount > 99) "99+" else badgeCount.toString(),
                        color = Color.White,
                        fontSize = 9.sp,
                        lineHeight = 10.sp,
                        maxLines = 1
                    )
                }
            }
        }

        // Only the colour changes with selection; the label text is the same in both states.
        Text(
            text = stringResource(visual.labelRes),
            color = if (selected) SelectedTabColor else UnselectedTabColor,
            fontSize = 10.sp,
            lineHeight = 12.sp,
            maxLines = 1
        )
    }
}

/**
 * The when has no else branch, so a new MainTab value will not compile until it is mapped here,
 * but it still has to be added to the bar by hand.
 */
private fun iconsFor(tab: MainTab): MainTabVisual = when (tab) {
    MainTab.Home -> MainTabVisual(R.string.main_tab_home, R.drawable.ic_tab_home, R.drawable.ic_tab_home_selected)
    MainTab.Pulse -> MainTabVisual(R.string.main_tab_pulse, R.drawable.ic_tab_pulse, R.drawable.ic_tab_pulse_selected)
    MainTab.Chats -> MainTabVisual(R.string.main_tab_chats, R.drawable.ic_tab_chats, R.drawable.ic_tab_chats_selected)
    MainTab.Me -> MainTabVisual(R.string.main_tab_me, R.drawable.ic_tab_me, R.drawable.ic_tab_me_selected)
}

private val UnselectedTabColor = Color(0xFF7A7E83)
private val SelectedTabColor = Color.Black
private val NavBarHeight = 50.dp
private val TabIconSize = 24.dp
private val TabItemSize = 28.dp
private val BadgeInset = 7.dp
private val BadgeOffsetX = 4.dp
/**
 * A negative y offset moves the count badge upward.
 */
private val BadgeOffsetY = (-2).dp
/**
 * Used only as the button's width; its height comes from fillMaxHeight inside the 50dp row.
 */
private val PublisherButtonSize = 80.dp
private val PublisherIconSize = 50.dp
private val BadgeColor = Color(0xFFFF4D4F)
