/*
 * Routes incoming intents to in-app destinations. Shared streams, and content views that are not
 * PDFs, are stored in DefaultTheme.sharedUri and navigation is reset to DefaultTab. PDFs are
 * pushed as a Pdf screen, and any other intent with a URI is handed to DeepLinks.open. onCreate
 * resets the stack to CertificationTab before handling the launch intent, while onNewIntent routes
 * intents for an instance that already exists.
 */
package com.pellador.app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.books.CertificationTab
import app.books.DefaultTab
import app.books.NavigationHolder
import app.books.Pdf
import app.books.TutoratUi
import app.compat.IntentStreams
import app.navigation.DeepLinks
import app.tutoring.DefaultTheme

class MainActivity : ComponentActivity() {

    /**
     * The order of the branches matters. A content URI typed "application/pdf" skips the second
     * branch and reaches the reader, while a content URI typed "image/png" is stored as shared.
     * File URIs only reach the reader.
     */
    fun handleIntent(intent: Intent?) {
        // Partage système reçu d'une autre app
        if (intent?.action == Intent.ACTION_SEND) {
            val uri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // On API 33+ the stream comes from IntentStreams.streamUri. Older versions use
                    // the untyped extra with a safe cast, so an extra that is not a Uri yields
                    // null.
                    IntentStreams.streamUri(intent) as Uri?
                else
                    @Suppress("DEPRECATION") intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri
            // A send without a stream is still consumed here and changes nothing.
            if (uri != null) {
                DefaultTheme.sharedUri.value = uri
                NavigationHolder.resetStack(DefaultTab)
            }
            return
        }

        // Ouverture d'un contenu autre qu'un PDF (ACTION_VIEW)
        if (intent?.action == Intent.ACTION_VIEW &&
            intent.data?.scheme == "content" &&
            intent.type != "application/pdf"
        ) {
            DefaultTheme.sharedUri.value = intent.data ?: return
            NavigationHolder.resetStack(DefaultTab)
            return
        }

        // PDF ouvert directement dans la liseuse interne
        if (intent?.action == Intent.ACTION_VIEW &&
            (intent.type == "application/pdf" || intent.data?.scheme == "content" || intent.data?.scheme == "file")
        ) {
            val uri = intent.data ?: return
            // Nom du fichier pour le titre de la liseuse
            val name = runCatching {
                // A failed query, a null cursor or an empty cursor all fall back to the title
                // "Document PDF".
                contentResolver.query(uri, arrayOf("_display_name"), null, null, null)
                    ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
            }.getOrNull() ?: "Document PDF"
            NavigationHolder.pushScreen(Pdf(uri.toString(), name))
            return
        }

        // Lien profond : données de l'intent ou extra « link »
        val uri: Uri = intent?.data
            ?: intent?.getStringExtra("link")?.let(Uri::parse)
            ?: return
        // The query is appended with a leading "?", so query "a=1" adds "?a=1" and a missing query
        // adds nothing.
        val path = (uri.path ?: "/").trimEnd('/') +
            uri.query?.let { "?$it" }.orEmpty()
        DeepLinks.open(this, path)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null only on a fresh creation, so a recreated activity keeps its restored
        // stack and does not handle the same intent twice.
        if (savedInstanceState == null) {
            NavigationHolder.resetStack(CertificationTab)
            handleIntent(intent)
        }
        setContent { TutoratUi() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
}
