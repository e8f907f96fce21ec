/*
 * The books' screens: the catalogue (pages of PageLoader, a search field), a book's page (formats to
 * buy through ActionRunner, the excerpt and the reading links through SendTextAction, downloads),
 * the library of bought books, and the PDF reader (PdfOpener). They draw what ScreenContentLambda
 * branches 6 and 7 and ComposableLambdas 17 describe, which wait in src/pending with the other
 * screens' branches they share.
 */
package app.screens

import android.content.Context
import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.DisposableEffect
import app.books.Pdf
import app.tutoring.PdfOpener
import app.tutoring.PdfPageLambda
import app.tutoring.ResourceCloser
import kotlinx.coroutines.sync.Mutex
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.books.BookDestination
import app.books.EmptyState
import app.books.NavigationHolder
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.SectionTitle
import app.compose.util.ComposeUtils
import app.content.AppUtils
import app.content.BookCard
import app.json.JsonUtils
import app.tutoring.ActionRunner
import app.tutoring.DocumentOpenAction
import app.tutoring.NavigationAction
import app.tutoring.PageLoader
import app.tutoring.SendTextAction
import app.ui.AppComponents
import app.ui.RemoteImage
import app.ui.RequestContent
import app.ui.rememberRequest
import kotlinx.coroutines.launch
import org.json.JSONObject

