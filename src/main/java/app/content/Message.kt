package app.content

/** One message of a chapter conversation. */
data class Message(
    val id: Int,
    val mine: Boolean,
    val content: String?,
    val date: String,
    val chapterTitle: String?,
    val hasFile: Boolean,
    val kind: String,
    val fileName: String?,
    val fileUrl: String?,
)
