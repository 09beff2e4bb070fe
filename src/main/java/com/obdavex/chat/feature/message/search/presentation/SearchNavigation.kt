package com.obdavex.chat.feature.message.search.presentation

import app.chat.im.ChatTarget
import app.chat.im.Conversation
import app.chat.im.MessageContent
import com.obdavex.chat.core.payment.domain.PaymentSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Where a search result leads: the chat, the step a chat request needs first, or a notice. */
sealed interface SearchNavigation {
    data class OpenChat(val userId: String) : SearchNavigation
    data object OpenRegistration : SearchNavigation
    data object OpenEditProfile : SearchNavigation
    data object OpenAvatarVerification : SearchNavigation
    data object OpenIdentityVerification : SearchNavigation
    data class OpenVip(val source: PaymentSource) : SearchNavigation
    data class OpenWallet(val source: PaymentSource) : SearchNavigation
    data object ChatUnavailable : SearchNavigation
}

/** The other user of a one-to-one conversation; blank for other targets. */
internal val Conversation.userId: String get() = (target as? ChatTarget.C2cTarget)?.userId.orEmpty()

internal val Conversation.title: String get() = displayName

/** The last message's day, or its time when it was today. */
internal val Conversation.timeText: String
    get() {
        val millis = lastMessage?.timestampMillis ?: return ""
        val sameDay = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).let { it.format(Date(millis)) == it.format(Date()) }
        return SimpleDateFormat(if (sameDay) "HH:mm" else "MM-dd", Locale.getDefault()).format(Date(millis))
    }

/** The last message as text; other kinds show nothing here. */
internal val Conversation.previewText: String get() = (lastMessage?.element as? MessageContent.Text)?.text.orEmpty()
