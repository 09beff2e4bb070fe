@file:JvmName("PulseTopicDtoKt")

package pulse.data.remote

import app.pulse.PulseTopic

/**
 * Throws IllegalStateException if map is null or topicTitleKey is blank; title comes from the
 * caller.
 */
fun PulseTopicResponseDto.toTopicItem(title: String): PulseTopic {
    val dto = checkNotNull(map) { "Topic payload is missing" }
    check(dto.topicTitleKey.isNotBlank()) { "Topic title key is missing" }
    return PulseTopic(
        title = title,
        topicTitleKey = dto.topicTitleKey,
        topicDescribe = dto.topicDescribe.orEmpty(),
        postStr = dto.postStr,
        readStr = dto.readStr,
        coverPicId = dto.coverPicId.orEmpty(),
    )
}
