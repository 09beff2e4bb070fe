/*
 * Turns a list index into a content type through the given type function.
 */
package com.obdavex.chat.feature.message.systemnotice.presentation

internal class SystemNoticeTypeAdapter(
    private val type: (Any?) -> Any?,
    private val items: List<Any?>
) {
    fun typeAt(index: Int): Any? = type(items[index])
}
