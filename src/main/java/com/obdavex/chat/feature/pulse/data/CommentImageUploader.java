/*
 * Contract for uploading a comment image from a local path, returning a success or failure
 * ApiResult that carries a pair of strings.
 */
package com.obdavex.chat.feature.pulse.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

import com.obdavex.chat.core.network.ApiResult;

public interface CommentImageUploader {
  @Nullable
  Object uploadImage(@NonNull String localPath,
      @NonNull Continuation<? super ApiResult<Pair<String, String>>> $completion);
}
