/*
 * Shows a feed screen where a tab bar and a horizontal pager each pick one PulseFeedType, and
 * keeps the two in sync. A change to state.selectedTab scrolls the pager, and a swipe that settles
 * reports the new page back through onTabSelected. onFeedVisible fires earlier, as soon as the
 * current page changes. Each page renders its feed from PulseUiState, with the followed-lives list
 * only on the Following tab. A translation banner above the tabs shows the current app language
 * name only while hasAnyLive() is true.
 */
package com.obdavex.chat.feature.pulse.presentation

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import com.obdavex.chat.R
import com.obdavex.chat.feature.pulse.model.PulseFeedType
import com.obdavex.chat.feature.pulse.presentation.component.PulseFeed
import com.obdavex.chat.feature.pulse.presentation.component.PulseTranslationBanner

@Composable
fun PulseScreen(
    state: PulseUiState,
    onTabSelected: (PulseFeedType) -> Unit,
    onFeedVisible: (PulseFeedType) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onRetryInitial: () -> Unit,
    onRetryRefresh: () -> Unit,
    onRetryAppend: () -> Unit,
    onRetryFollowedLives: () -> Unit,
    onPostExposed: ((postId: String, foryou: PulseFeedType, likeId: String) -> Unit)?,
    onLiveVisible: ((liveId: String, userId: String) -> Unit)?,
    onTranslationBannerClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // Page index and enum ordinal are used interchangeably below, so the order of
    // PulseFeedType.entries is the order of the pages.
    val tabs = PulseFeedType.entries
    // initialPage is read only when the state is first remembered; later tab changes reach the
    // pager through the effect below.
    val pagerState =
        rememberPagerState(
            initialPage = state.selectedTab.ordinal,
            pageCount = { tabs.size },
        )

    // 选中的 tab 变化时把 pager 滚到对应页
    LaunchedEffect(state.selectedTab) {
        val targetPage = state.selectedTab.ordinal
        // After a swipe settles, onTabSelected updates selectedTab to the page already shown, so
        // this check stops a second scroll to the same page. A new selectedTab restarts the effect
        // and cancels any scroll still running.
        if (pagerState.currentPage != targetPage) {
            pagerState.animateScrollToPage(targetPage)
        }
    }

    // 当前页变化时通知对应 feed 可见
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page when collection begins, so onFeedVisible is called
        // once for the initial tab, then only on real page changes. currentPage can change partway
        // through a swipe, before the page settles.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> onFeedVisible(tabs[page]) }
    }

    // 页面停稳后同步选中的 tab
    LaunchedEffect(pagerState) {
        // settledPage changes only once scrolling stops, so a fling across pages reports just the
        // final tab, not each page it passes.
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect { page -> onTabSelected(tabs[page]) }
    }

    // The status-bar inset padding keeps the banner and tabs below the system bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.White)
            .windowInsetsPadding(WindowInsets.statusBars),
    ) {
        // The banner takes space only while hasAnyLive() is true, so the tab bar and pager shift
        // down when it appears.
        if (state.hasAnyLive()) {
            PulseTranslationBanner(
                languageName = currentLanguageName(),
                onClick = onTranslationBannerClick,
            )
        }

        PulseTabBar(
            type = state.selectedTab,
            onTabSelected = onTabSelected,
        )

        // weight(1f) gives the pager all the height left after the optional banner and the tab
        // bar.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .weight(1f),
        ) { pageIndex ->
            val tab = tabs[pageIndex]
            // Each page reads its own feed state, so neighbouring pages keep their content while
            // being swiped into view.
            val feed = state.getFeed(tab)
            PulseFeed(
                type = tab,
                state = feed,
                followedLives = if (tab == PulseFeedType.Following) state.followedLives else emptyList(),
                followedLivesLoading = state.isLoadingFollowedLives,
                followedLivesError = if (tab == PulseFeedType.Following) state.followedLivesError else null,
                onRefresh = onRefresh,
                onLoadMore = onLoadMore,
                onRetryInitial = onRetryInitial,
                onRetryRefresh = onRetryRefresh,
                onRetryAppend = onRetryAppend,
                onRetryFollowedLives = onRetryFollowedLives,
                onPostClick = if (onPostExposed == null) {
                    // With no onPostExposed handler, PulseFeed receives null rather than an empty
                    // lambda. Otherwise a post tap forwards postId, the page's tab and likeId.
                    null
                } else {
                    { post ->
                        onPostExposed(post.postId, tab, post.likeId)
                    }
                },
                onFollowedLiveClick = if (onLiveVisible == null) {
                    // The same null passthrough applies to followed lives, which forward liveId
                    // and userId.
                    null
                } else {
                    { live ->
                        onLiveVisible(live.liveId, live.userId)
                    }
                },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

@Composable
fun PulseTabBar(
    type: PulseFeedType,
    onTabSelected: (PulseFeedType) -> Unit,
) {
    // BoxWithConstraints exposes maxWidth, which the indicator offset below is computed from.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(Color.White),
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
        ) {
            PulseTab(
                text = stringResource(R.string.pulse_tab_recommended),
                selected = type == PulseFeedType.Recommended,
                onClick = { onTabSelected(PulseFeedType.Recommended) },
                modifier = Modifier.weight(1f),
            )
            PulseTab(
                text = stringResource(R.string.pulse_tab_following),
                selected = type == PulseFeedType.Following,
                onClick = { onTabSelected(PulseFeedType.Following) },
                modifier = Modifier.weight(1f),
            )
        }
        // 指示条在两个 tab 之间滑动，宽度为一半
        val indicatorOffset by animateDpAsState(
            targetValue = if (type == PulseFeedType.Recommended) 0.dp else maxWidth / 2,
            label = "pulse_tab_indicator",
        )
        // The indicator is half the bar wide. With maxWidth 360dp it sits at 0dp under Recommended
        // and slides to 180dp under Following.
        Box(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = indicatorOffset)
                .fillMaxWidth(0.5f)
                .height(2.dp)
                .background(Color(0xFF111827)),
        )
    }
}

