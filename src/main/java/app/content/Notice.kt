package app.content

/** One row of the notification feed. */
data class Notice(
    val id: Int,
    val title: String,
    val content: String,
    val link: String?,
    val read: Boolean,
    val date: String,
)
