package com.obdavex.chat.feature.profile.presentation.edit.work

/** The text fields of the work form that open an editor. */
enum class WorkTextEditor {
    Company,
    Occupation,
}
