/*
 * Maps message inbox network responses to inbox models and turns absent nested values into empty
 * strings or zero.
 */
package app.message

import inbox.FixedEntryItem
import inbox.FixedEntryPayload
import inbox.UserProfileItem

fun MessageInboxIndexResponseDto.toInboxData(): FixedEntryItem {
    // A response without data throws, but a missing view record only gives empty content, an empty
    // time and a zero red point; a negative like count is clamped to 0.
    val d = data ?: throw IllegalArgumentException("Missing message inbox data")
    val vr = d.userInfoViewRecord
    return FixedEntryItem(
        announcement = toFixedEntry(d.announcement, useViewTime2 = true),
        interactive = toFixedEntry(d.interactiveMessage, useViewTime2 = false),
        viewRecord = FixedEntryPayload(
            content = vr?.nick ?: "",
            viewTime = vr?.viewTime ?: "",
            redPoint = vr?.redPoint ?: 0,
        ),
        likeRedPointCount = d.redPoitCount.coerceAtLeast(0),
        recommendVisible = d.showMatch,
    )
}

fun MessageProfilesResponseDto.toEntryList(): List<UserProfileItem> =
    data.orEmpty().mapNotNull {
        // Entries whose userNum is blank after trimming are dropped, and kept entries store the
        // trimmed number.
        val userNum = it.userNum.trim().ifBlank { null } ?: return@mapNotNull null
        UserProfileItem(
            userNum = userNum,
            userNick = it.userNick.orEmpty(),
            userHeadPhotoPicId = it.userHeadPhotoPicId.orEmpty(),
        )
    }

private fun toFixedEntry(dto: MessageFixedEntryDto?, useViewTime2: Boolean): FixedEntryPayload {
    val content = dto?.content.orEmpty()
    // Announcements prefer viewTime2 and interactive messages prefer viewTime, and each falls back
    // to the other when it is blank; for example, viewTime2 "" with viewTime "09:30" gives "09:30"
    // for an announcement.
    val viewTime = if (useViewTime2) {
        dto?.viewTime2?.ifBlank { dto.viewTime.orEmpty() } ?: ""
    } else {
        dto?.viewTime?.ifBlank { dto.viewTime2.orEmpty() } ?: ""
    }
    return FixedEntryPayload(
        content = content,
        viewTime = viewTime,
        redPoint = dto?.redPoint ?: 0,
    )
}
