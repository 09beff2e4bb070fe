/*
 * Holds an immutable snapshot of the picker screen; the visible list is derived from the full list
 * and the query on each read rather than stored.
 */
package com.obdavex.chat.feature.registration.presentation.country

import registration.model.RegistrationCountry

data class RegistrationCountryPickerUiState(
    val query: String = "",
    val items: List<RegistrationCountry> = emptyList(),
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
) {
    val filteredItems: List<RegistrationCountry>
        get() {
            // A query of " GE " becomes "ge" and keeps every item whose name or code contains it.
            val text = query.trim().lowercase()
            return if (text.isEmpty()) {
                items
            } else {
                items.filter {
                    it.name.lowercase().contains(text) || it.code.lowercase().contains(text)
                }
            }
        }
}
