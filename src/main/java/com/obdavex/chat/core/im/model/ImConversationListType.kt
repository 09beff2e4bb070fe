package com.obdavex.chat.core.im.model

/** Which conversation list MESSAGE_LIST_REQUEST asks for; [value] is sent as the request's listType. */
enum class ImConversationListType(val value: String) {
    All("all"),
    Online("online"),
}
