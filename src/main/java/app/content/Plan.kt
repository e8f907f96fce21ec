/*
 * Holds a student's state in one course and nests parts, each with its chapters; findNextChapter
 * walks that nesting to choose a chapter.
 */
package app.content

/** The student's progression through a course, with its parts. */
data class Plan(
    val courseId: Int,
    val slug: String,
    val title: String,
    val priceLabel: String,
    val price: Double,
    val url: String,
    val enrolled: Boolean,
    val staff: Boolean,
    val suspended: Boolean,
    val progress: Int,
    val certificateReady: Boolean,
    val mentorId: Int?,
    val mentorName: String?,
    val parts: ArrayList<PartItem>,
) {
    /**
     * The chapter the "next" button points at: the first unlocked chapter the student has not
     * read, or otherwise one picked from the unlocked chapters, so the button still works when
     * every chapter has been read.
     */
    fun findNextChapter(): ChapterItem? {
        // Flattening keeps part order, then chapter order, so the first match is the earliest
        // unread chapter in outline order.
        val open = parts.flatMap { it.chapters }.filter { !it.locked }
        // The fallback runs only when every open chapter is read; its result is cast to
        // ChapterItem?.
        return open.firstOrNull { !it.read } ?: open.lastOrNull() as ChapterItem?
    }
}
