package app.content

/** Card data for one book. */
data class BookCard(
    val id: Int,
    val slug: String,
    @JvmField val title: String,
    val subtitle: String?,
    val cover: String?,
    val authors: String?,
    val year: Int?,
    val pages: Int?,
    val category: String?,
    val summary: String?,
    val url: String?,
    val format: String?,
    val publisher: String? = null,
)
