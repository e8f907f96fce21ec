/* The remote image under the package ComposeContent imports it from (= app.ui.RemoteImage). */
package app.images

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

@Composable
fun RemoteImage(url: String?, modifier: Modifier, contentScale: ContentScale) = app.ui.RemoteImage(url, modifier, contentScale)
