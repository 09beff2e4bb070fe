package app.login;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

/**
 * GET call whose two arguments go out as query parameters. The result arrives through the
 * continuation as a LoginInitResponseDto.
 */
public interface LoginInitApi {
    @GET("system/app/login/init")
    Object initLogin(@Query("registrationId") @NotNull String registrationId, @Query("provider") @NotNull String provider, @NotNull Continuation<? super LoginInitResponseDto> continuation);
}
