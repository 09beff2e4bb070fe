/*
 * Picker state; the visible list is recomputed from items and query on every read.
 */
package com.obdavex.chat.feature.auth.presentation.area

import app.auth.AreaCode

data class AreaCodeUiState(
    val query: String = "",
    val items: List<AreaCode> = emptyList(),
    val isLoading: Boolean = false,
    val loadError: AreaCodeError? = null,
) {
    val filteredItems: List<AreaCode>
        get() = filterAreaCodes(items, query)
}

internal fun filterAreaCodes(items: List<AreaCode>, query: String): List<AreaCode> {
    val normalized = query.trim()
    if (normalized.isEmpty()) return items
    // Trimmed substring match: query " 86 " keeps items whose codeText contains "86"; a blank
    // query returns all items.
    return items.filter { it.codeText().contains(normalized) }
}
