/*
 * Declares Retrofit suspend calls for a user's assets: looking up countries and house defaults,
 * listing assets, and saving or deleting cars and houses. Each abstract method takes a Kotlin
 * Continuation and returns Object, following the suspend-function calling convention, so Java
 * callers must supply a continuation. The static $default helpers fill in omitted arguments from
 * the mask and then call the abstract method. ProfileAssetApiDefaults only forwards to those
 * helpers.
 */
package profile.data.remote;

import org.jetbrains.annotations.NotNull;

import org.jetbrains.annotations.Nullable;

import java.util.Map;

import kotlin.collections.MapsKt;

public interface ProfileAssetApi {
    
    // Default-argument helpers: a set bit in mask means the caller left that argument out.
    
    static Object countries$default(ProfileAssetApi api, java.lang.String fromWhere,
            kotlin.coroutines.Continuation completion, int mask, Object handler) {
        // A non-null handler marks a super call that uses default arguments. This path serves only
        // direct calls, so it throws before any request is built.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: countries");
        }
        // fromWhere is the only parameter, so bit 0 (value 1) covers it. Mask 1 sends "register";
        // mask 0 sends the caller's string unchanged.
        return api.countries((mask & 1) != 0 ? "register" : fromWhere, completion);
    }
    
    static Object assets$default(ProfileAssetApi api, Map fields, kotlin.coroutines.Continuation completion, int mask,
            Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: assets");
        }
        // With mask 1 an empty map replaces fields, so the POST goes out with no form fields at
        // all.
        return api.assets((mask & 1) != 0 ? MapsKt.emptyMap() : fields, completion);
    }
    
    /**
     * fromWhere is sent as a query parameter on a GET.
     */
    @retrofit2.http.GET(value = "system/nation")
    public abstract Object countries(@retrofit2.http.Query(value = "fromWhere")
    @NotNull
    java.lang.String fromWhere, @NotNull
    kotlin.coroutines.Continuation<? super AssetCountriesResponseDto> $completion);
    
    @retrofit2.http.GET(value = "user/house/index")
    public abstract Object getHouseIndex(@NotNull
    kotlin.coroutines.Continuation<? super HouseDefaultsResponseDto> $completion);
    
    /**
     * FieldMap turns each map entry into one form field, so the request carries exactly the keys
     * the caller supplies.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/asset/list")
    public abstract Object assets(@retrofit2.http.FieldMap
    @NotNull
    java.util.Map<java.lang.String, java.lang.String> fields, @NotNull
    kotlin.coroutines.Continuation<? super ProfileAssetsResponseDto> $completion);
    
    /**
     * model and picIds are both single string fields, so any list of picture ids must already be
     * joined into one string.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/car/save")
    public abstract Object saveCar(@retrofit2.http.Field(value = "model")
    @NotNull
    java.lang.String model, @retrofit2.http.Field(value = "picIds")
    @NotNull
    java.lang.String picIds, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/car/del")
    public abstract Object deleteCar(@retrofit2.http.Field(value = "id")
    @NotNull
    java.lang.String id, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * All four fields are non-null strings and are always present in the form body.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/house/save")
    public abstract Object saveHouse(@retrofit2.http.Field(value = "area")
    @NotNull
    java.lang.String area, @retrofit2.http.Field(value = "nation")
    @NotNull
    java.lang.String nation, @retrofit2.http.Field(value = "cityName")
    @NotNull
    java.lang.String cityName, @retrofit2.http.Field(value = "picIds")
    @NotNull
    java.lang.String picIds, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST(value = "user/house/del")
    public abstract Object deleteHouse(@retrofit2.http.Field(value = "id")
    @NotNull
    java.lang.String id, @NotNull
    kotlin.coroutines.Continuation<? super EditProfileActionResponseDto> $completion);
    
    /**
     * Static entry points for the default-argument helpers.
     */
    public static final class ProfileAssetApiDefaults {
        
        /**
         * Passes every argument, mask and handler through unchanged, so the default value and the
         * handler check exist only in the interface helper.
         */
        public static Object assets$default(ProfileAssetApi api, Map fields, kotlin.coroutines.Continuation completion,
                int mask, Object handler) {
            return ProfileAssetApi.assets$default(api, fields, completion, mask, handler);
        }
        
        public static Object countries$default(ProfileAssetApi api, java.lang.String fromWhere,
                kotlin.coroutines.Continuation completion, int mask, Object handler) {
            return ProfileAssetApi.countries$default(api, fromWhere, completion, mask, handler);
        }
    }
}
