package com.obdavex.chat.feature.message

import android.os.Looper
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf
import retrofit2.http.GET
import retrofit2.http.Query

/** Signs in and returns the account's number; user/home views a profile, as the profile screen does. */
internal interface TestUserApi {
    @GET("user/userInfo")
    suspend fun userInfo(): ApiEnvelope<JsonObject>

    @GET("user/home")
    suspend fun home(@Query("userNum") userNum: String): ApiEnvelope<JsonObject>
}

internal suspend fun TestNetwork.signInAs(email: String): String {
    signIn(email)
    val api = retrofit.create(TestUserApi::class.java)
    val info = executor.execute { api.userInfo() } as ApiResult.Success
    return info.data["userNum"]!!.jsonPrimitive.content
}

/** Runs the main looper until the condition holds (the ViewModels work on viewModelScope). */
internal fun awaitMain(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not met")
}
