package com.obdavex.chat.feature.message.search.domain

/** The step a user must complete before starting a chat from search. */
enum class MessageSearchLoveChatRequirement {
    CompleteRegistration,
    EditProfile,
    VerifyProfilePhoto,
    VerifyIdentity,
    OpenVip,
    RechargeRedBeans,
}
