/*
 * Route naming a thread by key, optionally narrowed to a chapter id and label, compared by value.
 */
package app.books

internal data class ThreadRoute @JvmOverloads constructor(
    val key: String,
    val chapterId: Int? = null,
    val chapterLabel: String? = null,
) : CourseState() {
    override fun toString(): String =
        "Thread(key=$key, chapterId=$chapterId, chapterLabel=$chapterLabel)"
}
