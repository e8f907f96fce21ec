/*
 * The frame of a screen that the router draws: ComposeUtils.bottomPaddedBox, which leaves 84 dp
 * at the bottom for the tab bar when [showBar] is true and none otherwise.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.compose.util.ComposeUtils

@Suppress("UNCHECKED_CAST")
@Composable
fun BottomBarContent(showBar: Boolean = true, content: @Composable () -> Unit) {
    ComposeUtils.bottomPaddedBox(showBar, content as (Composer, Int) -> Any?, changed = 0, defaults = 0)
}
