package app.content

/**
 * A chapter with its contents and its TPs.
 */
data class Chapter(
    val courseId: Int,
    val enrolled: Boolean,
    val partTitle: String,
    val id: Int,
    val title: String,
    val contents: ArrayList<Content>,
    val tps: ArrayList<Tp>,
    val nextId: Int?,
    val nextLocked: Boolean,
    val stylesheet: String,
)
