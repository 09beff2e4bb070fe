/*
 * Converts a topic response into the app's PulseTopic after checking the payload, turning absent
 * description and cover into empty strings.
 */
@file:JvmName("PulseTopicDtoKt")

package pulse.data.remote

import app.pulse.PulseTopic

fun PulseTopicResponseDto.toTopicItem(title: String): PulseTopic {
    // Throws IllegalStateException if map is null, or if the title key is blank, so no topic is
    // built.
    val dto = checkNotNull(map) { "Topic payload is missing" }
    check(dto.topicTitleKey.isNotBlank()) { "Topic title key is missing" }
    return PulseTopic(
        title = title,
        titleKey = dto.topicTitleKey,
        description = dto.topicDescribe.orEmpty(),
        postCountText = dto.postStr,
        readCountText = dto.readStr,
        coverUrl = dto.coverPicId.orEmpty(),
    )
}
