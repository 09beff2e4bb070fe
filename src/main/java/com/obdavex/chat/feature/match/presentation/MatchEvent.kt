/*
 * Defines the closed set of events the match presentation layer can emit, covering navigation
 * targets (some carrying user ids, room ids or payment entry codes) and an error wrapper, so a
 * `when` over it can list every case.
 */
package com.obdavex.chat.feature.match.presentation

sealed interface MatchEvent {
    /**
     * The reward and price fields default to false or empty text, so they can be left out when no
     * first-receive reward applies.
     */
    data class OpenVideoCall(
        val userId: String,
        val roomId: String,
        val displayName: String,
        val avatarUrl: String,
        val showFirstReceiveReward: Boolean = false,
        val firstReceiveRewardTitle: String = "",
        val firstReceiveRewardDescription: String = "",
        val priceText: String = "",
    ) : MatchEvent

    data class OpenChat(
        val userId: String,
        val recommendationId: String,
    ) : MatchEvent

    data object OpenPublisher : MatchEvent
    data object OpenRegistration : MatchEvent
    data object OpenEditProfile : MatchEvent
    data object OpenAvatarVerification : MatchEvent
    data object OpenIdentityVerification : MatchEvent

    data object OpenChats : MatchEvent

    data object OpenFeaturedMember : MatchEvent

    data class OpenWallet(
        val payEntryCode: String,
        val relatedUserId: String,
    ) : MatchEvent

    /**
     * Unlike OpenWallet, the related user id here is optional and defaults to empty text.
     */
    data class OpenVip(
        val payEntryCode: String,
        val relatedUserId: String = "",
    ) : MatchEvent

    data class ShowError(val error: MatchError) : MatchEvent
}
