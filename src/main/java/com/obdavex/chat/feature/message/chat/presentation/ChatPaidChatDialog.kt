package com.obdavex.chat.feature.message.chat.presentation

/** The paid-chat dialog on screen: why chatting costs, inviting the other to pay, or accepting their invitation. */
enum class ChatPaidChatDialog {
    WhyPay,
    InviteOther,
    AcceptInvitation,
}
