/*
 * Fetches pulse posts and topics through TopicApi, running each request via
 * ApiCallExecutor.executeRaw and mapping the raw success body into domain models. If mapping
 * throws, the result becomes ApiError.InvalidResponse, while failures from the executor are passed
 * through unchanged.
 */
package com.obdavex.chat.feature.pulse.data

import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.ApiCallExecutor
import app.pulse.PulseFeedPage
import app.pulse.PulseTopic
import javax.inject.Inject
import pulse.data.remote.TopicApi
import pulse.data.remote.toPostListResult
import pulse.data.remote.toTopicItem

class PulseTopicRepository @Inject constructor(
    private val api: TopicApi,
    private val executor: ApiCallExecutor
) {

    /**
     * Returns one page of posts for topicTitleKey. pageNumber and pageSize go straight to
     * listTopics in that order, with no range check.
     */
    suspend fun loadPosts(
        topicTitleKey: String,
        pageNumber: Int,
        pageSize: Int = DEFAULT_PAGE_SIZE
    ): ApiResult<PulseFeedPage> {
        return when (
            val result = executor.executeRaw {
                api.listTopics(pageNumber, pageSize, topicTitleKey)
            }
        ) {
            is ApiResult.Success -> {
                // A response that cannot be mapped is reported as an invalid response
                runCatching { result.data.toPostListResult() }
                    .map { ApiResult.Success(it) }
                    .getOrElse { ApiResult.Failure(ApiError.InvalidResponse) }
            }

            is ApiResult.Failure -> result
        }
    }

    internal companion object {
        /**
         * Used when a caller of loadPosts leaves out pageSize.
         */
        private const val DEFAULT_PAGE_SIZE = 10

    }

    /**
     * Calls createTopic with title and then maps the body with toTopicItem(title), so the same
     * title is used for both the request and the mapping.
     */
    suspend fun loadTopic(title: String): ApiResult<PulseTopic> {
        return when(
            val result = executor.executeRaw {
                api.createTopic(title)
            }
        ) {
            is ApiResult.Success -> {
                // A body that fails to map becomes ApiError.InvalidResponse instead of throwing to
                // the caller.
                runCatching {
                    result.data.toTopicItem(title)
                }.map { ApiResult.Success(it) }.getOrElse {
                    ApiResult.Failure(ApiError.InvalidResponse)
                }
            }

            is ApiResult.Failure -> {
                result
            }
        }
    }

}
