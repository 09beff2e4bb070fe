package app.login;

import org.jetbrains.annotations.NotNull;
import androidx.annotation.Nullable;

import app.http.HttpGet;
import app.http.QueryParam;

import kotlin.coroutines.Continuation;

/**
 * GET call whose two arguments go out as query parameters. The result arrives through the
 * continuation as a LoginInitResponse.
 */
public interface LoginInitApi {
    @HttpGet("system/app/login/init")
    @Nullable
    Object initLogin(@QueryParam("registrationId") @NotNull String registrationId, @QueryParam("provider") @NotNull String provider, @NotNull Continuation<? super LoginInitResponse> continuation);
}
