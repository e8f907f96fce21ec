/*
 * Navigation state for a books list with its search query; equality compares the query.
 */
package app.books

data class BooksDestination(val query: String = "") : CourseState() {
    override fun toString() = "Books(query=$query)"
}
