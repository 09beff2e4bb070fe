/*
 * Pairs a stored integer value with the text shown for one selectable choice.
 */
package com.obdavex.chat.feature.registration.presentation

data class RegistrationSelectionOption(
    val value: Int,
    val label: String
)
