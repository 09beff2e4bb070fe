package com.obdavex.chat.feature.match.model

/** What must be done before a love chat opens from the match deck. */
enum class MatchLoveChatRequirement {
    CompleteProfile, AddProfilePhoto, VerifyProfilePhoto, VerifyIdentity, OpenVip, RechargeRedBeans,
}
