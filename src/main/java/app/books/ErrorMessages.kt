/*
 * Holds a single message as Compose state; each showMessage overwrites the previous one.
 */
package app.books

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

object ErrorMessages {
    val errorState = mutableStateOf<String?>(null)

    @JvmStatic fun showMessage(m: String) {
        errorState.value = m
    }

    /** An icon [size] dp wide in [tint] (the top bar's icons). */
    @JvmStatic @JvmName("icon") @Composable
    fun icon(icon: ImageVector, size: Int, tint: Color, modifier: Modifier = Modifier, contentDescription: String? = null) {
        Icon(icon, contentDescription, modifier.size(size.dp), tint)
    }
}

/** Shows [m] in the app's snackbar. */
fun showMessage(m: String) = ErrorMessages.showMessage(m)
