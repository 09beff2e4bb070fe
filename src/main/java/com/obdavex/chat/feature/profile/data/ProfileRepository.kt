/*
 * Loads and updates profile data: the suspend methods send one request through ApiCallExecutor, or
 * a red-bean order through PaymentOrderService, and return ApiResult. A transport failure is
 * passed on unchanged. A successful DTO is mapped inside runSafely, so a mapper exception becomes
 * a Failure instead of a crash. Block and follow results are turned into Unit through
 * ProfileLoveChatErrors.castToUnitResult. The class keeps no state of its own besides its injected
 * dependencies.
 */
package com.obdavex.chat.feature.profile.data

import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.payment.application.PaymentOrderService
import com.obdavex.chat.core.payment.application.PaymentResult
import com.obdavex.chat.core.payment.application.executeRedBeanOrder
import com.obdavex.chat.core.payment.domain.PaymentEntryCode
import com.obdavex.chat.core.payment.domain.PaymentOrderRequest
import com.obdavex.chat.core.payment.domain.PaymentSource
import profile.data.remote.SocialApi
import profile.data.remote.toProfileDetails
import profile.data.remote.toProfilePostPage
import app.profile.Profile
import app.profile.ProfileLoveChatAccess
import app.profile.ProfilePostPage
import com.obdavex.chat.feature.profile.model.ProfileTab
import javax.inject.Inject

/**
 * Profile 用例只表达业务意图：
 *
 * 1. 先让 `SocialApi` / `ApiCallExecutor` 完成请求；
 * 2. 再调用 Social DTO mapper 或 payment port；
 * 3. 最终返回 `ApiResult<T>`。
 */
class ProfileRepository @Inject constructor(
    private val api: SocialApi,
    private val executor: ApiCallExecutor,
    private val paymentGateway: PaymentOrderService,
) {
    suspend fun block(userId: String): ApiResult<Unit> {
        // 拉黑请求经 ApiCallExecutor 发出，结果转为 Unit。
        val result = executor.executeRaw { api.block(userId, "BLACKLIST") }
        return ProfileLoveChatErrors.castToUnitResult(result)
    }

    /**
     * pageNumber and pageSize are forwarded to getPostList unchanged; this method does not check
     * their range.
     */
    suspend fun loadPosts(
        userId: String,
        tab: ProfileTab,
        pageNumber: Int,
        pageSize: Int,
    ): ApiResult<ProfilePostPage> {
        // UI tab 被翻译成服务端需要的 load type。
        val loadType = when (tab) {
            ProfileTab.Published -> "self"
            ProfileTab.Liked -> "like"
            // The Details tab sends no request and returns an empty page right away, so callers
            // can page every tab the same way.
            ProfileTab.Details -> return ApiResult.Success(ProfilePostPage(emptyList(), 0))
        }
        // 先由 execute 完成请求，再在 runSafely 中做 mapper 转换；两步的失败分别返回。
        return when (val raw = executor.executeRaw { api.getPostList(loadType, pageNumber, pageSize, userId) }) {
            is ApiResult.Failure -> raw
            is ApiResult.Success -> runSafely { raw.data.toProfilePostPage() }
        }
    }

    suspend fun loadProfile(
        userId: String,
        source: String?,
    ): ApiResult<Profile> {
        val raw = executor.executeRaw { api.profile(userId, source) }
        // The Failure branch returns raw as it is, which keeps the executor's ApiError for the
        // caller.
        return when (raw) {
            is ApiResult.Failure -> raw
            // DTO 转换为领域 Profile。
            is ApiResult.Success -> runSafely { raw.data.toProfileDetails() }
        }
    }

    /**
     * Any throwable from block, including a mapper exception, is returned as
     * Failure(ApiError.InvalidResponse) and never propagates. Being inline, block may call suspend
     * functions when the caller is suspend.
     */
    inline fun <T> runSafely(block: () -> T): ApiResult<T> = try {
        ApiResult.Success(block())
    } catch (t: Throwable) {
        // The caught throwable is dropped, so callers only see InvalidResponse and cannot tell a
        // mapper failure from a failure inside block.
        ApiResult.Failure(ApiError.InvalidResponse)
    }

    suspend fun requestLoveChat(
        userId: String,
        source: PaymentSource = PaymentSource.Idle,
    ): ApiResult<ProfileLoveChatAccess> {
        // A blank or whitespace-only id such as "  " fails here, before any order is built or
        // sent.
        if (userId.isBlank()) return ApiResult.Failure(ApiError.InvalidResponse)
        // Love Chat 通过红豆订单流程发起。
        val raw = paymentGateway.executeRedBeanOrder(
            PaymentOrderRequest(
                businessType = "MATCH_SEND_HEART_CHAT",
                parameters = mapOf("userNum" to userId, "fromWhere" to "viewRecord", "relaId" to ""),
                // 若调用方没传 source，这里用用户和入口生成 attemptKey。
                source = source.takeIf { it != PaymentSource.Idle } ?: PaymentSource.UserEntry(
                    entryCode = PaymentEntryCode.PROFILE_START_CHAT,
                    relatedUserId = userId,
                ),
            ),
        )
        // Three outcomes: an order failure passes through, Settled grants access, and Rejected is
        // checked for a known error code.
        return when (raw) {
            is ApiResult.Failure -> raw
            is ApiResult.Success -> when (val result = raw.data) {
                // A Rejected code that fromErrorCode recognises becomes a Success carrying that
                // access value. Any other code becomes a Failure that keeps the server code and
                // message.
                PaymentResult.Settled -> ApiResult.Success(ProfileLoveChatAccess.Granted)
                is PaymentResult.Rejected -> ProfileLoveChatErrors.fromErrorCode(result.code, result.message)
                    ?.let { access -> ApiResult.Success(access) }
                    ?: ApiResult.Failure(ApiError.Failure(result.code, result.message))
            }
        }
    }

    /**
     * Following true is sent as 1 and false as 0, so the same call both follows and unfollows.
     */
    suspend fun setFollowing(userId: String, following: Boolean): ApiResult<Unit> {
        // follow 也走 ApiCallExecutor。
        val result = executor.executeRaw { api.follow(userId, if (following) 1 else 0) }
        return ProfileLoveChatErrors.castToUnitResult(result)
    }
}
