/*
 * Declares the match module's HTTP endpoints as Retrofit suspending calls: each method takes a
 * Continuation and returns Object, and the response DTO named in that continuation's type arrives
 * when the call completes. GET methods send their arguments as query parameters, and the
 * FormUrlEncoded POST methods send them as form fields. Static bridge methods fill in defaults for
 * the argument a bitmask marks as omitted and then call the matching endpoint on the given
 * instance. DefaultImpls exposes the same bridges as a nested class and forwards each one
 * unchanged to the interface's static method.
 */
package match.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.Map;

import com.obdavex.chat.core.network.ApiEnvelope;
import kotlinx.serialization.json.JsonObject;

import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;

/**
 * Match API Interface
 * 
 * <p>Defines API endpoints for matchmaking, recommendations, and user interactions in the match module.
 */
public interface MatchApi {

    // Default-argument bridges: a set bit in mask means the argument takes its default value.
    static Object confirmFeaturedPopup$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
        // Any non-null marker is rejected before the endpoint is touched, so these bridges only
        // serve plain calls through an instance.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: confirmFeaturedPopup");
        }
        // Only bit 0 is read: mask 1 replaces data with an empty map, so the form is posted with
        // no fields; mask 0 posts data as given.
        return api.confirmFeaturedPopup((mask & 1) != 0 ? MapsKt.emptyMap() : data, continuation);
    }

    static Object confirmAdult$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: confirmAdult");
        }
        return api.confirmAdult((mask & 1) != 0 ? MapsKt.emptyMap() : data, continuation);
    }

    static Object restartMatching$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: restartMatching");
        }
        return api.restartMatching((mask & 1) != 0 ? MapsKt.emptyMap() : data, continuation);
    }

    static Object recommendations$default(MatchApi api, int newVersion, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: recommendations");
        }
        // With mask 1 the caller's value is dropped, so a call passing newVersion 5 still sends
        // newVersion=1; with mask 0 it sends 5.
        return api.recommendations((mask & 1) != 0 ? 1 : newVersion, continuation);
    }

    static Object confirmLocationPopup$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: confirmLocationPopup");
        }
        return api.confirmLocationPopup((mask & 1) != 0 ? MapsKt.emptyMap() : data, continuation);
    }

    static Object homeIndex$default(MatchApi api, Map queryParams, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: homeIndex");
        }
        // An empty map adds no query parameters, so a defaulted call requests match/index/ with no
        // query string.
        return api.homeIndex((mask & 1) != 0 ? MapsKt.emptyMap() : queryParams, continuation);
    }

    static Object filterCountries$default(MatchApi api, String scene, Continuation continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: filterCountries");
        }
        // A defaulted call sends fromWhere=filter; any other scene string is sent unchanged.
        return api.filterCountries((mask & 1) != 0 ? "filter" : scene, continuation);
    }
    
    /**
     * Each map entry becomes one query parameter, so keys and values must be non-null strings.
     */
    @GET("match/index/")
    Object homeIndex(@QueryMap @NonNull Map<String, String> queryParams, @NonNull Continuation<? super MatchIndexResponseDto> continuation);
    
    /**
     * Resolves to MatchRecommendResponseDto rather than an ApiEnvelope, unlike the POST actions
     * below.
     */
    @GET("match/recomm/")
    Object recommendations(@Query("newVersion") int newVersion, @NonNull Continuation<? super MatchRecommendResponseDto> continuation);
    
    /**
     * Sends matchRecommId as a single form field and resolves to a generic envelope holding a
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("match/recomm/reject")
    Object rejectRecommendation(@Field("matchRecommId") @NonNull String matchRecommId, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * The user id goes out under the form key recommUserNum, not userId.
     */
    @FormUrlEncoded
    @POST("match/recomm/viewRecord/add")
    Object addRecommendViewRecord(@Field("recommUserNum") @NonNull String userId, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * Both coordinates are sent as form fields in their decimal string form.
     */
    @FormUrlEncoded
    @POST("match/index/updateLocation")
    Object updateLocation(@Field("latitude") double latitude, @Field("longitude") double longitude, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    @FormUrlEncoded
    @POST("match/index/featuredMemberPopupConfirm")
    Object confirmFeaturedPopup(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * Takes no arguments and decodes into the same MatchIndexResponseDto type as homeIndex.
     */
    @GET("match/index/newUserTaskPopups")
    Object fetchNewUserTaskPopups(@NonNull Continuation<? super MatchIndexResponseDto> continuation);
    
    @FormUrlEncoded
    @POST("user/info/matchcondition/update")
    Object updateMatchCondition(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    @FormUrlEncoded
    @POST("match/index/newUserTaskPopupSeen")
    Object markNewUserTaskPopupSeen(@Field("taskCode") @NonNull String taskCode, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * The scene argument travels as the fromWhere query parameter.
     */
    @GET("system/nation")
    Object filterCountries(@Query("fromWhere") @NonNull String scene, @NonNull Continuation<? super MatchCountriesResponseDto> continuation);
    
    @FormUrlEncoded
    @POST("match/index/locationAuthPopupConfirm")
    Object confirmLocationPopup(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    @FormUrlEncoded
    @POST("match/index/unmaturedUserPopupConfirm")
    Object confirmAdult(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * Returns the form data for editing match conditions; the edited values go back through
     * updateMatchCondition as form fields.
     */
    @GET("user/info/matchcondition/edit")
    Object fetchMatchConditionForm(@NonNull Continuation<? super MatchFilterResponseDto> continuation);
    
    @FormUrlEncoded
    @POST("match/recomm/matching")
    Object restartMatching(@FieldMap @NonNull Map<String, String> data, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * The action string is posted as is, under the single form field action.
     */
    @FormUrlEncoded
    @POST("match/index/videoMatch/inviteAction")
    Object postVideoMatchInviteAction(@Field("action") @NonNull String action, @NonNull Continuation<? super ApiEnvelope<JsonObject>> continuation);
    
    /**
     * Resolves straight to VideoCallInfo, posting the other user's id as otherNum together with
     * relaId.
     */
    @FormUrlEncoded
    @POST("videoCall/initFromMatch")
    Object initVideoCall(@Field("otherNum") @NonNull String userId, @Field("relaId") @NonNull String relaId, @NonNull Continuation<? super VideoCallInfo> continuation);

    /**
     * Exposes the default bridges as public static methods on a nested class; each one only
     * delegates, so defaults and marker checks live in one place.
     */
    final class DefaultImpls {
        public static Object confirmAdult$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
            return MatchApi.confirmAdult$default(api, data, continuation, mask, marker);
        }

        public static Object confirmFeaturedPopup$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
            return MatchApi.confirmFeaturedPopup$default(api, data, continuation, mask, marker);
        }

        public static Object confirmLocationPopup$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
            return MatchApi.confirmLocationPopup$default(api, data, continuation, mask, marker);
        }

        public static Object filterCountries$default(MatchApi api, String scene, Continuation continuation, int mask, Object marker) {
            return MatchApi.filterCountries$default(api, scene, continuation, mask, marker);
        }

        public static Object homeIndex$default(MatchApi api, Map queryParams, Continuation continuation, int mask, Object marker) {
            return MatchApi.homeIndex$default(api, queryParams, continuation, mask, marker);
        }

        public static Object recommendations$default(MatchApi api, int newVersion, Continuation continuation, int mask, Object marker) {
            return MatchApi.recommendations$default(api, newVersion, continuation, mask, marker);
        }

        public static Object restartMatching$default(MatchApi api, Map data, Continuation continuation, int mask, Object marker) {
            return MatchApi.restartMatching$default(api, data, continuation, mask, marker);
        }
    }
}
