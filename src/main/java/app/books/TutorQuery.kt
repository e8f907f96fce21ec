/*
 * A CourseState holding tutor category and query text, both empty by default.
 */
package app.books

data class TutorQuery(val category: String = "", val query: String = "") : CourseState() {
    override fun toString(): String = "Tutors(category=$category, query=$query)"
}
