/*
 * Renders course, book, source and menu screens from JSON payloads and passes taps on to
 * navigation, enrolment and download helpers. The course page reads the payload and its nested
 * "course" object, then picks one of three button sets from the enrolment flag and the price. Its
 * start and follow buttons call CourseOpener.openCourse with the slug, parsed course, caller scope
 * and a shared opening flag. That flag drives the buttons' loading state. The smaller composables
 * write their results into MutableState objects owned by the caller, such as the selected item,
 * menu expansion, search query and suggestion visibility.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.BookCard
import app.content.CourseCard
import app.content.SessionManager
import app.books.AccentButton
import app.books.AppIcon
import app.books.AppTheme
import app.books.CourseRoute
import app.ui.SectionCard as InfoCard
import app.books.NavigationHolder
import app.books.Pill
import app.books.PrimaryButton
import app.books.SecondaryButton
import app.books.SectionTitle
import app.books.SlugAction
import app.books.TagChip
import app.books.ThemeColors
import app.books.subscribeToCourse
import app.ui.RemoteImage
import app.services.CatalogueItemParser
import app.services.JsonUtils
import com.pellador.app.PelladorApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Lays out the full course detail page in one vertically scrolling column. Every section is
 * derived from the payload `d` on each recomposition, and the only state it keeps is the scroll
 * state and the caller-owned opening flag.
 */
