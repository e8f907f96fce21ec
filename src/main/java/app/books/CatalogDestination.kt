/*
 * Navigation state for a catalog with its search query; equality compares the query.
 */
package app.books

data class CatalogDestination(val query: String = "") : CourseState() {
    override fun toString() = "Catalog(query=$query)"
}
