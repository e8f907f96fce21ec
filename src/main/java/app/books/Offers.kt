/*
 * A course state for the offers list, carrying a type string.
 */
package app.books

data class Offers(val type: String = "") : CourseState()
