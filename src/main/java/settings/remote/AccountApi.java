package settings.remote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * Account and Settings API Interface
 * 
 * <p>Defines API endpoints for account management and user settings.
 */
public interface AccountApi {

    // Default-argument bridges: a set bit in mask means the argument takes its default value.
    static Object deleteAccount$default(AccountApi api, Map data, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteAccount");
        }
        // Bit 1 set: the empty map is sent, so the request carries no form fields.
        return api.deleteAccount((mask & 1) != 0 ? MapsKt.emptyMap() : data, continuation);
    }

    static Object deactivateAccount$default(AccountApi api, String reasonKey, String detail, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deactivateAccount");
        }
        // Only bit 2 is checked, because detail is the second parameter. reasonKey has no default,
        // so bit 1 has no effect. The default detail is null, matching its @Nullable annotation.
        return api.deactivateAccount(reasonKey, (mask & 2) != 0 ? null : detail, continuation);
    }
    
    @GET("me/account")
    @Nullable
    Object fetchAccountInfo(@NonNull Continuation<? super AccountSettingsResponseDto> continuation);
    
    /**
     * Logout is a plain GET with no parameters.
     */
    @GET("system/logout")
    @Nullable
    Object logout(@NonNull Continuation<? super SettingsActionResponseDto> continuation);
    
    @FormUrlEncoded
    @POST("user/info/accountNumber/logoff")
    @Nullable
    Object deactivateAccount(
        @Field("logoffReason") @NonNull String reasonKey,
        @Field("detail") @Nullable String detail,
        @NonNull Continuation<? super SettingsActionResponseDto> continuation
    );
    
    @FormUrlEncoded
    @POST("system/app/del/account")
    @Nullable
    Object deleteAccount(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super SettingsActionResponseDto> continuation);
    
    @GET("me/settings")
    @Nullable
    Object fetchSettings(@NonNull Continuation<? super SettingsResponseDto> continuation);
    
    @FormUrlEncoded
    @POST("user/timezone/update")
    @Nullable
    Object updateTimezone(@Field("timezoneOffsetMinutes") int offsetMinutes, @NonNull Continuation<? super GeneralSettingsResponseDto> continuation);
    
    @FormUrlEncoded
    @POST("user/userMsgConfig/update")
    @Nullable
    Object updateMessageConfig(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super SettingsActionResponseDto> continuation);
    
    @GET("me/about")
    @Nullable
    Object fetchAboutInfo(@NonNull Continuation<? super AboutResponseDto> continuation);
    
    @GET("me/common")
    @Nullable
    Object fetchCommonSettings(@NonNull Continuation<? super GeneralSettingsResponseDto> continuation);
    
    /**
     * Same path as updateMessageConfig, but this call sends only the systemLanguage field.
     */
    @FormUrlEncoded
    @POST("user/userMsgConfig/update")
    @Nullable
    Object updateSystemLanguage(@Field("systemLanguage") @NonNull String code, @NonNull Continuation<? super SettingsActionResponseDto> continuation);
    
    @POST("user/resumeSingle")
    @Nullable
    Object resumeSingleStatus(@NonNull Continuation<? super SettingsActionResponseDto> continuation);

    /**
     * Both methods forward their arguments unchanged. The defaults are defined only in the
     * interface's static bridges.
     */
    final class DefaultImpls {
        public static Object deactivateAccount$default(AccountApi api, String reasonKey, String detail, Continuation continuation, int mask, Object marker) {
            return AccountApi.deactivateAccount$default(api, reasonKey, detail, continuation, mask, marker);
        }

        public static Object deleteAccount$default(AccountApi api, Map data, Continuation continuation, int mask, Object marker) {
            return AccountApi.deleteAccount$default(api, data, continuation, mask, marker);
        }
    }
}
