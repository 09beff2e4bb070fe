package model

/** One user who viewed my profile; without the exclusive VIP the card is blurred. */
data class SeenMeUser(
    val userId: String,
    val nickname: String,
    val imageUrl: String,
    val summary: String,
    val tagText: String,
    val isBlurred: Boolean,
)
