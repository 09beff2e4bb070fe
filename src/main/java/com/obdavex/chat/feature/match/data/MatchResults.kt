/*
 * Turns match-service replies into the match feature's types. ApiResult payloads are narrowed,
 * popup JSON is read field by field, and server error codes become love-chat requirements through
 * the profile feature's error table.
 */
package com.obdavex.chat.feature.match.data

import app.match.ChatPermission
import app.match.MatchEvent
import app.match.MatchPopup
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.match.model.MatchLoveChatRequirement
import com.obdavex.chat.feature.match.model.MatchPopupType
import com.obdavex.chat.feature.profile.data.ProfileLoveChatErrors
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Drops the success payload; a Failure passes through unchanged. */
internal fun ApiResult<*>.toUnitResult(): ApiResult<Unit> = when (this) {
    is ApiResult.Success -> ApiResult.Success(Unit)
    is ApiResult.Failure -> this
}

/** The popups of a match/index reply (tasksOnly: the new-user task popups), unknown types left out. */
internal fun JsonObject?.loadPopups(tasksOnly: Boolean): List<MatchPopup> {
    // A null object, a missing key or a value that is not an array all give an empty list. For
    // example, tasksOnly true reads newUserTaskPopups and ignores popups.
    val list = this?.get(if (tasksOnly) "newUserTaskPopups" else "popups") as? JsonArray ?: return emptyList()
    return list.mapNotNull { item ->
        val popup = item as? JsonObject ?: return@mapNotNull null
        // Missing keys, non-primitive values and JSON null all read as an empty string, so every
        // MatchPopup text field is non-null.
        fun text(key: String) = (popup[key] as? JsonPrimitive)?.contentOrNull.orEmpty()
        // Type names match exactly and case-sensitively. An item with an unknown or missing type
        // is dropped, and the rest of the list is still read.
        val type = when (text("type")) {
            "LOCATION" -> MatchPopupType.Location
            "MINOR" -> MatchPopupType.Minor
            "FEATURED_MEMBER" -> MatchPopupType.FeaturedMember
            "TASK" -> MatchPopupType.Task
            "VIDEO_INVITE" -> MatchPopupType.VideoInvite
            else -> return@mapNotNull null
        }
        MatchPopup(
            type = type, code = text("code"), title = text("title"), subtitle = text("subtitle"),
            description = text("description"), primaryLabel = text("primaryLabel"), secondaryLabel = text("secondaryLabel"),
            benefitDecide = text("benefitDecide"), benefitConnect = text("benefitConnect"), benefitReward = text("benefitReward"),
            rulePrefix = text("rulePrefix"), ruleLink = text("ruleLink"), ruleTitle = text("ruleTitle"),
            ruleDescription = text("ruleDescription"), ruleConfirm = text("ruleConfirm"),
        )
    }
}

/** The love-chat requirement a server code asks for (the profile's code table), or null. */
private fun requirementOf(code: Int): MatchLoveChatRequirement? =
    ProfileLoveChatErrors.mapErrorCode(code, null)?.requirement?.let { MatchLoveChatRequirement.valueOf(it.name) }

/**
 * Both helpers give null for a code the profile table does not map; otherwise they wrap the
 * requirement with the server's message. The valueOf call needs the two requirement enums to share
 * constant names, or it throws.
 */
internal fun toChatRequirement(code: Int, message: String?): ChatPermission? =
    requirementOf(code)?.let { ChatPermission.Required(it, message) }

internal fun toLegacyRequirement(code: Int, message: String?): MatchEvent? =
    requirementOf(code)?.let { MatchEvent.Required(it, message) }
