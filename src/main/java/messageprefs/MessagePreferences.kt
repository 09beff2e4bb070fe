/*
 * Implements the chat store on a private shared preferences file, keeping beauty settings as one
 * JSON string that is decoded on each read.
 */
package messageprefs

import android.content.Context
import app.beauty.BeautySettings
import kotlinx.serialization.json.Json
import store.ChatStore

/** The chat store kept in shared preferences; beauty settings are stored as JSON. */
class MessagePreferences(context: Context) : ChatStore {
    private val preferences = context.getSharedPreferences("message_preferences", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A missing key and a string that fails to decode both give default BeautySettings rather than
     * an error.
     */
    override val beautySettings: BeautySettings
        get() = preferences.getString(KEY_BEAUTY, null)
            ?.let { runCatching { json.decodeFromString(BeautySettings.serializer(), it) }.getOrNull() }
            ?: BeautySettings()

    override fun updateBeautySettings(settings: BeautySettings) {
        // apply returns at once and writes to disk in the background.
        preferences.edit().putString(KEY_BEAUTY, json.encodeToString(BeautySettings.serializer(), settings)).apply()
    }

    private companion object {
        const val KEY_BEAUTY = "beauty_settings"
    }
}
