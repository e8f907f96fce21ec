/*
 * Immutable record pairing an id, title and HTML body with an optional Submission.
 */
package app.content

data class Tp(
    val id: Int,
    val title: String,
    val html: String,
    val submission: Submission?
)
