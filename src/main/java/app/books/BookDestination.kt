/*
 * Navigation state for one book; two instances are equal when their slugs match.
 */
package app.books

data class BookDestination(val slug: String) : CourseState() {
    override fun toString() = "Book(slug=$slug)"
}
