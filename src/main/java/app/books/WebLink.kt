/*
 * A CourseState holding a path and title, shown as Web(...).
 */
package app.books

data class WebLink(val path: String, val title: String) : CourseState() {
    override fun toString(): String = "Web(path=$path, title=$title)"
}
