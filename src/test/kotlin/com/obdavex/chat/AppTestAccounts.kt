package com.obdavex.chat

import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import localserver.LocalServer
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

/** A server account signed in by e-mail code; registered (with a nickname) when [nick] is given. */
internal class Account(email: String, nick: String? = null) {
    val token: String
    val userNum: String

    init {
        post("auth/sendCode", null, "username" to email)
        val reply = post("auth/login", null, "username" to email, "code" to LocalServer.shared().sentCode(email))
        token = reply["info"]!!.jsonPrimitive.content
        userNum = reply["data"]!!.jsonObject["userNum"]!!.jsonPrimitive.content
        if (nick != null) {
            post("user/info/update", token, "updateType" to "11", "nick" to nick, "gender" to "G", "birthday" to "1996-04-02", "residenceNation" to "KZ")
        }
    }

    /** Makes this account the app's session, privacy already accepted. */
    fun useInApp() = runBlocking {
        val component = ApplicationProvider.getApplicationContext<KuaguoApplication>().generatedComponent() as DaggerAppComponent.SingletonCImpl
        component.defaultAppPreferencesProvider.get().setPrivacyAccepted(true)
        component.defaultSessionRepositoryProvider.get().setAuthenticated(token = token, userId = userNum)
    }
}

private val http = OkHttpClient()

/** A form POST to the server replacement's app API, as [token]'s user when given. */
internal fun post(path: String, token: String?, vararg fields: Pair<String, String>): JsonObject =
    http.newCall(
        Request.Builder().url(LocalServer.shared().origin() + "/app/api/" + path)
            .apply { if (token != null) header("token", token) }
            .post(FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build())
            .build(),
    ).execute().use { Json.parseToJsonElement(it.body.string()).jsonObject }

/** Waits until [text] shows; on a time-out the failure prints what is on screen. */
internal fun ComposeTestRule.awaitText(text: String) = try {
    waitUntil(15_000) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
} catch (timeout: Throwable) {
    throw AssertionError("\"$text\" not shown; on screen:\n" + onAllNodes(isRoot()).printToString(Int.MAX_VALUE), timeout)
}
