/*
 * Helpers for the profile screen state: merging post updates into a tab's post list, reading and
 * rewriting the state of one tab, mapping network errors to profile errors or a message, and
 * building the payment source for starting a chat. The tab helpers route Published and Liked to
 * their own ProfilePostState fields. Details has no post list of its own, so it gets an empty
 * state when read and is left untouched on writes.
 */
package com.obdavex.chat.feature.profile.presentation

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentSource
import com.obdavex.chat.feature.profile.model.ProfileTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.pulse.PulsePostUpdate

// Copies the counters of matching updates onto the items; removed posts keep their current values.
internal fun ProfilePostState.applyUserUpdates(updates: Map<String, PulsePostUpdate>): ProfilePostState {
    val nextItems = items.map { item ->
        val update = updates[item.postId] ?: return@map item
        if (update.isRemoved) {
            item
        } else {
            item.copy(
                likeCount = update.likeCount,
                commentCount = update.commentCount,
                isLiked = update.isLiked,
            )
        }
    }
    // Only items is replaced; every other field of the state, such as canAppend, is carried over
    // by copy.
    return copy(items = nextItems)
}

internal fun ProfileUiState.selectTabContent(tab: ProfileTab): ProfilePostState = when (tab) {
    ProfileTab.Published -> published
    ProfileTab.Liked -> liked
    // Details has no stored list, so each call builds a new ProfilePostState with canAppend set to
    // false instead of reading it from the state.
    ProfileTab.Details -> ProfilePostState(canAppend = false)
}

internal fun MutableStateFlow<ProfileUiState>.updateTabContent(
    tab: ProfileTab,
    transform: ProfilePostState.() -> ProfilePostState,
) {
    // update retries its lambda if the flow's value changed in the meantime, so transform may run
    // more than once for one call and should have no side effects.
    update { state ->
        when (tab) {
            ProfileTab.Published -> state.copy(published = transform(state.published))
            ProfileTab.Liked -> state.copy(liked = transform(state.liked))
            // For Details the state is returned unchanged and transform is never invoked.
            ProfileTab.Details -> state
        }
    }
}

internal fun ApiError.toProfileError(): ProfileError = when (this) {
    is ApiError.Failure -> ProfileError.Server(message)
    is ApiError.HttpError -> ProfileError.Server(null)
    is ApiError.Unknown -> ProfileError.Unknown
    // TokenExpired has no profile case of its own and is reported the same way as
    // ApiError.Unknown.
    ApiError.TokenExpired -> ProfileError.Unknown
    ApiError.Network -> ProfileError.Network
    ApiError.InvalidResponse -> ProfileError.InvalidResponse
    ApiError.Timeout -> ProfileError.Timeout
}

/**
 * Only Failure yields text; every other error returns null.
 */
internal fun ApiError.toUserMessage(): String? = when (this) {
    is ApiError.Failure -> message
    else -> null
}

fun startChatPayment(source: String?, userId: String): PaymentSource.UserEntry {
    return PaymentSource.UserEntry(
        entryCode = if (source == "viewRecord") {
            PaymentEntryCode.VIEW_RECORD_START_CHAT
        } else {
            PaymentEntryCode.PROFILE_START_CHAT
        },
        relatedUserId = userId,
    )
}
