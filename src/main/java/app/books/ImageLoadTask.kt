/*
 * Loads a bitmap on the IO dispatcher at target size 900, or null without a URL.
 */
package app.books

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadImage(state: MutableState<Bitmap?>, url: String?) {
    state.value = if (url != null) withContext(Dispatchers.IO) { loadBitmap(url, 900) } else null
}
