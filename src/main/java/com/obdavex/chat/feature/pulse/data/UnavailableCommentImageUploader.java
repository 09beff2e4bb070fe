/*
 * CommentImageUploader that never uploads and answers every request with a failure.
 */
package com.obdavex.chat.feature.pulse.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import com.obdavex.chat.core.network.ApiError;
import com.obdavex.chat.core.network.ApiResult;

@StabilityInferred(
    parameters = 1
)
public final class UnavailableCommentImageUploader implements CommentImageUploader {
  public static final int $stable = 0;

  @NonNull
  public static final UnavailableCommentImageUploader instance = new UnavailableCommentImageUploader();

  @Nullable
  @Override
  public Object uploadImage(@NonNull String localPath,
      @NonNull Continuation<? super ApiResult<Pair<String, String>>> $completion) {
    // Returns the failure directly without suspending, so the caller resumes at once. The
    // localPath argument is ignored, and the error wraps an IllegalStateException as
    // ApiError.Unknown.
    return new ApiResult.Failure(new ApiError.Unknown(new IllegalStateException("Comment image upload is unavailable")));
  }
}
