/*
 * Connects the call screen to CallViewModel and turns the view model's one-shot events into
 * navigation callbacks. The view model is initialized when the call identity changes, and its UI
 * state drives CallScreen. While the route is composed, a back press hangs up and the screen is
 * kept awake. A gift animation from state is drawn on top: its URL is resolved first, then it
 * plays, and it is removed on finish, error, lookup failure or timeout.
 */
package com.obdavex.chat.feature.message.call.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.core.ui.component.AlphaVideoOverlay
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.chat.presentation.ChatGiftAnimation
import kotlinx.coroutines.delay
import app.theme.LightStatusBarIconsEffect

/**
 * Upper bound in milliseconds on how long one gift overlay may stay: 30_000 ms is 30 seconds.
 */
const val giftAnimationDelayMillis = 30_000L

@Composable
internal fun CallRoute(
    userId: String,
    roomId: String,
    type: CallType,
    displayName: String,
    avatarUrl: String,
    isIncoming: Boolean,
    automaticTextTranslation: Boolean,
    firstReceiveRewardTitle: String,
    firstReceiveRewardDescription: String,
    priceText: String,
    onFinished: () -> Unit,
    onOpenWallet: (PaymentSource) -> Unit,
    onOpenVip: (PaymentSource) -> Unit,
    onOpenTranslationSettings: (PaymentSource) -> Unit,
    onOpenReport: () -> Unit,
    viewModel: CallViewModel = hiltViewModel(),
) {
    LightStatusBarIconsEffect()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Only these four values are keys, so a change to displayName, avatarUrl, the reward texts or
    // priceText alone does not call initialize again.
    LaunchedEffect(
        userId,
        roomId,
        type,
        isIncoming,
    ) {
        viewModel.initialize(
            userId,
            roomId,
            type,
            displayName,
            avatarUrl,
            isIncoming,
            automaticTextTranslation,
            firstReceiveRewardTitle,
            firstReceiveRewardDescription,
            priceText,
        )
    }
    // Keyed on the view model instance, so one collector runs for as long as this route is
    // composed.
    LaunchedEffect(viewModel) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is CallEvent.OpenWallet -> onOpenWallet(event.source)
                is CallEvent.OpenVip -> onOpenVip(event.source)
                CallEvent.Finish -> onFinished()
            }
        }
    }
    // A back press only calls hangUp; this route itself calls onFinished only when a Finish event
    // arrives.
    BackHandler(
        onBack = viewModel::hangUp,
    )
    KeepScreenOn()
    // The arguments are positional, so their order must match CallScreen's parameters, and
    // reordering either side can silently swap callbacks of the same type.
    CallScreen(
        state,
        viewModel::hangUp,
        viewModel::toggleMute,
        viewModel::toggleSpeaker,
        viewModel::switchMode,
        viewModel::attachLocalView,
        viewModel::detachLocalView,
        viewModel::attachRemoteView,
        viewModel::detachRemoteView,
        viewModel::requestGiftPayment,
        viewModel::requestAiAssistantPayment,
        viewModel::showSettings,
        viewModel::hideSettings,
        { openTranslationPayment(viewModel, state, onOpenTranslationSettings) },
        {
            // The settings sheet is closed before the report screen opens.
            viewModel.hideSettings()
            onOpenReport()
        },
        viewModel::showGiftSheet,
        viewModel::hideGiftSheet,
        viewModel::refreshGifts,
        viewModel::selectGiftById,
        viewModel::selectGiftCount,
        viewModel::purchaseGift,
        viewModel::onAssistantButtonClicked,
        viewModel::cancelAssistantRefreshJob,
        viewModel::toggleTranscriptTranslation,
        viewModel::toggleTranscriptExplanation,
        viewModel::showControlsTemporarily,
        viewModel::hideControls,
        viewModel::showControls,
    )
    // The overlay is composed after CallScreen so it draws above it, and only one gift animation
    // is shown at a time.
    state.activeGiftAnimation?.let { gift ->
        CallGiftAnimationOverlay(
            gift = gift,
            onTriggerGiftAnimation = viewModel::prepareGiftAnimation,
            onGiftAnimationFinished = { viewModel.removeGiftAnimation(gift.id) },
        )
    }
}

@Composable
private fun CallGiftAnimationOverlay(
    gift: ChatGiftAnimation,
    onTriggerGiftAnimation: suspend (String) -> Result<String>,
    onGiftAnimationFinished: () -> Unit,
) {
    // Keyed on the gift id, so a new gift starts without a URL instead of reusing the previous
    // gift's.
    var giftUrl by remember(gift.id) { mutableStateOf<String?>(null) }
    val giftId = gift.id
    val animationSource = gift.source

    // 预加载动画地址
    LaunchedEffect(giftId, animationSource) {
        // On success the stored URL starts playback below; on failure the gift is removed at once.
        onTriggerGiftAnimation(gift.source)
            .onSuccess { giftUrl = it }
            .onFailure { onGiftAnimationFinished() }
    }

    // 30秒后取消动画
    LaunchedEffect(giftId) {
        // This effect is keyed only on the id, so a new source for the same gift does not restart
        // the timer.
        delay(giftAnimationDelayMillis)
        onGiftAnimationFinished()
    }

    // 有 URL 时播放动画
    giftUrl?.let { url ->
        AlphaVideoOverlay(
            gift.id,
            url,
            onFinished = onGiftAnimationFinished,
            onError = onGiftAnimationFinished,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

private fun openTranslationPayment(
    viewModel: CallViewModel,
    state: CallUiState,
    onOpenTranslationSettings: (PaymentSource) -> Unit,
) {
    // Settings are hidden even when the early return below then opens nothing.
    viewModel.hideSettings()
    // A blank or empty userId stops here, because a payment source is only built for a non-blank
    // id.
    val userIdAlias = state.userId.takeIf { it.isNotBlank() } ?: return
    onOpenTranslationSettings(
        createPaymentSource(PaymentEntryCode.CALL_TRANSLATE, userIdAlias),
    )
}

@Composable
private fun KeepScreenOn() {
    val view = LocalView.current
    // Keyed on the view, so a replacement view also gets the flag, and the old view has it cleared
    // on dispose.
    DisposableEffect(view) {
        view.keepScreenOn = true
        onDispose {
            view.keepScreenOn = false
        }
    }
}
