/*
 * Describes one chat gift: its id, name, image and animation URLs, and redBeans count.
 */
package chat

data class ChatGift(
    val id: String,
    val name: String,
    val imageUrl: String,
    val animationUrl: String,
    val redBeans: Int
)
