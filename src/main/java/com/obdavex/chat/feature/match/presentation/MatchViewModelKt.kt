/*
 * Maps match-domain results onto screen types: a love-chat requirement becomes the navigation
 * event that fulfils it, an API error becomes a coarser MatchError, and presence events refresh
 * the online and video-call flags on profiles.
 */
package com.obdavex.chat.feature.match.presentation

import com.obdavex.chat.core.im.model.ImPresenceStatus
import com.obdavex.chat.feature.match.model.MatchLoveChatRequirement
import app.chat.im.ImPresenceEvent
import com.obdavex.chat.core.network.ApiError
import app.match.MatchProfile

internal fun MatchLoveChatRequirement.mapRequirement(payEntryCode: String, relatedUserIdValue: String): MatchEvent =
    buildRequirementState(payEntryCode = payEntryCode, relatedUserIdValue = relatedUserIdValue)

internal fun ApiError.toMatchError(): MatchError = mapErrorToMatchError()

internal fun MatchLoveChatRequirement.buildRequirementState(payEntryCode: String, relatedUserIdValue: String): MatchEvent =
    when (this) {
        MatchLoveChatRequirement.CompleteProfile -> MatchEvent.OpenRegistration
        MatchLoveChatRequirement.AddProfilePhoto -> MatchEvent.OpenEditProfile
        MatchLoveChatRequirement.VerifyProfilePhoto -> MatchEvent.OpenAvatarVerification
        MatchLoveChatRequirement.VerifyIdentity -> MatchEvent.OpenIdentityVerification
        // Only the two payment-related requirements pass the pay entry code and related user id
        // onward; the other four ignore both arguments.
        MatchLoveChatRequirement.OpenVip -> MatchEvent.OpenVip(payEntryCode, relatedUserIdValue)
        MatchLoveChatRequirement.RechargeRedBeans -> MatchEvent.OpenWallet(payEntryCode, relatedUserIdValue)
    }

internal fun ApiError.mapErrorToMatchError(): MatchError =
    when (this) {
        ApiError.Network -> MatchError.Network
        ApiError.Timeout -> MatchError.Timeout
        is ApiError.Failure,
        is ApiError.HttpError,
            -> MatchError.Server
        // An expired token is reported as Unknown rather than as its own case.
        ApiError.TokenExpired,
        is ApiError.Unknown,
            -> MatchError.Unknown
        ApiError.InvalidResponse -> MatchError.InvalidResponse
    }

internal fun List<MatchProfile>.applyPresence(events: Collection<ImPresenceEvent>): List<MatchProfile> {
    // Returns the same list instance when there is nothing to merge.
    if (isEmpty() || events.isEmpty()) return this
    // If several events share a userId, associateBy keeps the last one, so the latest in iteration
    // order wins.
    val presenceMap = events.associateBy { it.userId }
    return map { profile ->
        presenceMap[profile.userId]?.let { presence ->
            val isOnline = presence.status == ImPresenceStatus.Online
            profile.copy(
                isOnline = isOnline,
                showVideoCall = isOnline && profile.canShowVideoCallWhenOnline,
            )
        } ?: profile
    }
}