object BookScreens {
    /** The catalogue: page 1 for each query, "Voir plus" appends the next page. */
    @Composable
    fun Catalogue(initialQuery: String) {
        val items = remember { mutableStateListOf<BookCard>() }
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        val page = remember { mutableIntStateOf(1) }
        val query = remember { mutableStateOf(initialQuery) }
        val total = remember { mutableIntStateOf(1) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(query.value) {
            page.intValue = 1
            PageLoader(items, loading, error, page, query, total)(this)
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            item {
                AppComponents.ScreenHeader("Ouvrages")
                OutlinedTextField(
                    query.value, { query.value = it },
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    placeholder = { Text("Rechercher un ouvrage") },
                    singleLine = true, shape = RoundedCornerShape(16.dp),
                )
            }
            items(items, key = { it.slug }) { book ->
                BookRow(book) { NavigationHolder.pushScreen(BookDestination(book.slug)) }
            }
            item {
                when {
                    items.isEmpty() && error.value != null -> EmptyState("Chargement impossible", error.value ?: "", "Réessayer") {
                        scope.launch { PageLoader(items, loading, error, page, query, total)(this) }
                    }
                    items.isEmpty() && !loading.value -> EmptyState("Aucun ouvrage", "Aucun ouvrage ne correspond à cette recherche.")
                    loading.value -> Box(Modifier.fillMaxWidth().padding(16.dp), Alignment.Center) { CircularProgressIndicator() }
                    page.intValue < total.intValue -> SecondaryButton("Voir plus", Modifier.fillMaxWidth().padding(16.dp)) {
                        page.intValue++
                        scope.launch { PageLoader(items, loading, error, page, query, total)(this) }
                    }
                }
            }
        }
    }

    /** A book's row: cover, badge, title, authors, pages. */
    @Composable
    fun BookRow(book: BookCard, onClick: () -> Unit) {
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            Cover(book, 72)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(book.category ?: "Ouvrage", color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
                Text(book.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
                book.authors?.let { Text(it, maxLines = 1, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                val meta = listOfNotNull(book.year?.toString(), book.pages?.let { "$it pages" }).joinToString(" · ")
                if (meta.isNotBlank()) Text(meta, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    @Composable
    private fun Cover(book: BookCard, width: Int) {
        Box(Modifier.width(width.dp).aspectRatio(0.72f).clip(RoundedCornerShape(6.dp, 12.dp, 12.dp, 6.dp)).background(MaterialTheme.colorScheme.primaryContainer)) {
            RemoteImage(book.cover, Modifier.fillMaxSize(), ContentScale.Crop, "Couverture de " + book.title)
        }
    }

    /** A book's page: {book{…, formats[]}, read[{format, url}]}. */
    @Composable
    fun BookPage(slug: String) {
        val request = rememberRequest("app/ouvrages/$slug")
        RequestContent(request) { data -> BookDetail(data, slug, LocalContext.current) }
    }

    @Composable
    private fun BookDetail(data: JSONObject, slug: String, context: Context) {
        val bookJson = JsonUtils.obj("book", data) ?: return
        val book = ComposeUtils.parseBook(bookJson)
        val read = JsonUtils.array("read", data)
        val links = (0 until read.length()).mapNotNull { read.optJSONObject(it) }
            .map { Pair(JsonUtils.string("format", it) ?: "", JsonUtils.string("url", it) ?: "") }
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            Row(verticalAlignment = Alignment.Top) {
                Cover(book, 120)
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(book.title, style = MaterialTheme.typography.headlineSmall)
                    book.subtitle?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
                    book.authors?.let { Text(it, fontWeight = FontWeight.SemiBold) }
                    Text(
                        listOfNotNull(JsonUtils.string("publisher", bookJson), book.year?.toString(), book.pages?.let { "$it pages" }).joinToString(" · "),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            Spacer(Modifier.height(16.dp))
            // The formats this reader owns: read in the app (PDF) or download.
            if (links.isNotEmpty()) {
                Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(MaterialTheme.colorScheme.secondaryContainer).padding(14.dp)) {
                    Text("Cet ouvrage est dans votre bibliothèque.", fontWeight = FontWeight.SemiBold)
                    for ((kind, url) in links) {
                        Spacer(Modifier.height(8.dp))
                        if (kind == "pdf") {
                            PrimaryButton("Lire l'ouvrage", Modifier.fillMaxWidth(), onClick = { SendTextAction(url, book, 1).invoke() })
                        } else {
                            SecondaryButton("Télécharger ($kind)", Modifier.fillMaxWidth()) { downloadBook(context, url, book, kind) }
                        }
                    }
                }
            }
            val formats = JsonUtils.array("formats", bookJson).let { a -> (0 until a.length()).mapNotNull { a.optJSONObject(it) } }
            for (format in formats.filter { !JsonUtils.bool("owned", it) && JsonUtils.bool("available", it) }) {
                Spacer(Modifier.height(10.dp))
                val label = when (JsonUtils.string("format", format)) {
                    "pdf" -> "Version numérique (PDF)"
                    "epub" -> "Livre numérique (EPUB)"
                    else -> "Version papier"
                } + " · " + JsonUtils.string("price_label", format)
                PrimaryButton(label, Modifier.fillMaxWidth(), onClick = ActionRunner(format, slug))
            }
            JsonUtils.string("excerpt", bookJson)?.let { excerpt ->
                Spacer(Modifier.height(10.dp))
                PrimaryButton("Lire l'extrait gratuit", Modifier.fillMaxWidth(), outlined = true, onClick = { SendTextAction(excerpt, book, 0).invoke() })
            }
            val summary = book.summary
            if (summary != null && summary.isNotBlank()) {
                SectionTitle("Résumé")
                Text(summary)
            }
            JsonUtils.string("toc", bookJson)?.takeIf { it.isNotBlank() }?.let {
                SectionTitle("Sommaire")
                Text(it)
            }
        }
    }

    /** Queues the download of an owned file, named after the book and its format. */
    fun downloadBook(context: Context, url: String, book: BookCard, kind: String) {
        AppUtils.downloadFile(context, url, book.slug + "." + kind)
    }

    /** The library: {items[]} of the books bought, each opening its page. */
    @Composable
    fun Library() {
        val request = rememberRequest("app/bibliotheque")
        Column(Modifier.fillMaxSize()) {
            AppComponents.ScreenHeader("Ma bibliothèque")
            RequestContent(request) { data ->
                val array = JsonUtils.array("items", data)
                val items = (0 until array.length()).mapNotNull { array.optJSONObject(it) }.map { ComposeUtils.parseBook(it) }
                if (items.isEmpty()) {
                    EmptyState(
                        "Aucun ouvrage pour le moment", "Les ouvrages que vous achetez sur le site apparaissent ici automatiquement.",
                        "Voir les ouvrages", NavigationAction(20),
                    )
                } else {
                    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        items(items) { book -> BookRow(book, DocumentOpenAction(book, 0)) }
                    }
                }
            }
        }
    }

    /** The in-app PDF reader: the file cached by PdfOpener, one item per page (PdfPageLambda). */
    @Composable
    fun PdfReader(state: Pdf) {
        val context = LocalContext.current
        val error = remember(state.url) { mutableStateOf<String?>(null) }
        val renderer = remember(state.url) { mutableStateOf<PdfRenderer?>(null) }
        val pageCount = remember(state.url) { mutableIntStateOf(0) }
        val lock = remember { Mutex() }
        LaunchedEffect(state.url) { PdfOpener(state.url, context, error, renderer, pageCount).run() }
        DisposableEffect(renderer) { ResourceCloser(this, renderer) }
        Column(Modifier.fillMaxSize()) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { NavigationHolder.popBack() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Retour") }
                Text(state.title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
            val open = renderer.value
            when {
                error.value != null -> EmptyState("Document indisponible", error.value ?: "")
                open == null -> Box(Modifier.fillMaxWidth().padding(24.dp), Alignment.Center) { CircularProgressIndicator() }
                else -> BoxWithConstraints(Modifier.fillMaxSize()) {
                    val pages = PdfPageLambda(constraints.maxWidth, pageCount, lock, open)
                    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(horizontal = 8.dp)) { pages(this) }
                }
            }
        }
    }
}
