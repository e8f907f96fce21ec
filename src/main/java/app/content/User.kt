/*
 * Holds a user's identity, contact details, role and profile status flags.
 */
package app.content

data class User(
    val id: Int,
    val name: String,
    val email: String?,
    val phone: String?,
    val avatar: String?,
    val role: String,
    val isMentor: Boolean,
    val profileComplete: Boolean
)
