package app.chat.remote

import com.obdavex.chat.core.network.ApiEnvelope
import retrofit2.http.POST

/**
 * Chat endpoints, served on the IM host (the ImApi Retrofit). Only the IM token request is declared
 * here so far; the chat screens' calls join it with their part.
 */
interface ChatApi {
    /** The sign ImConnectionManager sends with AUTH_REQUEST. */
    @POST("chat/imToken")
    suspend fun imToken(): ApiEnvelope<ImTokenDto>
}
