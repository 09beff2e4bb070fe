package com.obdavex.chat.feature.profile.presentation

internal class ProfileTypeAdapter(
    private val items: List<Any?>
) {
    // The default content type is null; the item is still looked up, which checks the index.
    fun typeAt(index: Int): Any? {
        items[index]
        return null
    }
}
