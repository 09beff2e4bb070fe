package com.obdavex.chat.feature.profile.presentation.edit.basic

/** The pickers of the basic-facts screen. */
enum class BasicProfilePicker {
    Gender,
    Birthday,
    Height,
    Marriage,
}
