/*
 * Groups a message id and order number with required and current red bean counts and a recharge
 * flag.
 */
package com.obdavex.chat.feature.message.chat.presentation

data class ChatPaidMediaPayment(
    val messageId: String,
    val orderNumber: String,
    val requiredRedBeans: Int,
    val currentRedBeans: Int,
    val requiresRecharge: Boolean,
)
