/*
 * Wraps the featured-member remote API in ApiResult values: loading the member's featured data,
 * saving per-medium price levels with an auto-greet flag, and applying. Every call goes through
 * ApiCallExecutor. Save and apply also pass through action, which checks the server's response
 * code. mapResult then converts the payload and passes failures through unchanged.
 */
package com.obdavex.chat.feature.me.data

import app.me.remote.FeaturedMemberActionResponseDto
import app.me.remote.FeaturedMemberApi
import app.me.remote.toFeaturedMember
import app.me.remote.toMemberStatus
import app.me.wallet.FeaturedMember
import com.obdavex.chat.core.network.ApiCallExecutor
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.me.model.FeaturedMemberStatus
import com.obdavex.chat.feature.me.model.FeaturedPriceType
import javax.inject.Inject

class FeaturedMemberRepository @Inject constructor(
    private val api: FeaturedMemberApi,
    private val executor: ApiCallExecutor,
) {
    suspend fun load(): ApiResult<FeaturedMember> {
        // On success, the conversion runs inside wrap, so an exception from toFeaturedMember
        // becomes InvalidResponse. Any other result goes through mapResult, which returns a
        // Failure as it is.
        return when (val result = executor.executeRaw { api.getFeaturedMember() }) {
            is ApiResult.Success -> wrap { result.data.toFeaturedMember() }
            else -> result.mapResult { it.toFeaturedMember() }
        }
    }

    suspend fun saveSettings(
        selectedLevels: Map<FeaturedPriceType, String?>,
        autoGreetNewUsers: Boolean,
    ): ApiResult<Unit> {
        // The trailing mapResult { } throws away the response payload, so a successful save yields
        // Unit.
        return action {
            api.updateFeaturedMemberPrice(
                selectedLevels[FeaturedPriceType.Text],
                selectedLevels[FeaturedPriceType.Voice],
                selectedLevels[FeaturedPriceType.Video],
                if (autoGreetNewUsers) 1 else 0,
            )
        }.mapResult { }
    }

    suspend fun apply(): ApiResult<FeaturedMemberStatus?> {
        // The status is null when the response has no map or the map has no status.
        return action { api.applyFeaturedMember() }.mapResult { dto ->
            dto.map?.status?.toMemberStatus()
        }
    }

    // A successful call whose response code is not the success code is turned into a failure.
    private suspend fun action(
        block: suspend () -> FeaturedMemberActionResponseDto,
    ): ApiResult<FeaturedMemberActionResponseDto> {
        return when (val result = executor.executeRawResponse(block)) {
            is ApiResult.Success -> {
                if (result.data.code == DEFAULT_SUCCESS_CODE) {
                    result
                } else {
                    // The failure message is error, or msg when error is null. For example, code
                    // 10000 keeps the success, while any other code becomes ApiError.Failure
                    // carrying that code.
                    ApiResult.Failure(
                        ApiError.Failure(
                            result.data.code,
                            result.data.error ?: result.data.msg,
                        ),
                    )
                }
            }

            else -> result
        }
    }

    private inline fun <T> wrap(block: () -> T): ApiResult<T> {
        // Any exception from block is reported as ApiError.InvalidResponse; the original cause is not
        // kept.
        return runCatching {
            ApiResult.Success(block())
        }.getOrElse {
            ApiResult.Failure(ApiError.InvalidResponse)
        }
    }

    /**
     * Failures are returned unchanged without calling transform. An exception thrown by transform
     * is not caught here.
     */
    private inline fun <T, R> ApiResult<T>.mapResult(transform: (T) -> R): ApiResult<R> {
        return when (this) {
            is ApiResult.Success -> ApiResult.Success(transform(data))
            is ApiResult.Failure -> this
        }
    }

    private companion object {
        const val DEFAULT_SUCCESS_CODE = 10000
    }
}
