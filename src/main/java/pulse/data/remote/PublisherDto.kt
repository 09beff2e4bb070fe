/*
 * Converts a draft response into a PublisherDraft. A missing payload and missing lists fall back
 * to empty defaults, so the mapping never returns null fields.
 */
package pulse.data.remote

import app.pulse.PublishedPhoto
import app.pulse.PublisherDraft

internal fun PublisherDraftResponseDto.toPublisher(): PublisherDraft {
    val payload = map ?: PublisherDraftPayloadDto()
    val content = payload.words.orEmpty()
    val photos = payload.uploadFileVoList.orEmpty()
        .mapNotNull { photo ->
            val picId = photo.picId
            val url = photo.url.orEmpty()
            // A photo is dropped only when both picId and url are blank, so a blank picId with a
            // non-blank url is still kept.
            if (picId.isBlank() && url.isBlank()) null else PublishedPhoto(fileId = picId, url = url)
        }
    val topics = payload.topics.orEmpty()
        .filter { it.isNotBlank() }

    return PublisherDraft(
        content = content,
        photos = photos,
        topics = topics,
    )
}
