/*
 * An image from a URL, loaded off the main thread through loadImage (memory cache, then the disk
 * cache in cache/img, then the network); a tinted placeholder shows until it arrives or if it
 * can't be loaded.
 */
package app.ui

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import app.books.AppTheme
import app.books.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun RemoteImage(url: String?, modifier: Modifier = Modifier, contentScale: ContentScale = ContentScale.Crop, description: String? = null) {
    val bitmap = remember(url) { mutableStateOf<Bitmap?>(null) }
    // Resumed on the main thread: under the compose test rules' unconfined effect dispatcher, a reply on its IO thread
    // would write the bitmap and run the frame there.
    LaunchedEffect(url) { withContext(Dispatchers.Main.immediate) { loadImage(bitmap, url) } }
    val loaded = bitmap.value
    if (loaded != null) {
        Image(loaded.asImageBitmap(), description, modifier, contentScale = contentScale)
    } else {
        Box(modifier.background(AppTheme.currentColors().subtle))
    }
}
