/*
 * Retrofit endpoint that loads the current user's profile index; its response DTO is referenced by
 * a fully qualified name from another package.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;

public interface MeApi {
    @GET("me/index")
    /**
     * 获取当前用户信息
     */
    Object getMeIndex(@NotNull Continuation<? super com.obdavex.chat.feature.me.data.remote.MeProfileResponseDto> continuation);
}
