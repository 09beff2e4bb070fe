package com.obdavex.chat.feature.message

import android.os.Looper
import java.time.Duration
import com.obdavex.chat.core.network.ApiEnvelope
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.core.network.TestNetwork
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.robolectric.Shadows.shadowOf
import retrofit2.http.GET
import retrofit2.http.Query

/** user/home views a profile, as the profile screen does. */
internal interface TestUserApi {
    @GET("user/home")
    suspend fun home(@Query("userNum") userNum: String): ApiEnvelope<JsonObject>
}

/** Signs in and returns the account's number. */
internal suspend fun TestNetwork.signInAs(email: String): String {
    signIn(email)
    val info = executor.execute { api.userInfo() } as ApiResult.Success
    return info.data["userNum"]!!.jsonPrimitive.content
}

/** Runs the main looper, its clock moving with real time, until the condition holds (the ViewModels work on viewModelScope). */
internal fun awaitMain(condition: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        if (condition()) return
        Thread.sleep(25)
    }
    throw AssertionError("condition not met")
}

