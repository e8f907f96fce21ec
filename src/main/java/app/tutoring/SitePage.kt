/*
 * A page of the site inside the app (the router's WebLink): a bar with back (WebViewNavigationAction
 * 6: page history first), the page title and reload (7), the load progress, and the WebView that
 * WebViewFactory builds, pointed by passageLoad at the signed-in passage URL of the path. The
 * launchers answer the page's file chooser and microphone requests (StateSetter 27/28's work).
 */
package app.tutoring

import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import app.books.AppTheme
import app.books.ErrorMessages

/**
 * Shows a site path in an embedded WebView under a bar with back, the page title and reload, plus
 * a load bar. Content keeps the page's live state (whether it can go back, its title, load
 * progress, a waiting file-chooser callback, a waiting microphone request, the WebView itself) in
 * remembered holders that it hands to WebViewFactory; the two launchers registered here answer the
 * requests parked in those holders. Loading the path runs in a LaunchedEffect keyed on the path
 * and the held WebView.
 */
internal object SitePage {
    @Composable
    fun Content(path: String, title: String) {
        val canGoBack = remember { mutableStateOf(false) }
        // Keyed on path, so a new path starts again from the passed title; otherwise the title
        // stays as the page updates it.
        val pageTitle = remember(path) { mutableStateOf(title) }
        val progress = remember { mutableIntStateOf(0) }
        // Holds the page's file-chooser callback until the picker returns; it is answered once,
        // then cleared.
        val fileCallback = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
        val pendingPermission = remember { mutableStateOf<PermissionRequest?>(null) }
        val webView = remember { mutableStateOf<WebView?>(null) }
        // A cancelled pick gives an empty list, which still answers the callback, so the page's
        // chooser is not left waiting.
        val files = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            fileCallback.value?.onReceiveValue(uris.toTypedArray())
            fileCallback.value = null
        }
        val microphone = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val request = pendingPermission.value
            // Cleared before answering, so a later permission result cannot act on the same
            // request again.
            pendingPermission.value = null
            // When granted, the request gets every resource it asked for; otherwise it is denied
            // and the user is told why.
            if (granted) request?.grant(request.resources) else {
                request?.deny()
                ErrorMessages.showMessage("Autorisez le micro pour enregistrer une note vocale.")
            }
        }
        // Remembered so the system back and the bar's back button share one action.
        val back = remember { WebViewNavigationAction(webView, 6) }
        // Enabled only while the page can go back; otherwise system back leaves the screen as
        // usual.
        BackHandler(canGoBack.value) { back.invoke() }
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { back.invoke() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour") }
                Text(pageTitle.value, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
                IconButton(onClick = { WebViewNavigationAction(webView, 7).invoke() }) { Icon(Icons.Filled.Refresh, "Recharger") }
            }
            // The bar disappears once progress reaches 100.
            if (progress.intValue < 100) LinearProgressIndicator(NavigationAction3(10, progress) as () -> Float, Modifier.fillMaxWidth())
            val factory = WebViewFactory(AppTheme.isDarkTheme(), canGoBack, pageTitle, progress, fileCallback, files, microphone, pendingPermission, webView)
            // AndroidView calls the factory only when it first creates the view, so a factory
            // rebuilt on recomposition does not make a new WebView.
            AndroidView(factory = { factory(it) }, modifier = Modifier.fillMaxSize())
        }
        // Reruns when the held WebView is set or replaced and when the path changes, so a load
        // waiting on a null WebView runs again once the view exists.
        LaunchedEffect(path, webView.value) { passageLoad(path, webView) }
    }
}
