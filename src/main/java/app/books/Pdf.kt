/*
 * A course state for showing a PDF, given its URL and title.
 */
package app.books

data class Pdf(val url: String, val title: String) : CourseState()
