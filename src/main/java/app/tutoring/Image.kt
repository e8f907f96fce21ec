/*
 * A session item state holding one image, given only by its URL string.
 */
package app.tutoring

data class Image(
    val url: String,
) : SessionItemState()
