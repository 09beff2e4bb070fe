/*
 * Keeps a per-user flag in private shared preferences, so the entry counts as unshown until
 * markLoveAssistantShown stores true under that user's key.
 */
package com.obdavex.chat.feature.message.chat.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ChatTipsStore @Inject constructor(
    @ApplicationContext context: Context,
) {
    private val prefs = context.getSharedPreferences("chat_tips", Context.MODE_PRIVATE)

    fun shouldShowLoveAssistantEntry(userId: String): Boolean {
        // Blank ids get false here and are skipped when marking, so no shared key is ever written
        // for them.
        if (userId.isBlank()) return false
        return !prefs.getBoolean("love_assistant_entry_$userId", false)
    }

    fun markLoveAssistantShown(userId: String) {
        if (userId.isBlank()) return
        prefs.edit().putBoolean("love_assistant_entry_$userId", true).apply()
    }
}
