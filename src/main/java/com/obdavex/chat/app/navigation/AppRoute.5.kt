package com.obdavex.chat.app.navigation

import kotlinx.serialization.Serializable
import routing.RouteBase

// Typed navigation destinations; keep names stable because the qualified names are part of the serialized form.
sealed interface AppRoute : RouteBase {

    @Serializable
    data object InitialSync : AppRoute

    @Serializable
    data object RegistrationShell : AppRoute

    @Serializable
    data object RegistrationCountryPicker : AppRoute

    @Serializable
    data object Conversations : AppRoute

    @Serializable
    data object NewConversation : AppRoute

    @Serializable
    data class ProfileEditor(
        val mode: String,
    ) : AppRoute

    /**
     * Only postId and loadPostType must be present when decoding; the others fall back to their
     * defaults, so new fields need defaults to keep older encoded routes readable.
     */
    @Serializable
    data class PulsePostDetail(
        val postId: String,
        val loadPostType: String,
        val likeId: String = "",
        val topicTitleKey: String = "",
        val userId: String = "",
    ) : AppRoute

    @Serializable
    data class PulseTopic(
        val title: String,
    ) : AppRoute

    @Serializable
    data class ArchiveManagement(
        val tab: String,
    ) : AppRoute

    @Serializable
    data class ConversationInfo(
        val targetUserId: String,
    ) : AppRoute

    /**
     * A MessageList encoded without isTempUser decodes with it false.
     */
    @Serializable
    data class MessageList(
        val userId: String,
        val name: String,
        val isTempUser: Boolean = false,
    ) : AppRoute

}
