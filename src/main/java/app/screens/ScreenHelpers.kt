/*
 * The overlays that the main shell (ComposeUtils.mainScreen) lays over every screen, above the
 * snackbar: app-wide banners and dialogs. Each shows its part while that part's state is set.
 */
package app.screens

import androidx.compose.runtime.Composable

object ScreenHelpers {
    @Composable
    fun bannerOverlay() {
    }

    @Composable
    fun dialogOverlay() {
    }
}
