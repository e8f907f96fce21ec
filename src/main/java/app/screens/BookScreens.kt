/*
 * The books' screens: the catalogue (pages of PageLoader, a search field run by its keyboard action; a row
 * opens its book through SlugOpener), a book's page (formats to
 * buy through ActionRunner, the excerpt through SendTextAction, the reading links of BookStructuredBody),
 * and the PDF reader (PdfOpener; its pages zoom by pinching). The book row and the book page are
 * ScreenContentLambda's branches 6 and 7.
 */
package app.screens

import android.graphics.pdf.PdfRenderer
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.DisposableEffect
import app.books.Pdf
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import app.tutoring.CollectFlowCoroutine
import app.tutoring.PdfOpener
import app.tutoring.PdfPageLambda
import app.tutoring.ResourceCloser
import kotlinx.coroutines.sync.Mutex
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.books.ScreenContentLambda
import androidx.compose.runtime.currentComposer
import app.books.EmptyState
import app.books.NavigationHolder
import app.content.BookCard
import app.tutoring.LoadingItem
import app.tutoring.PageLoader
import app.tutoring.KeyboardActionHandler
import app.tutoring.SlugOpener
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import org.json.JSONObject
import app.ui.AppComponents
import app.ui.RequestContent
import app.ui.rememberRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object BookScreens {
    /** The catalogue: page 1 for each query, "Charger la suite" appends the next page. */
    @Composable
    fun Catalogue(initialQuery: String) {
        val items = remember { mutableStateListOf<BookCard>() }
        val loading = remember { mutableStateOf(false) }
        val error = remember { mutableStateOf<String?>(null) }
        val page = remember { mutableIntStateOf(1) }
        val query = remember { mutableStateOf(initialQuery) }
        // The field's text; the search runs on the keyboard's action (KeyboardActionHandler: trimmed, page 1).
        val input = remember { mutableStateOf(initialQuery) }
        val total = remember { mutableIntStateOf(1) }
        val scope = rememberCoroutineScope()
        // PageLoader fills the list the rows read: on the main thread, as the rows are measured there (an
        // effect dispatcher that resumes where the reply came, as tests' does, would refill it from an IO thread).
        LaunchedEffect(query.value, page.intValue) {
            withContext(Dispatchers.Main.immediate) { PageLoader(items, loading, error, page, query, total)(this) }
        }
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 16.dp)) {
            item {
                AppComponents.ScreenHeader("Ouvrages")
                OutlinedTextField(
                    input.value, { input.value = it },
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                    placeholder = { Text("Rechercher un ouvrage") },
                    singleLine = true, shape = RoundedCornerShape(16.dp),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    keyboardActions = KeyboardActions(onSearch = KeyboardActionHandler(input, query, page, 0)),
                )
            }
            items(items, key = { it.slug }) { book ->
                BookRow(book, SlugOpener(JSONObject().put("slug", book.slug).put("title", book.title), book.slug))
            }
            item {
                when {
                    items.isEmpty() && error.value != null -> EmptyState("Chargement impossible", error.value ?: "", "Réessayer") {
                        scope.launch(Dispatchers.Main.immediate) { PageLoader(items, loading, error, page, query, total)(this) }
                    }
                    items.isEmpty() && !loading.value -> EmptyState("Aucun ouvrage", "Aucun ouvrage ne correspond à cette recherche.")
                    // LoadingItem 1: the spinner, or "Charger la suite", which moves the page the loader follows.
                    else -> LoadingItem(loading, page, total, 1).invoke(this)
                }
            }
        }
    }

    /** A book's row (ScreenContentLambda 6): cover, category badge, title, authors, year and pages. */
    @Composable
    fun BookRow(book: BookCard, onClick: () -> Unit) {
        Box(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 6.dp)) {
            ScreenContentLambda(6, book.category, book, false).invoke(null, currentComposer, 0)
        }
    }

    /** A book's page: {book{…, formats[]}, read[{format, url}]}. */
    @Composable
    fun BookPage(slug: String) {
        val request = rememberRequest("app/ouvrages/$slug")
        val context = LocalContext.current
        RequestContent(request) { data -> ScreenContentLambda(7, slug, context, false).invoke(data, currentComposer, 0) }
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
                    // Pinch zoom (CollectFlowCoroutine): 1 to 4 times, panned within the zoomed width.
                    val scale = remember(state.url) { mutableStateOf(1f) }
                    val offset = remember(state.url) { mutableStateOf(0f) }
                    LazyColumn(
                        Modifier.fillMaxSize().pointerInput(state.url, CollectFlowCoroutine(scale, offset))
                            .graphicsLayer { scaleX = scale.value; scaleY = scale.value; translationX = offset.value },
                        contentPadding = PaddingValues(horizontal = 8.dp),
                    ) { pages(this) }
                }
            }
        }
    }
}
