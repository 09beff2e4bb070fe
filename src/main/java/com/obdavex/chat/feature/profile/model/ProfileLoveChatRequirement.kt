package com.obdavex.chat.feature.profile.model

/** What must be done before a love chat opens from a profile. */
enum class ProfileLoveChatRequirement {
    CompleteProfile, AddProfilePhoto, VerifyProfilePhoto, VerifyIdentity, OpenVip, RechargeRedBeans,
}
