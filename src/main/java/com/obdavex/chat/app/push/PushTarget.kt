/*
 * Enumerates the destinations a push request can navigate to, some of which carry a user or post
 * id.
 */
package com.obdavex.chat.app.push

sealed interface PushTarget {
    data object Chats : PushTarget
    data object BrabeVel : PushTarget
    data object FeaturedMember : PushTarget
    data class Chat(val userId: String) : PushTarget
    data class Profile(val userId: String) : PushTarget
    data class PulsePost(val postId: String) : PushTarget
}
