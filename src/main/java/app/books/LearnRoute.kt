/*
 * Holds a learn destination keyed only by its slug.
 */
package app.books

internal class LearnRoute(val slug: String) : CourseState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A CourseRoute with the same slug hashes the same but is still not equal, because of this
        // type check.
        if (other !is LearnRoute) {
            return false
        }
        if (slug != other.slug) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = slug.hashCode()

    override fun toString(): String = "Learn(slug=$slug)"
}
