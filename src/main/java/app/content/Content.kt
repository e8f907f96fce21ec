/*
 * Holds one content block of a given type, with optional html, url and youtube fields.
 */
package app.content

data class Content(
    val id: Int,
    val type: String,
    val html: String?,
    val url: String?,
    val youtube: String?,
)
