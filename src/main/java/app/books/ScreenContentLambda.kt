/*
 * Renders one of fifteen small Compose layouts for the book, tutoring, notification and agenda
 * screens, chosen by a branch number fixed at construction. The object is a three-argument
 * function; invoke forwards the composer and change flags into a composable that runs the Content
 * dispatcher. Each branch casts primaryArg, secondaryArg and sometimes the scope argument to the
 * types it expects, so the same two fields mean different things per branch. Data mostly arrives
 * as org.json objects read through the jsonString, jsonArray and jsonBoolean helpers, and taps go
 * to shared helpers such as openUrl, orderFormat, addToMySources and pickAttachment.
 */
package app.books

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.Book
import app.model.BookAccess
import app.model.BookFormat
import app.model.Notification
import app.model.parseBook
import app.screens.AttachMenuItem
import app.screens.CertificatePdfButtonContent
import app.screens.ExcerptButtonContent
import app.screens.FilterBar
import app.screens.FilterOptions
import app.screens.MySources
import app.ui.SelectableChip as ProfileChip
import app.screens.ReadLinksContent
import app.screens.ScreenColors
import app.screens.SearchPlaceholder
import app.screens.StepBadgeColors
import app.screens.VerifyButtonContent
import app.screens.addToMySources
import app.screens.chatFieldColors
import app.tutoring.formatDate
import app.screens.notificationItems
import app.screens.openAgendaItem
import app.screens.openExcerpt
import app.books.TutoratUi.openUrl
import app.screens.orderFormat
import app.screens.pickAttachment
import app.tutoring.ProfileFields.PROFILE_TYPE_LABELS as profileTypes
import app.ui.RemoteImage
import app.ui.SizedIcon
import app.content.AppUtils.Companion.checkIcon
import app.json.jsonArray
import app.json.jsonBoolean
import app.json.jsonInt
import app.json.jsonObject
import app.json.jsonString
import org.json.JSONObject
import app.books.AppTheme.darkPalette
import app.books.AppTheme.isDarkTheme
import app.books.Pill as StatusBadge
import app.books.PrimaryButton as ListActionButton
import ui.AppIcons
import ui.Palette
import app.model.author
import app.model.coverUrl

