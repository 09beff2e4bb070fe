/*
 * Retrofit endpoint that searches message-list users by a keyword sent as a GET query parameter.
 */
package com.obdavex.chat.feature.message.search.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

interface MessageSearchApi {
    @GET("im/messagelist/searchUser")
    suspend fun searchUsers(@Query("keyword") keyword: String): MessageSearchResponseDto
}
