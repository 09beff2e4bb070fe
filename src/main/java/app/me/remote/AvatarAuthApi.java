/*
 * Retrofit endpoints for avatar photo verification: reading the audit status, fetching a face-auth
 * token and submitting a face-auth result. Each is in suspend form with a trailing Continuation
 * that receives the response DTO.
 */
package app.me.remote;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AvatarAuthApi {
    @GET("user/auth/avatar/audit")
    /**
     * 查询照片认证状态
     */
    Object getAvatarAuditStatus(@NotNull Continuation<? super AvatarVerificationEntryResponseDto> continuation);

    /**
     * authInit travels as a query-string parameter, because this is a GET request with no body.
     */
    @GET("user/auth/avatarFaceAuthToken")
    /**
     * 获取照片活体认证 Token
     * 请求参数：authInit
     */
    Object getAvatarFaceAuthToken(
            @Query("authInit") @NotNull String authInit,
            @NotNull Continuation<? super AvatarVerificationTokenResponseDto> continuation
    );

    /**
     * FormUrlEncoded sends token and authVerify as a form-encoded POST body; Retrofit requires it
     * for any Field parameter.
     */
    @POST("user/auth/realname/avatarFaceAuth")
    @FormUrlEncoded
    /**
     * 提交照片人脸认证
     */
    Object avatarFaceAuth(
            @Field("token") @NotNull String token,
            @Field("authVerify") @NotNull String authVerify,
            @NotNull Continuation<? super AvatarVerificationResultResponseDto> continuation
    );
}
