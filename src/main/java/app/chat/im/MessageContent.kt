/*
 * Models a chat message's payload as a closed set of variants, so a `when` over MessageContent
 * that covers them all needs no else branch. Media variants pair a fileId with optional remote and
 * local locations, while Control, Custom and Unsupported keep a classification string beside an
 * unparsed payload.
 */
package app.chat.im

import com.obdavex.chat.core.im.model.ImPaidMediaKind

sealed interface MessageContent {
    data class Text(val text: String) : MessageContent
    data class Trivia(val variants: List<ImTriviaVariant>) : MessageContent
    /**
     * Both locations have defaults, so an Image can be built from fileId alone.
     */
    data class Image(
        val fileId: String,
        val remoteUrl: String = "",
        val localUri: String? = null,
    ) : MessageContent
    /**
     * isUploadReady defaults to true, so only callers passing false mark a Video as not ready.
     */
    data class Video(
        val fileId: String,
        val remoteUrl: String = "",
        val localUri: String? = null,
        val coverUri: String? = null,
        val isUploadReady: Boolean = true,
    ) : MessageContent
    data class Audio(
        val fileId: String,
        val durationMillis: Long,
        val remoteUrl: String = "",
        val localUri: String? = null,
    ) : MessageContent
    /**
     * With only kind and fileId given, a PaidMedia has redBeans 0, isUnlocked false and no
     * destroyAtMillis.
     */
    data class PaidMedia(
        val kind: ImPaidMediaKind,
        val fileId: String,
        val remoteUrl: String = "",
        val localUri: String? = null,
        val coverUri: String? = null,
        val redBeans: Int = 0,
        val isUnlocked: Boolean = false,
        val destroyAtMillis: Long? = null,
    ) : MessageContent
    data class Gift(
        val imageUrl: String,
        val animationUrl: String,
        val count: Int,
    ) : MessageContent
    data class Control(
        val classification: String,
        val payload: String,
    ) : MessageContent
    data class Custom(
        val classification: String,
        val payload: String,
    ) : MessageContent
    data class SystemNotice(val text: String) : MessageContent
    data class Unsupported(
        val classification: String,
        val rawPayload: String,
    ) : MessageContent
}
