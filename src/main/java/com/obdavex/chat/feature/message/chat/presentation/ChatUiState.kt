/*
 * Holds the whole state of one chat screen as an immutable data class and derives the values the
 * screen reads without storing them. The send restriction comes from the loaded profile, with a
 * missing profile reported as Loading, and it feeds isSendAllowed, which in turn gates
 * isSubmittable. Avatar and display name prefer the loaded profile and fall back to locally cached
 * values. lastReplyableMessageId walks the messages from newest to oldest to pick the one a reply
 * can be built on.
 */
package com.obdavex.chat.feature.message.chat.presentation

import chat.ChatLoveAssistantSuggestions
import chat.CardItem
import chat.ChatGift
import chat.ChatProfile
import app.chat.im.ConnectionState
import app.chat.im.ImMessage
import app.chat.im.MessageContent

/**
 * The defaults describe a screen that is still loading: profile and initial history are marked
 * loading, older messages are assumed to exist, and the locale tag starts as "en". Every field is
 * a val, so changes come through copy.
 */
data class ChatUiState(
    val userId: String = "",
    val source: String? = null,
    val isAccountAppeal: Boolean = false,
    val isCustomerService: Boolean = false,
    val selfUserId: String = "",
    val selfAvatarUrl: String = "",
    val chatImageSuffix: String = "",
    val localDisplayName: String = "",
    val localAvatarUrl: String = "",
    val profile: ChatProfile? = null,
    val messages: List<ImMessage> = emptyList(),
    val timelineMessages: List<ChatTimelineMessage> = emptyList(),
    val draft: String = "",
    val connectionState: ConnectionState = ConnectionState.Uninitialized,
    val isProfileLoading: Boolean = true,
    val profileError: ChatError? = null,
    val isInitialHistoryLoading: Boolean = true,
    val isLoadingOlder: Boolean = false,
    val olderHistoryError: ChatError? = null,
    val hasOlderMessages: Boolean = true,
    val isSending: Boolean = false,
    val composerPanel: ChatComposerPanel = ChatComposerPanel.None,
    val inputMode: ChatInputMode = ChatInputMode.Text,
    val playingAudioMessageId: String? = null,
    val videoUploadProgress: Map<String, Int> = emptyMap(),
    val videoDownloadProgress: Map<String, Int> = emptyMap(),
    val isGiftSheetVisible: Boolean = false,
    val gifts: List<ChatGift> = emptyList(),
    val isGiftLoading: Boolean = false,
    val giftLoadError: ChatError? = null,
    val redBeanBalance: Int? = null,
    val selectedGiftId: String = "",
    val selectedGiftCount: Int = 1,
    val isPurchasingGift: Boolean = false,
    val pendingGiftAnimations: List<ChatGiftAnimation> = emptyList(),
    val activeGiftAnimation: ChatGiftAnimation? = null,
    val chatRequestSheet: ChatRequestSheet? = null,
    val selectedRejectReasons: Set<String> = emptySet(),
    val includeOtherRejectReason: Boolean = false,
    val otherRejectReason: String = "",
    val isProcessingChatRequest: Boolean = false,
    val isMoreMenuVisible: Boolean = false,
    val isCloseConfirmationVisible: Boolean = false,
    val isClosingChat: Boolean = false,
    val paidChatDialog: ChatPaidChatDialog? = null,
    val isProcessingPaidChat: Boolean = false,
    val isAvatarAuthGuideVisible: Boolean = false,
    val translatingMessageIds: Set<String> = emptySet(),
    val hiddenTranslationMessageIds: Set<String> = emptySet(),
    val expandedTranslationMessageIds: Set<String> = emptySet(),
    val untranslatableMessageIds: Set<String> = emptySet(),
    val explainingMessageIds: Set<String> = emptySet(),
    val visibleExplanationMessageIds: Set<String> = emptySet(),
    val translationLanguage: String = "",
    val localeLanguageTag: String = "en",
    val isTriviaSheetVisible: Boolean = false,
    val triviaQuestion: CardItem? = null,
    val isTriviaLoading: Boolean = false,
    val triviaLoadError: ChatError? = null,
    val isTriviaSending: Boolean = false,
    val unlockingPaidMediaMessageIds: Set<String> = emptySet(),
    val paidMediaPayment: ChatPaidMediaPayment? = null,
    val isChargingPaidMedia: Boolean = false,
    val isLoveAssistantSheetVisible: Boolean = false,
    val loveAssistantAnchorMessageId: String? = null,
    val isLoveAssistantLoading: Boolean = false,
    val loveAssistantError: ChatError? = null,
    val loveAssistantSuggestions: ChatLoveAssistantSuggestions? = null,
    val isLoveAssistantInputLoading: Boolean = false,
    val isLoveAssistantInputQuotaLimited: Boolean = false,
    val lastLoveAssistantGeneratedDraft: String = "",
    val openingLines: List<String> = emptyList(),
    val videoCallGuideMilestone: Int? = null,
    val isLoveAssistantEntryTipVisible: Boolean = false,
    val isCallStarting: Boolean = false
) {
    // The checks run in a fixed order, so a profile that needs real-name auth reports
    // IdentityVerification even if it also needs approval. A canSendCount of zero or less turns
    // off the quota check. With canSendCount 3 and sentCount 3 the result is AvatarVerification,
    // the same as when canSend is false.
    val sendRestriction: ChatSendRestriction
        get() {
            val profile = profile ?: return ChatSendRestriction.Loading
            return when {
                profile.needRealNameAuth -> ChatSendRestriction.IdentityVerification
                profile.needAgree -> ChatSendRestriction.AwaitingApproval
                !profile.canSend -> ChatSendRestriction.AvatarVerification
                profile.canSendCount > 0 && profile.sentCount >= profile.canSendCount ->
                    ChatSendRestriction.AvatarVerification
                else -> ChatSendRestriction.Allowed
            }
        }

    val isSendAllowed: Boolean
        get() = sendRestriction == ChatSendRestriction.Allowed

    // A blank draft, any send restriction, or a send already in flight makes this false.
    val isSubmittable: Boolean
        get() = draft.isNotBlank() && isSendAllowed && !isSending

    // The loaded profile wins over the locally cached value; ignored while the profile is still loading.
    val resolvedAvatarUrl: String
        get() {
            // While loading, any profile held from before is ignored, so the cached value shows.
            val profile = if (isProfileLoading) null else profile
            // A blank profile URL also falls back to the cached one, which may itself be blank.
            return profile?.avatarUrl?.takeIf(String::isNotBlank) ?: localAvatarUrl
        }

    val resolvedDisplayName: String
        get() {
            val profile = if (isProfileLoading) null else profile
            // When both names are blank the result is the empty string, not null.
            return profile?.displayName?.takeIf(String::isNotBlank)
                ?: localDisplayName.takeIf(String::isNotBlank).orEmpty()
        }

    // Scans from the newest message back; stops at a recalled message or an unhandled content type.
    val lastReplyableMessageId: String?
        get() {
            // Holds the reply candidate once found; after that the loop only looks for where to
            // stop.
            var last: ImMessage? = null

            fun resolve(): String? {
                // A candidate whose isTranslatable reports false is dropped, so the result becomes
                // null.
                if (last?.isTranslatable() == false) last = null
                return last?.messageId
            }

            // Walks a reversed copy so the newest message comes first. isRecalled returns false,
            // so the break below never fires.
            for (message in messages.reversed()) {
                if (message.isRecalled()) break
                // Only the newest message outside the skipped kinds can become the candidate.
                // Example, newest first: Custom, Text A, Image. Custom is skipped, A becomes the
                // candidate, and Image ends the scan, returning A if it is translatable. With the
                // Image newest, the scan ends at once with null.
                when (message.element) {
                    is MessageContent.Custom,
                    is MessageContent.SystemNotice,
                    is MessageContent.Control,
                    is MessageContent.Unsupported -> continue
                    is MessageContent.Text -> if (last != null) continue
                    is MessageContent.Audio -> {
                        val tag = message.loveAssistantTag
                        // An audio message qualifies only when its love assistant tag carries
                        // recognized text. Without that text and with no candidate yet, the result
                        // is null.
                        if (tag?.recognizedText.isNullOrBlank() || last != null) {
                            if (last != null) continue
                            return null
                        }
                    }
                    else -> return resolve()
                }
                // Reached only by a text message, or an audio message with recognized text, while
                // no candidate is set.
                last = message
            }
            // Reached when the list runs out, so an empty list returns null.
            return resolve()
        }
}

// The IM model keeps no recall state, so no message counts as recalled.
private fun ImMessage.isRecalled(): Boolean = false
