package com.obdavex.chat.feature.profile.model

/** The option lists the edit-profile hub edits in a sheet. */
enum class EditProfileDetailType {
    Child, Hobby, Religion, Language,
}
