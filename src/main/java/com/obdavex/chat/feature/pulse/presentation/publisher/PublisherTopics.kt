/*
 * Builds the publisher's topic list and reads an error message from an ApiError. normalizeTopics
 * puts the trimmed initial topic first, then the trimmed non-blank drafts, and keeps only the
 * first spelling of each duplicate.
 */
package com.obdavex.chat.feature.pulse.presentation.publisher

import com.obdavex.chat.core.network.ApiError
import java.util.Locale

fun ApiError.topicFromState(): String? {
    return topicOf(this)
}

fun normalizeTopics(initialTopic: String, draftTopics: List<String>): kotlin.collections.List<kotlin.String> {
    val raw: MutableList<kotlin.String> = ArrayList()
    if (initialTopic.isNotBlank()) {
        raw.add(initialTopic.trim())
    }
    for (item in draftTopics.map { it.trim() }.filter { it.isNotBlank() }) {
        raw.add(item)
    }
    // Topics are deduplicated case-insensitively, ignoring a leading '#'.
    val seen: MutableSet<kotlin.String> = HashSet()
    val result: MutableList<kotlin.String> = ArrayList()
    for (topic in raw) {
        // For example, "#Kotlin" and " kotlin" both give the key "kotlin", so only whichever comes
        // first survives.
        val key: kotlin.String = topic.removePrefix("#").trim().lowercase(Locale.ROOT)
        if (seen.add(key)) {
            result.add(topic)
        }
    }
    return result
}

fun topicOf(state: ApiError): String? {
    // Only a Failure gives its message; any other ApiError yields null.
    val failure = (state as? ApiError.Failure)
    return failure?.message
}
