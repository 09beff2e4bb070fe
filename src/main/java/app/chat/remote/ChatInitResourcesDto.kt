/*
 * Serializable holder for an optional gift list, which is null when the payload omits it.
 */
package app.chat.remote

import kotlinx.serialization.Serializable

@Serializable
data class ChatInitResourcesDto(val giftList: List<ChatGiftDto>?=null){
    companion object
}
