package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/** An icon of [size], tinted. */
@Composable
fun SizedIcon(icon: ImageVector, size: Dp, tint: Color) = Icon(icon, contentDescription = null, modifier = Modifier.size(size), tint = tint)
