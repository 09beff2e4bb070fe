package notice

/** One system notice: its id, its time as the server sends it, and its HTML content. */
data class NoticeEntry(
    val id: String,
    val time: String,
    val content: String,
)
