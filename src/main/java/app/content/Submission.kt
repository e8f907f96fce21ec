/*
 * Immutable record of a submission's text, attachment flags, grade, feedback, date and version.
 */
package app.content

data class Submission(
    val content: String?,
    val hasFile: Boolean,
    val hasAudio: Boolean,
    val grade: Double?,
    val feedback: String?,
    val date: String?,
    val version: Int,
)
