package com.obdavex.chat.feature.settings

import android.content.Context
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.TestNetwork
import com.obdavex.chat.core.session.SessionState
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Core's test network on the server replacement, with the user number of the signed-in account and blocking from a profile. */
internal class TestBackend(context: Context) {
    val network = TestNetwork(context)
    val server get() = network.server
    val sessions get() = network.sessions
    val retrofit get() = network.retrofit
    val executor get() = network.executor

    private interface ProfileCalls {
        @FormUrlEncoded
        @POST("user/other/rejected/toggle")
        suspend fun toggleBlock(@Field("otherUserNum") otherUserNum: String): ApiEnvelope<JsonObject>
    }

    /** Signs in as the sign-in screen does; gives the account's user number. */
    fun signIn(email: String): String = runBlocking {
        network.signIn(email)
        val session = Json.parseToJsonElement((sessions.state.value as SessionState.Authenticated).userId)
        session.jsonObject["userNum"]!!.jsonPrimitive.content
    }

    fun block(otherUserNum: String) = runBlocking { retrofit.create(ProfileCalls::class.java).toggleBlock(otherUserNum) }

    fun close() = network.close()
}
