/*
 * Handles WebView downloads. A PDF, judged by its MIME type or a .pdf file name, opens inside the
 * app through PdfViewerScreen. Anything else goes to the system DownloadManager, which saves it to
 * the public Downloads folder and shows a notification when it completes.
 */
package app.tutoring

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import app.books.ErrorMessages
import app.books.NavigationHolder
import app.books.Pdf

/* ── Download ────────────────────────────────────── */
// Listener pour les téléchargements via WebView (ouvre le PDF dans l'appli)
class DownloadHandler(private val context: Context) : DownloadListener {
    override fun onDownloadStart(
        url: String?, userAgent: String?,
        contentDisposition: String?, mimeType: String?, contentLength: Long
    ) {
        // Le PDF est ouvert dans l'appli au lieu d'être téléchargé.
        val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
        // Either test alone is enough to open the file in the viewer instead of downloading it.
        if (mimeType == "application/pdf" || fileName!!.endsWith(".pdf", ignoreCase = true)) {
            NavigationHolder.pushScreen(Pdf(url!!, fileName!!))
            return
        }
        url!!
        userAgent!!
        try {
            // On récupère le nom de fichier depuis l'URL ou l'en-tête
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimeType)
            // The page's cookies and user agent are copied onto the request, and the Cookie header
            // is empty when the cookie manager has nothing for the URL.
            val request = DownloadManager.Request(Uri.parse(url))
                .addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url) ?: "")
                .addRequestHeader("User-Agent", userAgent)
                .setMimeType(mimeType)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            dm.enqueue(request)
            ErrorMessages.showMessage("Téléchargement de « $fileName »…")
        } catch (_: Throwable) {
            ErrorMessages.showMessage("Téléchargement impossible.")
        }
    }
}
