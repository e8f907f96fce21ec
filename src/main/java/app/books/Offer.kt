/*
 * A course state that names a single offer by its slug.
 */
package app.books

data class Offer(val slug: String) : CourseState()