@Composable
fun CourseStructuredBody(
    d: JSONObject,
    slug: String,
    scope: CoroutineScope,
    opening: MutableState<Boolean>,
) {
    // The payload must carry a "course" object; if it is absent, the `!!` throws and the page
    // cannot compose.
    val courseJson = JsonUtils.obj("course", d)!!
    val course = CatalogueItemParser.parseCourse(courseJson)
    val enrolled = JsonUtils.bool("enrolled", d)
    val parts = JsonUtils.array("parts", d)
    // Passes 0 as the fallback, so a missing count selects the default practical step text further
    // down.
    val tpTotal = JsonUtils.int(d, "tp_total", 0)
    val visio = JsonUtils.bool("visio", d)
    val certificate = JsonUtils.bool("certificate", d)
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        RemoteImage(course.image, Modifier.fillMaxWidth().height(200.dp), ContentScale.Crop)
        Column(Modifier.padding(16.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                val category = course.category
                if (category != null) {
                    Pill(category, MaterialTheme.colorScheme.primaryContainer, MaterialTheme.colorScheme.primary)
                }
                // The same "prive" status check is repeated further down to add the private-access
                // notice under the buttons.
                if (JsonUtils.string("status", courseJson) == "prive") {
                    val warning = AppTheme.warningColor
                    Pill("Privé", warning.copy(alpha = 0.15f), warning)
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(course.title, style = MaterialTheme.typography.headlineSmall)
            Spacer(Modifier.height(6.dp))
            // A course with no level is labelled as beginner.
            val level = "Niveau : ".plus(course.level ?: "Débutant")
            val duration = course.duration?.let { "Durée : ".plus(it) }
            val reviewCount = course.reviews
            // The rating appears only when there is at least one review, and a missing rating is
            // shown as 0.0. For example, rating 4.36 with 12 reviews gives "4.4/5 · 12 avis",
            // using the device locale's decimal separator.
            val rating = if ((reviewCount ?: 0) > 0) "%.1f/5 · %d avis".format(course.rating ?: 0.0, reviewCount) else null
            // Missing parts are dropped before joining, so a course with only a level shows just
            // "Niveau : …" with no stray separators.
            Text(
                listOfNotNull(level, duration, rating).joinToString("  ·  "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.height(14.dp))
            // Enrolment wins over price. Otherwise only a price of exactly 0.0 gets the free
            // button set, and every other value gets the paid set.
            if (enrolled) {
                PrimaryButton("Ouvrir le tutorat", onClick = { openTutorat(slug) })
            } else if (course.price == 0.0) {
                // The loading spinner follows opening.value, which CourseOpener sets to true just
                // before it launches free enrolment.
                PrimaryButton(
                    "Commencer gratuitement",
                    loading = opening.value,
                    onClick = { CourseOpener.openCourse(slug, course, scope, opening) },
                )
                Spacer(Modifier.height(8.dp))
                OutlinedButton(
                    onClick = { contactTutor(slug) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(14.dp),
                ) { FreeCourseSecondaryContent() }
            } else {
                AccentButton(
                    "Suivre ce tutorat · ".plus(course.priceLabel),
                    Modifier.fillMaxWidth(),
                    loading = opening.value,
                    onClick = { CourseOpener.openCourse(slug, course, scope, opening) },
                )
                Spacer(Modifier.height(8.dp))
                OutlinedButton(
                    onClick = { contactTutor(slug) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(14.dp),
                ) { PaidCourseSecondaryContent() }
                // The optional price_cdf string is shown below the paid buttons only.
                val priceCdf = JsonUtils.string("price_cdf", courseJson)
                if (priceCdf != null) {
                    Text(
                        "≈ $priceCdf · mobile money ou WhatsApp",
                        Modifier.padding(top = 6.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }
            // Private courses get an explanation that access comes through the tutor's link.
            if (JsonUtils.string("status", courseJson) == "prive") {
                Spacer(Modifier.height(10.dp))
                Text(
                    "Tutorat privé : il n'apparaît pas dans le catalogue. Vous y accédez grâce au lien reçu de votre tuteur.",
                    color = AppTheme.warningColor,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.height(14.dp))
            Text(JsonUtils.string("description", courseJson) ?: "", style = MaterialTheme.typography.bodyLarge)
            SectionTitle("Ce que vous ferez")
            Text(
                "Pas seulement des vidéos : vous pratiquez, votre tuteur corrige, vous progressez partie par partie.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.height(12.dp))
            // Steps fall back to the default texts when the course gives no parts or practical projects
            val partsText = if (parts.length() > 0)
                "${parts.length()} partie(s) en chapitres courts, à suivre depuis votre téléphone."
            else chapters[0].second.second
            val tpText = if (tpTotal > 0)
                "$tpTotal projet(s) pratique(s) (TP), corrigé(s) et noté(s) sur 20. La partie suivante s'ouvre à partir de 10/20."
            else chapters[1].second.second
            // The video-call sentence is added only when the payload sets visio.
            val tutorText = "Il répond à vos questions écrites, vocales ou en photo"
                .plus(if (visio) ", et un appel vidéo d'une heure est inclus à chaque partie." else ".")
            // listOfNotNull drops the fourth step unless certificate is true, so uncertified
            // courses list three steps.
            ShowOutline(
                listOfNotNull(
                    "1" to ("Les bases" to partsText),
                    "2" to ("La pratique" to tpText),
                    "3" to ("Votre tuteur" to tutorText),
                    if (certificate) "4" to chapters[3].second else null,
                ),
            )
            SectionTitle("Programme")
            // A placeholder replaces the programme when the parts array is empty.
            if (parts.length() == 0) {
                Text(
                    "Contenu en cours de structuration par le tuteur.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            (0 until parts.length()).mapNotNull { parts.optJSONObject(it) }.forEachIndexed { index, part ->
                Card(
                    Modifier.fillMaxWidth().padding(vertical = 5.dp),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) { CoursePartSummary(index, part, visio) }
            }
            // The tutor section is shown only when the payload has an "instructor" object. A
            // missing name shows as empty text, and domain and bio lines appear only when present.
            val instructor = JsonUtils.obj("instructor", d)
            if (instructor != null) {
                SectionTitle("Votre tuteur")
                Row {
                    RemoteImage(
                        JsonUtils.string("avatar", instructor),
                        Modifier.size(56.dp).clip(CircleShape).background(MaterialTheme.colorScheme.primaryContainer),
                    )
                    Spacer(Modifier.width(12.dp))
                    Column {
                        Text(JsonUtils.string("name", instructor) ?: "", style = MaterialTheme.typography.titleMedium)
                        val domain = JsonUtils.string("domain", instructor)
                        if (domain != null) {
                            Text(domain, color = MaterialTheme.colorScheme.primary, fontWeight = FontWeight.SemiBold)
                        }
                        val bio = JsonUtils.string("bio", instructor)
                        if (bio != null) {
                            Text(bio, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
            // The heading count is the raw array length, while the loop below renders only the
            // entries that are JSON objects.
            val reviews = JsonUtils.array("reviews", d)
            SectionTitle("Avis des apprenants (${reviews.length()})")
            if (reviews.length() == 0) {
                Text("Aucun avis pour le moment.", color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            for (review in (0 until reviews.length()).mapNotNull { reviews.optJSONObject(it) }) {
                Column(Modifier.padding(vertical = 6.dp)) {
                    Text(
                        (JsonUtils.string("name", review) ?: "") + " · " + JsonUtils.int(review, "rating", 0) + "/5",
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Blank comments are treated as missing, so no empty text line is drawn.
                    val comment = JsonUtils.string("comment", review)?.takeUnless { it.isBlank() }
                    if (comment != null) {
                        Text(comment)
                    }
                    Text(
                        JsonUtils.string("date", review) ?: "",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // A divider follows every review, including the last one.
                HorizontalDivider()
            }
            Spacer(Modifier.height(24.dp))
        }
    }
}

/**
 * Lists the ways to open an owned book. The `access` pairs are (kind, url), and the order of the
 * list sets the order of the buttons. For example, [("pdf", u1), ("epub", u2)] gives a read button
 * and then "Télécharger (epub)".
 */
@Composable
fun ColumnScope.BookStructuredBody(
    access: List<Pair<String, String>>,
    book: BookCard,
    context: Context,
) {
    Column(Modifier.padding(14.dp)) {
        Text(
            "Cet ouvrage est dans votre bibliothèque.",
            color = AppTheme.SecondaryColor,
            fontWeight = FontWeight.SemiBold,
        )
        // The spacer comes before every entry, so even the first button is separated from the
        // heading text.
        for ((kind, url) in access) {
            Spacer(Modifier.height(8.dp))
            if (kind == "pdf") {
                PrimaryButton("Lire l'ouvrage", onClick = { openBookReader(url, book) })
                // A "pdf" entry opens the reader and skips the download button, so each entry
                // produces exactly one button.
                continue
            }
            SecondaryButton(
                "Télécharger ($kind)",
                Modifier.fillMaxWidth(),
                onClick = { downloadBook(context, url, book, kind) },
            )
        }
    }
}

/**
 * Draws one tappable card per object in the "sources" array and skips entries that are not
 * objects. A tap passes the whole source object to openSource together with the context.
 */
@Composable
fun ColumnScope.SourcesBody(data: JSONObject, colors: ThemeColors, context: Context) {
    val array = JsonUtils.array("sources", data)
    val sources = (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    for (source in sources) {
        Column(
            Modifier.fillMaxWidth().padding(vertical = 3.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(colors.card)
                .clickable { openSource(context, source) }
                .padding(10.dp),
        ) {
            Text(
                JsonUtils.string("name", source) ?: "",
                color = colors.text,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            // A missing "name" or "what" renders as empty text, so the card keeps its layout
            // either way.
            Text(JsonUtils.string("what", source) ?: "", color = colors.muted, fontSize = 12.sp)
        }
    }
}

/**
 * A back row labelled "Plus" that calls NavigationHolder.goBack, followed by an info card built
 * from the heading and detail.
 */
@Composable
fun ColumnScope.MorePageBody(colors: ThemeColors, heading: String, detail: String) {
    Row(
        Modifier.clickable { NavigationHolder.goBack() }.padding(vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon("back", colors.muted, 16)
        Text("Plus", color = colors.muted, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
    InfoCard { MoreCardContent(colors, heading, detail) }
}

/**
 * Fills an open dropdown with one entry per item. Choosing an entry stores it in the caller's
 * selection and sets expanded to false, which closes the menu.
 */
@Composable
fun ColumnScope.SourceMenuItems(
    items: Iterable<JSONObject>,
    selection: MutableState<JSONObject?>,
    expanded: MutableState<Boolean>,
) {
    for (item in items) {
        DropdownMenuItem(
            text = { MenuItemLabel(item) },
            onClick = {
                selection.value = item
                expanded.value = false
            },
        )
    }
}

/**
 * Tapping a chip copies its tag into the caller's query and hides the suggestion list in the same
 * click.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.TagChips(
    tags: List<String>,
    query: MutableState<String>,
    showSuggestions: MutableState<Boolean>,
) {
    // At most 16 tags are shown
    for (tag in tags.take(16)) {
        TagChip(
            tag,
            onClick = {
                query.value = tag
                showSuggestions.value = false
            },
        )
    }
}

/**
 * Decides what happens when the start or follow button is tapped, based on the signed-in user and
 * the course price.
 */
object CourseOpener {
    @JvmStatic
    fun openCourse(
        slug: String,
        course: CourseCard,
        scope: CoroutineScope,
        opening: MutableState<Boolean>,
    ) {
        // Without a signed-in user, it only navigates to the course route and returns. Nothing is
        // launched and the opening flag stays false.
        if (SessionManager.currentUser == null) {
            NavigationHolder.selectTab(CourseRoute(slug))
            return
        }
        // Paid courses start the subscription in PelladorApp.appScope rather than the scope passed
        // in, and they never set the opening flag.
        if (course.price > 0.0) {
            val user = SessionManager.currentUser
            val id = course.id
            if (user == null) {
                NavigationHolder.pendingAction = SlugAction(id, 0, slug)
                NavigationHolder.selectTab(CourseRoute(slug))
            } else {
                PelladorApp.applicationScope.launch { subscribeToCourse(id, slug) }
            }
            return
        }
        // The flag is set before the launch so the button shows loading at once. The same state
        // object is then passed to enrollFree along with the course and slug.
        opening.value = true
        scope.launch { enrollFree(course, slug, opening) }
    }
}
