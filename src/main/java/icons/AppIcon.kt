/*
 * Draws an ImageVector as a Material Icon of the given square size and tint, with a null content
 * description.
 */
package icons

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

@Composable
fun AppIcon(icon: ImageVector, size: Dp, tint: Color) = Icon(icon, null, Modifier.size(size), tint)
