package app.content

/** A part of the curriculum with its chapters nested. */
data class PartItem(
    val id: Int,
    val title: String,
    val locked: Boolean,
    val lockReason: String?,
    val callUsed: Boolean,
    val chapters: ArrayList<ChapterItem>,
)
