/*
 * Models rows of the call chat list: spoken transcripts with optional translation and explanation,
 * gift notices and risk warnings, each exposing a common itemId.
 */
package com.obdavex.chat.feature.message.call.presentation

sealed interface ChatItem {
    /**
     * Each variant returns its own id here.
     */
    val itemId: String

    /**
     * The display flags default to false, but showTranslation has no default and must be chosen by
     * the caller.
     */
    data class Transcript(
        val id: String,
        val isSelf: Boolean,
        val sourceText: String,
        val translation: String,
        val explanation: String,
        val language: String,
        val sentAtMillis: Long,
        val showTranslation: Boolean,
        val showExplanation: Boolean = false,
        val isTranslating: Boolean = false,
        val isExplaining: Boolean = false
    ) : ChatItem {
        override val itemId: String
            get() = id
    }

    data class Gift(
        val id: String,
        val isSelf: Boolean,
        val imageUrl: String,
        val count: Int
    ) : ChatItem {
        override val itemId: String
            get() = id
    }

    data class Risk(
        val id: String,
        val text: String,
        val isSafetyRisk: Boolean = false
    ) : ChatItem {
        override val itemId: String
            get() = id
    }
}
