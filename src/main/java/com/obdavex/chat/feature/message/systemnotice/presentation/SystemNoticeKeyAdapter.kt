/*
 * Turns a list index into an item key through the given key function.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

internal class SystemNoticeKeyAdapter(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) {
    fun keyAt(index: Int): Any? = key(items[index])
}
