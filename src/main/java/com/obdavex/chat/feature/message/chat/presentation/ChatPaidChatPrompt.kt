/*
 * Holds an integer flag plus text, voice and video costs, each as a string.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatPaidChatPrompt(
    val flag: Int,
    val textCost: String,
    val voiceCost: String,
    val videoCost: String,
)
