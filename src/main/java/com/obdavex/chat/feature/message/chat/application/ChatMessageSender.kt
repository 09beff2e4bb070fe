package com.obdavex.chat.feature.message.chat.application

import app.chat.im.ChatTarget
import app.chat.im.ImConversationProfile
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import chat.ChatProfile
import com.obdavex.chat.core.im.ImCoordinator
import com.obdavex.chat.core.im.model.ImMessageStatus
import com.obdavex.chat.core.media.VideoTranscoder
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult
import com.obdavex.chat.feature.message.chat.data.ChatRepository
import com.obdavex.chat.feature.message.chat.data.local.ChatImageLocalStore
import com.obdavex.chat.feature.message.chat.data.local.ChatVideoLocalStore
import com.obdavex.chat.feature.message.chat.infrastructure.media.ChatResourceUploader
import com.obdavex.chat.feature.message.chat.infrastructure.media.UploadedChatResource
import javax.inject.Inject

/**
 * Sends chat messages through the IM core. Media that never reached the server (no file id, a
 * local file) is uploaded first; a video is copied into the chat's folder and transcoded before
 * its upload. A message the IM server did not acknowledge is a failure.
 */
class ChatMessageSender @Inject constructor(
    private val repository: ChatRepository,
    private val imSdk: ImCoordinator,
    private val resourceUploader: ChatResourceUploader,
    private val imageLocalStore: ChatImageLocalStore,
    private val videoLocalStore: ChatVideoLocalStore,
    private val videoTranscoder: VideoTranscoder,
) {
    suspend fun sendMessage(profile: ChatProfile, message: ImMessage): ApiResult<ImMessage> {
        val target = message.target ?: ChatTarget.C2cTarget(profile.userId)
        val element = when (val content = message.element) {
            is MessageContent.Image -> content.pendingLocal()?.let { local ->
                val prepared = when (val result = imageLocalStore.prepare(local)) {
                    is ApiResult.Failure -> return result
                    is ApiResult.Success -> result.data
                }
                when (val uploaded = resourceUploader.uploadImage(prepared)) {
                    is ApiResult.Failure -> return uploaded
                    is ApiResult.Success -> content.copy(fileId = uploaded.data.fileId, remoteUrl = uploaded.data.remoteUrl, localUri = prepared)
                }
            } ?: content
            is MessageContent.Audio -> content.pendingLocal()?.let { local ->
                when (val uploaded = resourceUploader.uploadAudio(local)) {
                    is ApiResult.Failure -> return uploaded
                    is ApiResult.Success -> content.copy(fileId = uploaded.data.fileId, remoteUrl = uploaded.data.remoteUrl)
                }
            } ?: content
            else -> content
        }
        return send(element, target, profile)
    }

    /**
     * [onProgress] reports the upload's percent under the message's id, [onSending] tells that the
     * upload is done and the message goes out, [onLog] that the upload failed.
     */
    suspend fun sendVideoMessage(
        profile: ChatProfile,
        localVideoPath: String,
        retriedMessage: ImMessage? = null,
        onLog: (String) -> Unit = {},
        onProgress: (String, Int) -> Unit = { _, _ -> },
        onSending: (String) -> Unit = {},
    ): ApiResult<ImMessage> {
        val target = retriedMessage?.target ?: ChatTarget.C2cTarget(profile.userId)
        val messageId = retriedMessage?.messageId ?: localVideoPath
        val local = runCatching { videoLocalStore.copyFrom(localVideoPath) }
            .getOrElse { return ApiResult.Failure(ApiError.Unknown(it)) }
        // When transcoding fails, the copy is uploaded as it is.
        val video = videoTranscoder.transcode(local.source).getOrNull()?.let { transcoded ->
            runCatching { videoLocalStore.replaceWithTranscoded(local, transcoded.source) }.getOrDefault(local)
                .also { videoTranscoder.deleteVideoFile(transcoded) }
        } ?: local
        val uploaded: UploadedChatResource = when (
            val result = resourceUploader.uploadVideo(video.source) { percent -> onProgress(messageId, percent) }
        ) {
            is ApiResult.Failure -> {
                onLog(messageId)
                return result
            }
            is ApiResult.Success -> result.data
        }
        onSending(messageId)
        return send(MessageContent.Video(uploaded.fileId, uploaded.remoteUrl, video.source, video.coverUri), target, profile)
    }

    private suspend fun send(element: MessageContent, target: ChatTarget, profile: ChatProfile): ApiResult<ImMessage> {
        val sent = imSdk.messageManager.sendMessage(
            element, target, ImConversationProfile(profile.displayName, profile.avatarUrl), profile.paymentVoucher,
        )
        return if (sent.status == ImMessageStatus.SENT) ApiResult.Success(sent) else ApiResult.Failure(ApiError.Unknown(null))
    }

    private fun MessageContent.Image.pendingLocal(): String? = localUri?.takeIf { fileId.isBlank() && it.isNotBlank() }

    private fun MessageContent.Audio.pendingLocal(): String? = localUri?.takeIf { fileId.isBlank() && it.isNotBlank() }
}
