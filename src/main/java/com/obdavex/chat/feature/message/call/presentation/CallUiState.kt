/*
 * Holds everything a call screen shows in one immutable value: the peer, the session state, audio
 * and video toggles, panel visibility, gift picking and purchase, gift animations, the assistant
 * panel and reward notices.
 */
package com.obdavex.chat.feature.message.call.presentation

import chat.ChatGift
import com.obdavex.chat.feature.message.call.domain.CallType
import com.obdavex.chat.feature.message.call.infrastructure.rtc.CallState
import com.obdavex.chat.feature.message.chat.presentation.ChatGiftAnimation

/**
 * Defaults describe an outgoing, idle video call with the speaker on, the microphone unmuted,
 * controls shown and a gift count of 1. The nullable redBeanBalance and assistantQuotaAvailable
 * start as null, which is distinct from any number or true/false. Because this is a data class,
 * copy() replaces single fields and equals compares them all.
 */
data class CallUiState(
    val userId: String = "",
    val roomId: String = "",
    val type: CallType = CallType.Video,
    val displayName: String = "",
    val avatarUrl: String = "",
    val sessionState: CallState = CallState.Idle,
    val isIncoming: Boolean = false,
    val isMicrophoneMuted: Boolean = false,
    val isSpeakerEnabled: Boolean = true,
    val localVideoReady: Boolean = false,
    val remoteVideoReady: Boolean = false,
    val age: String = "",
    val gender: String = "",
    val automaticTextTranslation: Boolean = false,
    val controlsVisible: Boolean = true,
    val isClearScreen: Boolean = false,
    val isSettingsVisible: Boolean = false,
    val isGiftSheetVisible: Boolean = false,
    val gifts: List<ChatGift> = emptyList(),
    val isGiftLoading: Boolean = false,
    val giftLoadFailed: Boolean = false,
    val selectedGiftId: String = "",
    val selectedGiftCount: Int = 1,
    val redBeanBalance: Int? = null,
    val isPurchasingGift: Boolean = false,
    val pendingGiftAnimations: List<ChatGiftAnimation> = emptyList(),
    val activeGiftAnimation: ChatGiftAnimation? = null,
    val assistantPanelVisible: Boolean = false,
    val assistantQuotaAvailable: Boolean? = null,
    val assistantLoading: Boolean = false,
    val assistantFeed: List<ChatItem> = emptyList(),
    val assistantTopics: List<String> = emptyList(),
    val showFirstReceiveReward: Boolean = false,
    val firstReceiveRewardTitle: String = "",
    val firstReceiveRewardDescription: String = "",
    val priceText: String = "",
    val transitionNotice: CallTransitionNotice? = null,
    val isEnding: Boolean = false
)
