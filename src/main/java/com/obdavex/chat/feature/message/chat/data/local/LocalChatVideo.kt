/*
 * Holds a copied video's file URI, byte size, and its cover URI if one was extracted.
 */
package com.obdavex.chat.feature.message.chat.data.local

data class LocalChatVideo(
    val source: String,
    val sizeBytes: Long,
    val coverUri: String?
)
