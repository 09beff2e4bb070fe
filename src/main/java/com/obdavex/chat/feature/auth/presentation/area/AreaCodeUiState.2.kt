package com.obdavex.chat.feature.auth.presentation.area

import app.auth.AreaCode

internal fun filterAreaCodes(items: List<AreaCode>, query: String): List<AreaCode> {
    val normalized = query.trim()
    // A blank or whitespace-only query keeps the full list unchanged.
    if (normalized.isEmpty()) return items
    return items.filter { it.codeText().contains(normalized) }
}
