/*
 * Retrofit endpoint that fetches the authentication list, written in suspend form with a trailing
 * Continuation for the response.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.GET;

public interface AuthListApi {
    @GET("user/auth/list")
    /**
     * 获取认证信息列表
     */
    Object getAuthList(@NotNull Continuation<? super ProfileAuthenticationResponseDto> continuation);
}
