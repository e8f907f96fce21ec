/*
 * Holds a chapter destination that is identified by both its numeric id and its slug, with value
 * equality over these two fields.
 */
package app.books

internal class ChapterRoute(val chapterId: Int, val slug: String) : CourseState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChapterRoute) {
            return false
        }
        val route = other
        if (this.chapterId != route.chapterId) {
            return false
        }
        if (slug != route.slug) {
            return false
        }
        return true
    }

    /**
     * Integer.hashCode returns the int itself, so id 2 hashes to 62 plus the slug's hash.
     */
    override fun hashCode(): Int = 31 * Integer.hashCode(chapterId) + slug.hashCode()

    override fun toString(): String {
        return "Chapter(id=" + chapterId + ", slug=" + slug + ")"
    }
}
