/*
 * Holds a course destination keyed only by its slug.
 */
package app.books

internal class CourseRoute(val slug: String) : CourseState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A LearnRoute with the same slug hashes the same but is still not equal, because of this
        // type check.
        if (other !is CourseRoute) {
            return false
        }
        if (slug != other.slug) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = slug.hashCode()

    override fun toString(): String = "Course(slug=$slug)"
}
