package com.obdavex.chat.feature.settings.presentation.deactivation

/** The reasons offered for deactivating, in the order the screen lists them. */
enum class AccountDeactivationReason {
    Coupled,
    BadExperience,
    NoMatch,
    Other,
}
