package remote

import com.obdavex.chat.core.network.ApiEnvelope
import kotlinx.serialization.json.JsonObject
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Registers this device's push registration id for the signed-in user.
 */
interface PushApi {
    @FormUrlEncoded
    @POST("push/registerToken")
    suspend fun registerToken(@Field("registrationId") registrationId: String): ApiEnvelope<JsonObject>
}