class ScreenContentLambda(
    @JvmField val branchIndex: Int,
    @JvmField val primaryArg: Any?,
    @JvmField val secondaryArg: Any?,
    @Suppress("UNUSED_PARAMETER") marker: Boolean,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Takes the same three values in a different order, (secondaryArg, branchIndex, primaryArg),
     * and passes false for the marker, so both constructors build an equal object from the same
     * values.
     */
    constructor(secondaryArg: Any?, branchIndex: Int, primaryArg: Any?) :
        this(branchIndex, primaryArg, secondaryArg, false)

    // Invoked as a composable lambda: (scope, composer, changed flags).
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val content: @Composable (Any?) -> Unit = { receiver -> Content(receiver) }
        @Suppress("UNCHECKED_CAST")
        (content as androidx.compose.runtime.internal.ComposableLambda).invoke(scope, composer as Composer, (changed as Number).toInt())
        return Unit
    }

    @Composable
    private fun Content(scope: Any?) {
        // Branches 0 to 13 are listed one by one; any other value, negative ones included, falls
        // through to the search field in the else branch.
        when (branchIndex) {
            // Draws a check row: a 22dp round badge with a 14dp check icon, then the label in the
            // palette's onSurface color. The badge uses one pair of fixed colors when palette is
            // the same instance as darkPalette, and successBackground and successColor otherwise.
            // The test is ===, so an equal but separate palette object gets the second pair.
            0 -> {
                val label = primaryArg as String
                val palette = secondaryArg as Palette
                Row(Modifier.padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(22.dp)
                            .clip(CircleShape)
                            .background(if (palette === darkPalette) Color(0xFF064E3B) else successBackground),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            checkIcon(),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = if (palette === darkPalette) Color(0xFF6EE7B7) else successColor,
                        )
                    }
                    Spacer(Modifier.width(12.dp))
                    Text(label, color = palette.onSurface, fontSize = 15.sp)
                }
            }
            // Draws only a label. A ReadingItem whose kind is Chapter gets "Revoir l'aperçu";
            // every other kind gets "Continuer la lecture".
            1 -> {
                val item = primaryArg as ReadingItem
                val palette = secondaryArg as Palette
                Text(
                    if (item.kind == ReadingKind.Chapter) "Revoir l'aperçu" else "Continuer la lecture",
                    color = palette.primary,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // Draws a certificate card from one JSON object, with the Context kept for the button
            // actions. The title falls back to an empty string, and the reference line and each
            // button appear only when their field is present.
            2 -> {
                val context = primaryArg as Context
                val certificate = secondaryArg as JSONObject
                Column(Modifier.padding(16.dp)) {
                    Text(
                        "Certificat de tutorat",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(jsonString("course", certificate) ?: "", style = MaterialTheme.typography.titleMedium)
                    Spacer(Modifier.height(6.dp))
                    // Counts as delivered only when status is exactly "delivre" or "expedie". A
                    // missing status gives null, which is not in the list, so the badge uses the
                    // neutral colors.
                    val delivered = jsonString("status", certificate) in listOf("delivre", "expedie")
                    StatusBadge(
                        jsonString("status_label", certificate) ?: "",
                        if (delivered) successBackground else neutralBackground,
                        if (delivered) successColor else neutralColor,
                    )
                    val reference = jsonString("reference", certificate)
                    if (reference != null) {
                        Text(
                            "N° " + reference + " · " + jsonString("date", certificate),
                            modifier = Modifier.padding(top = 6.dp),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // Holds the PDF and verify buttons spaced 8dp apart. With neither URL present
                    // the row is still placed but is empty.
                    Row(
                        modifier = Modifier.padding(top = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        val pdfUrl = jsonString("pdf_url", certificate)
                        if (pdfUrl != null) {
                            // The download receives the whole certificate object along with the
                            // URL, so it can read any other field it needs from it.
                            Button(onClick = { downloadCertificate(context, pdfUrl, certificate) }) {
                                CertificatePdfButtonContent()
                            }
                        }
                        val verifyUrl = jsonString("verify_url", certificate)
                        if (verifyUrl != null) {
                            OutlinedButton(onClick = { openUrl(context, verifyUrl) }) {
                                VerifyButtonContent()
                            }
                        }
                    }
                }
            }
            // Unlike the other branches, the notification list comes from the scope argument, cast
            // to JSONObject, not from the stored fields. Every element of "items" that is a JSON
            // object becomes a Notification, and any other element is dropped by mapNotNull. A
            // missing id defaults to 0, missing title, content and date become empty strings, and
            // link stays null.
            3 -> {
                val data = scope as JSONObject
                val context = primaryArg as Context
                val itemsArray = jsonArray("items", data)
                val notifications = (0 until itemsArray.length()).mapNotNull { i ->
                    itemsArray.optJSONObject(i)?.let { item ->
                        val id = jsonInt(item, "id", 0)
                        val title = jsonString("title", item) ?: ""
                        val content = jsonString("content", item) ?: ""
                        val link = jsonString("link", item)
                        val isRead = jsonBoolean("is_read", item)
                        val date = jsonString("date", item) ?: ""
                        Notification(id, title, content, link, date, isRead)
                    }
                }
                // The empty state also shows when "items" has elements but none of them is an
                // object, since the check runs on the mapped list.
                if (notifications.isEmpty()) {
                    EmptyState(
                        "Aucune notification",
                        "Corrections de TP, réponses du tuteur, paiements validés : tout arrive ici.",
                    )
                } else {
                    // The list fills the screen with 16dp content padding, and notificationItems
                    // adds its rows to this LazyColumn scope.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(16.dp),
                    ) {
                        // secondaryArg is not cast here; it goes to notificationItems unchanged
                        // alongside the parsed list and the Context.
                        notificationItems(notifications, secondaryArg, context)
                    }
                }
            }
            // Shows one centered gray line across the full width. When the results list is empty
            // the text is primaryArg cast to String; when it has entries the text is the fixed
            // "Aucun résultat pour cette recherche." message.
            4 -> {
                val results = secondaryArg as ArrayList<*>
                Text(
                    if (results.isEmpty()) primaryArg as String else "Aucun résultat pour cette recherche.",
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    color = Color(0xFF64748B),
                    textAlign = TextAlign.Center,
                )
            }
            // Emits one ProfileChip per entry of profileTypes, in that map's iteration order,
            // straight into the caller's layout scope. Tapping a chip reports the pair
            // ("profile_type", key) through the onChange callback.
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val onChange = primaryArg as (String, String) -> Unit
                val form = secondaryArg as Map<*, *>
                for ((key, value) in profileTypes) {
                    // Keeps only the text before the first " (". For example, "Salarié (temps
                    // plein)" becomes "Salarié", and a value with no " (" is kept whole.
                    val label = value.substringBefore(" (")
                    // A chip is selected when the form's profile_type equals its key; a form
                    // without that entry leaves every chip unselected.
                    val selected = form["profile_type"] == key
                    ProfileChip(label, selected, { onChange("profile_type", key) })
                }
            }
            // Draws a compact book row: a 72dp cover at a 0.72 width-to-height ratio, then a text
            // column that takes the remaining width.
            6 -> {
                val typeLabel = primaryArg as String?
                val book = secondaryArg as Book
                Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.width(72.dp)
                            .aspectRatio(0.72f)
                            .clip(RoundedCornerShape(6.dp, 12.dp, 12.dp, 6.dp))
                            .background(MaterialTheme.colorScheme.primaryContainer)
                    ) {
                        RemoteImage(book.coverUrl, Modifier.fillMaxSize(), ContentScale.Crop, "Couverture de " + book.title)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Row {
                            // A null type label shows the badge as "Ouvrage".
                            StatusBadge(typeLabel ?: "Ouvrage", neutralBackground, neutralColor)
                        }
                        Spacer(Modifier.height(4.dp))
                        Text(
                            book.title,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MaterialTheme.typography.titleMedium,
                        )
                        val author = book.author
                        if (author != null) {
                            Text(
                                author,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Joins only the parts that are present. For example, year 2019, 320 pages
                        // and no publisher give "2019 · 320 pages"; when all three are null the
                        // result is empty and the line is skipped.
                        val meta = listOfNotNull(
                            book.year?.toString(),
                            book.pages?.let { "$it pages" },
                            book.publisher,
                        ).joinToString(" · ")
                        if (meta.isNotBlank()) {
                            Text(
                                meta,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                maxLines = 1,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            // The book detail reads its JSON from the scope argument, while primaryArg and
            // secondaryArg hold the book id and the Context.
            7 -> renderBookDetail(scope as JSONObject)
            8 -> {
                val format = primaryArg as BookFormat
                val access = secondaryArg as BookAccess
                // A purchased access gives "Ouvrir : " plus the format label; otherwise the
                // free-preview label shows, whatever the format.
                Text(
                    if (access.purchased) "Ouvrir : " + format.label else "Lire l'aperçu gratuit",
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
            9 -> renderReadingSources()
            // Writes each filter the bar reports into the shared MutableState, so every composable
            // reading that state recomposes with the new selection.
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val selection = primaryArg as MutableState<Any?>
                FilterBar(secondaryArg as FilterOptions, { selection.value = it })
            }
            11 -> {
                val colors = secondaryArg as ScreenColors
                // Appends an ellipsis character to the given text and right-aligns it in 12sp
                // subtext color across the full width.
                Text(
                    (primaryArg as String) + "…",
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.subtext,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                )
            }
            // Builds a menu with three attachment choices. Each choice passes the same launcher
            // and menu state to pickAttachment, and the index 0, 1 or 2 tells it which kind was
            // chosen: photo, document or audio, in the order drawn.
            12 -> {
                val launcher = secondaryArg as ManagedActivityResultLauncher<*, *>
                @Suppress("UNCHECKED_CAST")
                val menuState = primaryArg as MutableState<Any?>
                AttachMenuItem(
                    AppIcons.fromPath(
                        "photo",
                        "M4 16l4.586-4.586a2 2 0 012.828 0L16 16m-2-2l1.586-1.586a2 2 0 012.828 0L20 14m-6-6h.01M6 20h12a2 2 0 002-2V6a2 2 0 00-2-2H6a2 2 0 00-2 2v12a2 2 0 002 2z",
                        2.0f,
                    ),
                    "Photo ou capture d'écran",
                    "Exercice, tableau, écran",
                    { pickAttachment(launcher, menuState, 0) },
                )
                AttachMenuItem(
                    AppIcons.fromPath(
                        "document",
                        "M9 12h6m-6 4h6m2 5H7a2 2 0 01-2-2V5a2 2 0 012-2h5.586a1 1 0 01.707.293l5.414 5.414a1 1 0 01.293.707V19a2 2 0 01-2 2z",
                        2.0f,
                    ),
                    "Document",
                    "PDF, Word, Excel, tout fichier · 10 Mo",
                    { pickAttachment(launcher, menuState, 1) },
                )
                AttachMenuItem(
                    AppIcons.fromPath(
                        "sound",
                        "M11 5L6 9H2v6h4l5 4V5zM15.54 8.46a5 5 0 010 7.07M19.07 4.93a10 10 0 010 14.14",
                        2.0f,
                    ),
                    "Fichier audio",
                    "Enregistrement déjà fait",
                    { pickAttachment(launcher, menuState, 2) },
                )
            }
            13 -> renderAppointments()
            else -> {
                @Suppress("UNCHECKED_CAST")
                val query = secondaryArg as MutableState<String>
                val colors = primaryArg as ScreenColors
                val value = query.value
                val fieldShape = RoundedCornerShape(16.dp)
                val fieldColors = chatFieldColors()
                OutlinedTextField(
                    value = value,
                    onValueChange = { query.value = it },
                    modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                    placeholder = { SearchPlaceholder() },
                    leadingIcon = { SearchLeadingIcon(colors) },
                    singleLine = true,
                    shape = fieldShape,
                    colors = fieldColors,
                )
            }
        }
    }

    @Composable
    private fun renderBookDetail(data: JSONObject) {
        // With no "book" object in the data the method returns before drawing anything, so the
        // screen stays empty.
        val bookJson = jsonObject("book", data) ?: return
        val book = parseBook(bookJson)
        val readArray = jsonArray("read", data)
        // Turns each object in "read" into a (format, url) pair, with empty strings for missing
        // fields. Elements that are not objects are dropped.
        val readLinks = (0 until readArray.length()).mapNotNull { i ->
            readArray.optJSONObject(i)?.let { link ->
                Pair(jsonString("format", link) ?: "", jsonString("url", link) ?: "")
            }
        }
        val bookId = primaryArg as String
        val context = secondaryArg as Context
        // The whole detail scrolls vertically as one column, so long summaries and tables of
        // contents need no list of their own.
        Column(
            Modifier.fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp)
        ) {
            Row(verticalAlignment = Alignment.Top) {
                // The cover is 120dp wide, larger than in the book row, with the same 0.72 ratio
                // and a shape rounded more on the right.
                Box(
                    Modifier.width(120.dp)
                        .aspectRatio(0.72f)
                        .clip(RoundedCornerShape(8.dp, 16.dp, 16.dp, 8.dp))
                        .background(MaterialTheme.colorScheme.primaryContainer)
                ) {
                    RemoteImage(book.coverUrl, Modifier.fillMaxSize(), ContentScale.Crop, "Couverture de " + book.title)
                }
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(book.title, style = MaterialTheme.typography.headlineSmall)
                    val subtitle = book.subtitle
                    if (subtitle != null) {
                        Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                    Spacer(Modifier.height(6.dp))
                    val author = book.author
                    if (author != null) {
                        Text(author, fontWeight = FontWeight.SemiBold)
                    }
                    val publisher = jsonString("publisher", bookJson)
                    // The publisher is read from the raw JSON here, while the book row uses
                    // book.publisher. This line is drawn even when all three parts are missing, in
                    // which case it shows an empty string.
                    val meta = listOfNotNull(
                        publisher,
                        book.year?.toString(),
                        book.pages?.let { "$it pages" },
                    ).joinToString(" · ")
                    Text(
                        meta,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    val audience = jsonString("audience", bookJson)
                    if (audience != null) {
                        Text(
                            "Pour : " + audience,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
            Spacer(Modifier.height(16.dp))
            // The reading links card appears only when at least one object was found in "read".
            if (readLinks.isNotEmpty()) {
                Card(
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = successBackground),
                ) {
                    ReadLinksContent(readLinks, book, context)
                }
            }
            // Formats that can still be bought: not owned and available.
            val formats = jsonObject("book", data)?.let { bookObject ->
                val formatArray = jsonArray("formats", bookObject)
                (0 until formatArray.length()).mapNotNull { formatArray.optJSONObject(it) }
            } ?: emptyList()
            // A format is offered for sale only when owned is false and available is true.
            val buyable = formats.filter { !jsonBoolean("owned", it) && jsonBoolean("available", it) }
            for (format in buyable) {
                Spacer(Modifier.height(10.dp))
                val formatName = jsonString("format", format)
                // Maps "pdf" and "epub" to their labels; any other value, a missing one included,
                // is shown as the paper version. For example, format "epub" with price_label "12
                // €" gives "Livre numérique (EPUB) · 12 €".
                val label = (when (formatName) {
                    "pdf" -> "Version numérique (PDF)"
                    "epub" -> "Livre numérique (EPUB)"
                    else -> "Version papier"
                }) + " · " + jsonString("price_label", format)
                // Each buy button passes the raw format object and the book id from primaryArg to
                // orderFormat.
                ListActionButton(label, Modifier.fillMaxWidth(), onClick = { orderFormat(format, bookId) })
            }
            val excerpt = jsonString("excerpt", bookJson)
            // The excerpt button appears only when the JSON has an "excerpt" string, and it passes
            // that string with the parsed book to openExcerpt.
            if (excerpt != null) {
                Spacer(Modifier.height(10.dp))
                Button(
                    onClick = { openExcerpt(excerpt, book) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                ) {
                    ExcerptButtonContent()
                }
            }
            val summary = book.summary
            // The summary section appears only for a non-blank summary, and the table of contents
            // below follows the same rule through takeIf. A string of spaces counts as absent in
            // both.
            if (summary != null && !summary.isBlank()) {
                SectionTitle("Résumé", null)
                Text(book.summary)
            }
            val toc = jsonString("toc", bookJson)?.takeIf { !it.isBlank() }
            if (toc != null) {
                SectionTitle("Sommaire", null)
                Text(toc)
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    @Composable
    private fun renderReadingSources() {
        // Draws a numbered list of recommended sources from the "read" array, each with a chip
        // that saves it to the user's sources.
        val data = primaryArg as JSONObject
        val palette = secondaryArg as Palette
        val readArray = jsonArray("read", data)
        val items = (0 until readArray.length()).mapNotNull { readArray.optJSONObject(it) }
        items.forEachIndexed { index, item ->
            val number = index + 1
            // An item counts as saved when any saved source has the same title. The list from
            // MySources.items() is scanned again for every item. Titles are compared as nullable
            // strings, so a saved entry without a title matches an item without a title.
            val alreadySaved = (0 until MySources.items().length()).any { i ->
                val saved = MySources.items().optJSONObject(i)
                (if (saved != null) jsonString("title", saved) else null) == jsonString("title", item)
            }
            Row(Modifier.padding(vertical = 6.dp)) {
                Box(
                    Modifier.size(22.dp)
                        .clip(CircleShape)
                        .background(StepBadgeColors.background),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        number.toString(),
                        color = StepBadgeColors.content,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        jsonString("title", item) ?: "",
                        color = palette.onSurface,
                        fontStyle = FontStyle.Italic,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Author and publisher are joined with a middle dot in the primary color.
                    Text(
                        listOfNotNull(jsonString("author", item), jsonString("publisher", item)).joinToString(" · "),
                        color = palette.primary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(jsonString("why", item) ?: "", color = palette.muted, fontSize = 13.sp)
                    // Once saved, the chip shows a check, switches to the success color and stops
                    // taking taps. Before that, a tap passes the whole JSON item to
                    // addToMySources.
                    Text(
                        if (alreadySaved) "✓ Dans mes sources" else "+ Mes sources",
                        modifier = Modifier.padding(top = 4.dp)
                            .clip(RoundedCornerShape(percent = 50))
                            .border(1.dp, palette.border, RoundedCornerShape(percent = 50))
                            .clickable(enabled = !alreadySaved, onClick = { addToMySources(item) })
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        color = if (alreadySaved) successColor else palette.link,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
        // The closing advice is drawn even when "read" is empty.
        Text(
            "Prenez la dernière édition disponible à la bibliothèque et notez l'année exacte dans « Mes sources ».",
            modifier = Modifier.padding(top = 6.dp),
            color = palette.muted,
            fontSize = 12.sp,
        )
    }

    @Composable
    private fun renderAppointments() {
        @Suppress("UNCHECKED_CAST")
        val entries = primaryArg as List<JSONObject>
        val colors = secondaryArg as ScreenColors
        Column(
            Modifier.fillMaxWidth()
                .padding(top = 8.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(colors.surface)
                .border(1.dp, colors.outline, RoundedCornerShape(20.dp))
                .padding(6.dp)
        ) {
            for (entry in entries) {
                // Only the exact kind "rendez-vous" counts as an appointment. Every other kind, a
                // missing one included, is shown as a deadline with the target icon and the
                // "Échéance" prefix.
                val isAppointment = jsonString("kind", entry) == "rendez-vous"
                Row(
                    Modifier.fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .clickable(onClick = { openAgendaItem(entry) })
                        .padding(9.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        Modifier.size(36.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(if (isDarkTheme()) 0xFF2A1A0C else 0xFFFFF7ED)),
                        contentAlignment = Alignment.Center,
                    ) {
                        val icon = if (isAppointment) {
                            AppIcons.appointment()
                        } else {
                            AppIcons.fromPath(
                                "target",
                                "M12 21a9 9 0 100-18 9 9 0 000 18zM12 17a5 5 0 100-10 5 5 0 000 10zM12 13a1 1 0 100-2 1 1 0 000 2z",
                                2.0f,
                            )
                        }
                        SizedIcon(icon, 18.dp, Color(0xFFEA580C))
                    }
                    Spacer(Modifier.width(11.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            jsonString("title", entry) ?: "",
                            color = colors.text,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                        // A missing timestamp becomes an empty string, so the date and time parts
                        // are built from empty text.
                        val at = jsonString("at", entry) ?: ""
                        val prefix = if (isAppointment) "Rendez-vous · " else "Échéance · "
                        // Only the first ten characters go to formatDate; take returns the whole
                        // string when it is shorter.
                        val day = formatDate(at.take(10))
                        // Appointments also show the time (last five characters of the timestamp).
                        val time = if (isAppointment) " à " + at.takeLast(5) else ""
                        Text(
                            prefix + day + time,
                            color = colors.subtext,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    }
                }
            }
        }
    }
}
