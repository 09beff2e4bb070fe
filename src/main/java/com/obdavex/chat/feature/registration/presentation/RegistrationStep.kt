package com.obdavex.chat.feature.registration.presentation

/**
 * The wizard's steps in order; progressCount is the step's place, counted from 1.
 */
enum class RegistrationStep {
    Nickname,
    Gender,
    Birthday,
    ResidentCountry,
    Height,
    Education,
    Marriage,
    Income,
    Avatar,
    ;

    val progressCount: Int get() = ordinal + 1

    companion object {
        /** A count outside 1..9 is clamped to the nearest step. */
        fun fromProgressCount(count: Int): RegistrationStep = entries[(count - 1).coerceIn(0, entries.size - 1)]
    }
}
