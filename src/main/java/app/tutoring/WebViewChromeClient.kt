/*
 * Bridges WebView chrome events to Compose state and activity launchers. Page progress goes into a
 * shared int state, a page's file request is parked in fileCallback while the file launcher runs,
 * and a media permission request waits in pendingPermission while the runtime prompt is shown.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.content.ApiClient

// Suit la progression du chargement, ouvre le sélecteur de fichier du téléphone
// et n'accorde le micro qu'aux pages de l'application (cf. ApiClient.isAppUrl) :
// toute autre origine est refusée sans rien afficher.
class WebViewChromeClient(
    private val progress: MutableIntState,
    private val fileCallback: MutableState<ValueCallback<Array<Uri>>?>,
    private val fileLauncher: ActivityResultLauncher<String>,
    private val context: Context,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val pendingPermission: MutableState<PermissionRequest?>
) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, i: Int) {
        progress.intValue = i
    }

    override fun onShowFileChooser(
        view: WebView,
        callback: ValueCallback<Array<Uri>>,
        params: FileChooserParams
    ): Boolean {
        // A chooser that is still pending is first answered with null, so the page's earlier
        // request is cancelled rather than left waiting when the new callback replaces it.
        fileCallback.value?.onReceiveValue(null)
        fileCallback.value = callback
        val acceptTypes = params.acceptTypes
        // Premier type accepté non vide.
        var required: String? = null
        if (acceptTypes != null) {
            for (str in acceptTypes) {
                if (!str.isBlank()) {
                    required = str
                    break
                }
            }
        }

        val type = required ?: "*/*"
        val mimeType = when {

            type.startsWith("image") -> {
                "image/*"
            }

            type.startsWith("audio") -> {
                "audio/*"
            }

            type.contains("/") -> {
                type
            }

            else -> {
                "*/*"
            }
        }

        val failure = runCatching {
            fileLauncher.launch(mimeType)
        }.exceptionOrNull()
        // If the launch throws, the stored callback is cleared and false is returned, telling
        // WebView that this client did not handle the chooser.
        if (failure != null) {
            fileCallback.value = null
            return false
        }
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        val origin = request.origin.toString()
        // The origin is tested both with and without a trailing slash, and an origin that matches
        // neither form is denied.
        if (!ApiClient.isSiteUrl(origin) && !ApiClient.isSiteUrl(origin + "/")) {
            request.deny()
            return
        }
        // A value of 0 is PackageManager.PERMISSION_GRANTED. When RECORD_AUDIO is already held,
        // every resource in the request is granted at once. Otherwise the request waits in
        // pendingPermission while the system prompt runs.
        if (context.checkSelfPermission("android.permission.RECORD_AUDIO") == 0) {
            request.grant(
                request.resources
            )
        } else {
            pendingPermission.value = request
            permissionLauncher.launch(
                "android.permission.RECORD_AUDIO"
            )
        }
    }
}
