package com.obdavex.chat.feature.me.data

import app.me.remote.AvatarAuthApi
import app.me.remote.toVerificationResult
import app.me.remote.toVerificationToken
import app.me.wallet.AvatarCheck
import app.me.wallet.AvatarVerification
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import javax.inject.Inject

/**
 * 真人认证数据层：把 raw `AvatarAuthApi` 响应折算成语义化的 [AvatarCheck] /
 * [AvatarVerification]。
 */
class AvatarVerificationRepository @Inject constructor(
    private val api: AvatarAuthApi,
    private val executor: ApiCallExecutor,
) {

    /**
     * 入口探测：调 [AvatarAuthApi.getAvatarAuditStatus] 决策下一步。
     *
     * @return [ApiError.InvalidResponse] 当 [CODE_10000] 后端没给 livingType。
     */
    suspend fun loadEntry(): ApiResult<AvatarCheck> =
        when (val r = executor.executeRawResponse(api::getAvatarAuditStatus)) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> {
                val resp = r.data
                // Any other code, CODE_1000 included, becomes ApiError.Failure that carries the
                // backend code and versionName.
                when (resp.code) {
                    CODE_10000 -> {
                        // A null mapData, a null livingType and any value of zero or below all end
                        // as InvalidResponse; only a positive livingType opens verification.
                        val livingType = resp.map?.livingType ?: 0
                        if (livingType > 0) {
                            ApiResult.Success(AvatarCheck.Available(livingType))
                        } else {
                            ApiResult.Failure(ApiError.InvalidResponse)
                        }
                    }
                    // versionName is passed into the check result here, so the caller gets the
                    // backend text without a failure.
                    CODE_20010 -> ApiResult.Success(AvatarCheck.AlreadyVerified(resp.error))
                    CODE_11031 -> ApiResult.Success(AvatarCheck.NeedsAvatar(resp.error))
                    else -> ApiResult.Failure(
                        ApiError.Failure(
                            code = resp.code,
                            message = resp.error,
                        ),
                    )
                }
            }
        }

    /**
     * 拉取认证 token：调 [AvatarAuthApi.getAvatarFaceAuthToken]。
     */
    suspend fun requestToken(authInit: String): ApiResult<String> =
        when (val r = executor.executeRaw {
            // If the body cannot be turned into a token, the exception is caught below and
            // reported as InvalidResponse instead of being thrown.
            api.getAvatarFaceAuthToken(authInit)
        }) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> runCatching { r.data.toVerificationToken() }
                .map { ApiResult.Success(it) }
                .getOrElse { ApiResult.Failure(ApiError.InvalidResponse) }
        }

    /**
     * 提交识别端验签：调 [AvatarAuthApi.avatarFaceAuth]，把后端响应落回到语义化的 [AvatarVerification]。
     *
     * versionCode 为 [CODE_1000] 或 [CODE_10000] 时请求都按成功处理。
     */
    suspend fun verify(token: String, authVerify: String): ApiResult<AvatarVerification> =
        when (val r = executor.executeRaw(successCodes = setOf(CODE_1000, CODE_10000)) {
            // Responses with either accepted code reach toVerificationResult; a mapping exception
            // becomes InvalidResponse.
            api.avatarFaceAuth(token, authVerify)
        }) {
            is ApiResult.Failure -> r
            is ApiResult.Success -> runCatching { r.data.toVerificationResult() }
                .map { ApiResult.Success(it) }
                .getOrElse { ApiResult.Failure(ApiError.InvalidResponse) }
        }

    private companion object {
        /** 提交认证时同样按成功处理的业务码。 */
        const val CODE_1000 = 1000

        /** "可立即开始认证" 的入场码。 */
        const val CODE_10000 = 10000

        /** "需要先设置头像" 的业务码。 */
        const val CODE_11031 = 11031

        /** "已经认证过" 的业务码。 */
        const val CODE_20010 = 20010
    }
}
