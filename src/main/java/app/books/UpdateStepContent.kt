/*
 * Draws the panel for each phase of the in-app update, driven by the ordinal of the DownloadState
 * passed in. Each phase shows at most one call-to-action button, and its action is a LaunchTask
 * bound to the shared scope or a LinkActionHandler code. Later phases explain the install
 * permission step or show the stored error with a retry button. Because the phase comes from the
 * caller, this class keeps no state of its own.
 */
package app.books

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.DownloadState
import app.content.UpdateChecker
import app.screens.showCtaButton
import app.screens.showDownloadProgress
import kotlinx.coroutines.CoroutineScope

class UpdateStepContent(private val context: Context, private val scope: CoroutineScope) {
    // Shows the content for the current phase of the in-app update.
    @Composable
    fun Content(ph: DownloadState) {
        // Matching on the ordinal ties the branches to the enum's declaration order, so adding or
        // reordering DownloadState entries changes which panel shows. Any ordinal above 5 throws.
        when (ph.ordinal) {
            0 -> {
                val icon = IconFactory.loadIcon("download", "M4 16v1a3 3 0 003 3h10a3 3 0 003-3v-1m-4-4l-4 4m0 0l-4-4m4 4V4", 2.0f)
                // The first phase offers the update button, which hands a LaunchTask with code 1
                // to the shared scope.
                showCtaButton("Mettre à jour maintenant", icon, LaunchTask(scope, context, 1))
                return
            }
            1, 2 -> {
                // Phases 1 and 2 share one progress view, always called with 0 here.
                showDownloadProgress(0)
                return
            }
            3 -> {
                val icon2 = IconFactory.loadIcon("check", "M5 13l4 4L19 7", 2.5f)
                // Code 1 on LinkActionHandler calls UpdateChecker.installUpdate, so this button
                // starts the install.
                showCtaButton("Installer maintenant", icon2, LinkActionHandler(context, 1))
                return
            }
            4 -> {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "Dernière étape : autorisez Edulia à installer sa mise à jour (une seule fois).",
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = "Dans le réglage qui s'ouvre, activez « Autoriser cette source », puis revenez ici.",
                        modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                        color = Color(0xB3FFFFFF),
                        fontSize = 13.sp,
                        textAlign = TextAlign.Center
                    )
                    val icon3 = IconFactory.loadIcon("shield", "M9 12l2 2 4-4m5.618-4.016A11.955 11.955 0 0112 2.944a11.955 11.955 0 01-8.618 3.04A12.02 12.02 0 003 9c0 5.591 3.824 10.29 9 11.622 5.176-1.332 9-6.03 9-11.622 0-1.042-.133-2.052-.382-3.016z", 2.0f)
                    // Code 0 on LinkActionHandler opens the system screen for allowing this app to
                    // install packages, which is what the text above asks the user to enable.
                    showCtaButton("Ouvrir le réglage", icon3, LinkActionHandler(context, 0))
                }
                return
            }
            5 -> {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    // When no error message is stored, a generic fallback sentence is shown.
                    val message = UpdateChecker.errorMessage.value ?: "Une erreur est survenue."
                    Text(
                        text = message,
                        modifier = Modifier.padding(bottom = 12.dp),
                        color = Color(0xFFFECACA),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    // The button reads "Reprendre" once part of the file is downloaded, and
                    // "Réessayer" before that. Both labels start a LaunchTask with code 0.
                    val label = if (UpdateChecker.downloadedBytes.longValue > 0L) "Reprendre" else "Réessayer"
                    val icon4 = IconFactory.loadIcon("refresh", "M4 4v5h.582m15.356 2A8.001 8.001 0 004.582 9m0 0H9m11 11v-5h-.581m0 0a8.003 8.003 0 01-15.357-2m15.357 2H15", 2.0f)
                    showCtaButton(label, icon4, LaunchTask(scope, context, 0))
                }
                return
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
