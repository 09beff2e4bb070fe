/*
 * Resends one failed message through model.messageSender and applies the outcome to
 * ChatViewModel's state. A video with a blank file ID but a local path is re-uploaded from disk,
 * with upload progress kept per message ID. Every other message goes through sendMessage. Success
 * raises the profile's sentCount and clears the expanded translations. Failure emits a ChatEffect
 * chosen by error code and content type.
 */
package com.obdavex.chat.feature.message.chat.presentation

import chat.ChatProfile
import app.chat.im.ImMessage
import app.chat.im.MessageContent
import kotlinx.coroutines.flow.update
import com.obdavex.chat.core.network.ApiError
import com.obdavex.chat.core.network.ApiResult

class RetryMessageTask(
    private val message: ImMessage,
    private val model: ChatViewModel,
    private val profile: ChatProfile,
) {
    suspend fun run() {
        val result = when (val content = message.element) {
            is MessageContent.Video -> {
                val localPath = content.localUriValue.orEmpty()
                // Video never reached the server: upload it again from the local file.
                if (content.fileIdValue.isBlank() && localPath.isNotBlank()) {
                    model.messageSender.sendVideoMessage(
                        profile = profile,
                        localVideoPath = localPath,
                        retriedMessage = message,
                        onLog = { messageId ->
                            model.uiStateFlow.update {
                                // The onLog and onSending callbacks both remove this message's
                                // progress entry rather than recording anything.
                                it.copy(videoUploadProgress = it.videoUploadProgress - messageId)
                            }
                        },
                        onProgress = { messageId, percent ->
                            model.uiStateFlow.update {
                                // Percent is clamped to 0..100, so 130 is stored as 100, and any
                                // earlier entry for the same messageId is replaced.
                                it.copy(
                                    videoUploadProgress = it.videoUploadProgress +
                                        (messageId to percent.coerceIn(0, 100)),
                                )
                            }
                        },
                        onSending = { messageId ->
                            model.uiStateFlow.update {
                                it.copy(videoUploadProgress = it.videoUploadProgress - messageId)
                            }
                        },
                    )
                } else {
                    model.messageSender.sendMessage(profile, message)
                }
            }

            else -> model.messageSender.sendMessage(profile, message)
        }
        // Runs after every send, whether it succeeded or failed, so no stale progress entry for
        // the retried message remains.
        model.uiStateFlow.update {
            it.copy(videoUploadProgress = it.videoUploadProgress - message.messageId)
        }
        when (result) {
            is ApiResult.Success -> {
                model.uiStateFlow.update {
                    it.copy(
                        profile = it.profile?.copy(sentCount = it.profile.sentCount + 1),
                        expandedTranslationIds = emptyList(),
                    )
                }
            }

            is ApiResult.Failure -> {
                val effect = when {
                    result.error is ApiError.Failure -> {
                        // Error code -201 maps to VideoTooLarge whatever the content type. Any
                        // other failure falls back to the effect for the content type, e.g. Audio
                        // gives AudioUploadFailed.
                        if ((result.error as ApiError.Failure).code == -201) ChatEffect.VideoTooLarge else when (message.element) {
                            is MessageContent.Image2 -> ChatEffect.ImageUploadFailed
                            is MessageContent.Audio -> ChatEffect.AudioUploadFailed
                            is MessageContent.Video -> ChatEffect.VideoUploadFailed
                            else -> ChatEffect.SendFailed
                        }
                    } else -> when (message.element) {
                        is MessageContent.Image2 -> ChatEffect.ImageUploadFailed
                        is MessageContent.Audio -> ChatEffect.AudioUploadFailed
                        is MessageContent.Video -> ChatEffect.VideoUploadFailed
                        else -> ChatEffect.SendFailed
                    }
                }
                // trySend does not suspend; if the channel cannot accept the effect, it is dropped
                // rather than awaited.
                model.eventChannel.trySend(effect)
            }
        }
    }
}
