package com.obdavex.chat.feature.registration.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.coroutines.Continuation;

import com.obdavex.chat.core.network.ApiResult;

public interface AvatarUploader {

	/**
	 * Suspending call that yields the uploaded result, or the coroutine suspension marker while it
	 * is still pending.
	 */
	@Nullable
	Object uploadAvatar(@NonNull String localFilePath, @NonNull Continuation<? super ApiResult<String>> continuation);
}
