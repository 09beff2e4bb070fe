/*
 * Data entry point for message search: it streams conversations from the IM coordinator, searches
 * users through the remote API and hands love-chat requests to the payment-backed operations. Each
 * method returns its source's result, with search data mapped into domain users.
 */
package com.obdavex.chat.feature.message.search.data

import app.chat.im.Conversation
import app.messagesearch.LoveChatPermission
import app.messagesearch.MessageSearchUser
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.feature.message.search.data.remote.MessageSearchApi
import com.obdavex.chat.feature.message.search.data.remote.searchUsers
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MessageSearchRepository @Inject constructor(private val api: MessageSearchApi, private val executor: ApiCallExecutor, private val imSdk: ImCoordinator, paymentGateway: PaymentOrderService) {
    /**
     * paymentGateway is only passed into this helper, so the repository keeps no payment reference
     * of its own.
     */
    private val loveChatOperations = MessageSearchLoveChatOperations(paymentGateway)

    fun observeConversations(): Flow<List<Conversation>> = imSdk.conversationManager.conversationFlow()

    suspend fun requestLoveChat(userId: String): ApiResult<LoveChatPermission> =
        loveChatOperations.requestLoveChat(userId)

    /**
     * Failures from executeRaw are returned as they are. On success the raw response is converted
     * with searchUsers.
     */
    suspend fun searchUsers(keyword: String): ApiResult<List<MessageSearchUser>> = when (val result = executor.executeRaw { api.searchUsers(keyword) }) {
        is ApiResult.Failure -> result
        is ApiResult.Success -> ApiResult.Success(result.data.searchUsers())
    }

}
