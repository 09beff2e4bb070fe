package com.obdavex.chat.feature.match.data

import android.content.Context

/** Remembers in SharedPreferences, per session id, that the filter guide was shown. */
class MatchTipsPreferences(context: Context) : FilterGuideStore {
    private val preferences = context.getSharedPreferences("match_tips", Context.MODE_PRIVATE)

    override fun isShown(sessionId: String): Boolean = preferences.getBoolean(KEY_PREFIX + sessionId, false)

    override fun markShown(sessionId: String) {
        preferences.edit().putBoolean(KEY_PREFIX + sessionId, true).apply()
    }

    private companion object {
        const val KEY_PREFIX = "filter_guide_shown_"
    }
}
