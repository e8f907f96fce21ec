/*
 * Immutable holder of title, subtitle, icon, style and go callback.
 */
package app.tutoring

class TutorMenuEntry(
    val title: String,
    val subtitle: String,
    val icon: g0.f_2,
    val style: a0.F_2,
    val go: () -> Unit,
)