@Composable
fun PulseTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 50dp height matches the bar. Role.Tab tells accessibility services to announce the box
    // as a tab.
    Box(
        modifier = modifier
            .height(50.dp)
            .clickable(role = Role.Tab, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only the colour marks selection: dark when selected, grey otherwise. Weight and size
        // stay the same.
        Text(
            text = text,
            color = if (selected) Color(0xFF111827) else Color(0xFF6B7280),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
fun currentLanguageName(): String {
    // The tag comes from Compose's current locale, so the result follows the device or app locale
    // at composition time.
    val language = com.obdavex.chat.core.localization.AppLanguage.fromTag(
        androidx.compose.ui.text.intl.Locale.current.toLanguageTag(),
    )
    // System 没有对应文案，回退到当前语言的系统显示名
    val nameRes = when (language) {
        com.obdavex.chat.core.localization.AppLanguage.English -> R.string.translate_lang_english
        com.obdavex.chat.core.localization.AppLanguage.SimplifiedChinese -> R.string.translate_lang_simplified_chinese
        com.obdavex.chat.core.localization.AppLanguage.TraditionalChinese -> R.string.translate_lang_traditional_chinese
        com.obdavex.chat.core.localization.AppLanguage.Russian -> R.string.translate_lang_russian
        com.obdavex.chat.core.localization.AppLanguage.Vietnamese -> R.string.translate_lang_vietnamese
        com.obdavex.chat.core.localization.AppLanguage.Korean -> R.string.translate_lang_korean
        com.obdavex.chat.core.localization.AppLanguage.Japanese -> R.string.translate_lang_japanese
        com.obdavex.chat.core.localization.AppLanguage.Thai -> R.string.translate_lang_thai
        com.obdavex.chat.core.localization.AppLanguage.LatinAmericanSpanish -> R.string.translate_lang_latin_american_spanish
        com.obdavex.chat.core.localization.AppLanguage.BrazilianPortuguese -> R.string.translate_lang_brazilian_portuguese
        com.obdavex.chat.core.localization.AppLanguage.Malay -> R.string.translate_lang_malay
        com.obdavex.chat.core.localization.AppLanguage.Indonesian -> R.string.translate_lang_indonesian
        com.obdavex.chat.core.localization.AppLanguage.System -> null
    }
    // With null (System), the name comes from java.util.Locale.displayLanguage. It is written in
    // the JVM's default display locale; for a tag of de-DE it is the name of German in that
    // locale.
    return nameRes?.let { stringResource(it) }
        ?: java.util.Locale.forLanguageTag(androidx.compose.ui.text.intl.Locale.current.toLanguageTag()).displayLanguage
}
