package com.obdavex.chat.feature.message.search.data.remote;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MessageSearchApi {
  /**
   * The search text is sent under the name "keyword".
   */
  @GET("im/messagelist/searchUser")
  @Nullable
  Object searchUsers(@Query("keyword") @NotNull String keyword,
      @NotNull kotlin.coroutines.Continuation<? super MessageSearchResponseDto> continuation);
}
