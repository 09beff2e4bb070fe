/*
 * Pairs a CallType with title, timing and description text for one suggested call.
 */
package chat

import com.obdavex.chat.feature.message.call.domain.CallType

data class ChatLoveAssistantCallSuggestion(
    val type: CallType,
    val title: String,
    val timing: String,
    val description: String
)
