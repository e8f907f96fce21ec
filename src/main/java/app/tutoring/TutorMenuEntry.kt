/*
 * Immutable holder of title, subtitle, icon, style and go callback.
 */
package app.tutoring

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector

class TutorMenuEntry(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val style: Brush,
    val go: () -> Unit,
)
