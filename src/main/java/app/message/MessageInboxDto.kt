package app.message

import model.FixedEntryItem
import model.FixedEntryPayload
import model.UserProfileItem

fun MessageInboxIndexResponseDto.toInboxData(): FixedEntryItem {
    // Throws IllegalArgumentException when the response has no data.
    val d = dataValue ?: throw IllegalArgumentException("Missing message inbox data")
    val vr = d.userInfoViewRecordValue
    // A negative like count is clamped to 0. A missing view record becomes empty text and 0.
    return FixedEntryItem(
        announcement = toFixedEntry(d.announcementValue, useViewTime2 = true),
        interactive = toFixedEntry(d.interactiveMessageValue, useViewTime2 = false),
        viewRecord = FixedEntryPayload(
            content = vr?.nickValue ?: "",
            viewTime = vr?.viewTimeValue ?: "",
            redPoint = vr?.redPointValue ?: 0,
        ),
        likeRedPointCount = d.redPoitCountValue.coerceAtLeast(0),
        recommendVisible = d.showMatchValue,
    )
}

fun MessageProfilesResponseDto.toEntryList(): List<UserProfileItem> =
    dataItems.orEmpty().mapNotNull {
        // User numbers are trimmed, so " 42 " becomes "42". Blank ones drop the whole entry.
        val userNum = it.userNumValue.trim().ifBlank { null } ?: return@mapNotNull null
        UserProfileItem(
            userNum = userNum,
            userNick = it.userNickValue.orEmpty(),
            userHeadPhotoPicId = it.userHeadPhotoPicIdValue.orEmpty(),
        )
    }

private fun toFixedEntry(dto: MessageFixedEntryDto?, useViewTime2: Boolean): FixedEntryPayload {
    val content = dto?.content.orEmpty()
    // Announcements prefer viewTime2 and fall back to viewTime when it is blank. Interactive
    // messages use the reverse order.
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
