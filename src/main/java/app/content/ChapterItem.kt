package app.content

/** A chapter in the course outline: whether it is locked, read or done. */
data class ChapterItem(
    val id: Int,
    val title: String,
    val locked: Boolean,
    val lockReason: String?,
    val read: Boolean,
    val done: Boolean,
    val tps: Int,
)
{
    /** The chapter id under the name the Java actions read (SendEventAction2). */
    @JvmField val chapterId = id
}
