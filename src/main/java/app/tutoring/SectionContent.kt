/*
 * Draws several blocks of the coach screens with Compose from one class whose five untyped fields
 * are reinterpreted for each block. A SectionContent instance is itself a (Composer, Int)
 * function, so it can be passed wherever composable content is expected. Invoking it runs Content,
 * which switches on kind and casts the fields to the types that block needs. Kind 0 is a pair of
 * chapter buttons, 1 a reminder panel, 2 a list of shortcut rows, 3 a single shortcut row, and any
 * other value a collapsible tutor card. The list block draws its rows with the companion's
 * ShortcutRow.
 */
package app.tutoring

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.ui.AppComponents.Avatar
import app.books.ChapterButtonLabel
import app.books.IconFactory
import app.books.ThemeColors
import app.books.VerifiedName
import app.json.JsonUtils
import app.content.Chapter
import app.content.Plan
import app.thesis.ThesisActions
import app.ui.VectorIcon
import org.json.JSONObject

/** Composable content blocks of the coach screens; [kind] selects which block is drawn. */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
class SectionContent(
        val palette: Any?, val content: Any?, val title: Any?, val subtitle: Any?, val trailing: Any?, val kind: Int
) : Function2<Composer, Int, Unit> {

    /** A shortcut row with an icon tile, a title, a subtitle, an optional trailing part and a chevron. */
    constructor(
            colors: ThemeColors,
            trailing: (@Composable () -> Unit)?,
            icon: String,
            title: String,
            subtitle: String
    ) : this(colors, trailing, title, subtitle, icon, 3)

    // Compiled, a composable lambda is a (Composer, Int) function; it carries the body below.
    private val body = (@Composable { Content() }) as (Composer, Int) -> Unit

    /**
     * Passes the composer and the changed flags unchanged to body, which in turn calls Content.
     */
    override fun invoke(composer: Composer, changed: Int) = body(composer, changed)

    /**
     * Every branch depends on the caller having put the right type in each field for that kind. A
     * mismatch fails with a ClassCastException at the cast, during composition, and not when the
     * object is built.
     */
    @Composable
    private fun Content() {
        when (kind) {
            0 -> {
                val chapter = palette as Chapter
                val onSelect = content as (Any?) -> Unit
                // The chapter index may be null: the cast to Int? accepts null, while a value that
                // is not an Int throws.
                val index = title as Int?
                val plan = subtitle as Plan
                val label = trailing as String
                // navigationBarsPadding keeps the buttons clear of the system navigation bar
                // before the 12/8 dp inner padding is applied.
                Row(
                        Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // remember keyed on the four inputs keeps one click handler across
                    // recompositions and builds a new ChapterActions only when one of them
                    // changes. The weights 1.15 and 0.85 split the width left after the 8 dp gap
                    // into 57.5% and 42.5%.
                    Button(
                            onClick = remember(chapter, onSelect, index, plan) {
                                ChapterActions(chapter, onSelect, index, plan, 3)
                            },
                            modifier = Modifier.weight(1.15f).height(48.dp),
                            shape = RoundedCornerShape(14.dp),
                            contentPadding = PaddingValues(horizontal = 8.dp),
                            content = { Text(if (chapter.nextId == null) "Terminer le cours" else "Chapitre suivant") }
                    )
                    // Uses the same keyed remember, so the ThesisActions handler is rebuilt only
                    // when the chapter, the callback or the label changes.
                    OutlinedButton(
                            onClick = remember(chapter, onSelect, label) { ThesisActions(chapter, onSelect, label, 4) },
                            modifier = Modifier.weight(0.85f).height(48.dp),
                            shape = RoundedCornerShape(14.dp),
                            contentPadding = PaddingValues(horizontal = 8.dp)
                    ) { ChapterButtonLabel(chapter) }
                }
            }
            // Reminder panel. palette holds the colors, title a Context, subtitle the reminder
            // state and content the tracked deadlines, while trailing goes to ReminderChips
            // without being cast.
            1 -> {
                val palette = palette as ThemeColors
                Column(Modifier.padding(12.dp)) {
                    Text(
                            "Pour chaque échéance, le dépôt et la soutenance : notification du téléphone (alarme le jour même).",
                            color = palette.bodyText,
                            fontSize = 13.sp
                    )
                    val context = title as Context
                    val reminders = subtitle as MutableState<*>
                    // FlowRow wraps the reminder chips onto further lines when they overflow, with
                    // 8 dp gaps in both directions.
                    FlowRow(
                            Modifier.padding(top = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) { ReminderChips(palette, context, reminders, trailing) }
                    // Only the size of the map is read. An empty map shows the prompt to pick
                    // dates, and three entries give "3 échéance(s) suivie(s).".
                    val it = content as LinkedHashMap<*, *>
                    Text(
                            if (it.isEmpty())
                                    "Choisissez des dates ci-dessus : les rappels se programment tout seuls."
                            else "${it.size} échéance(s) suivie(s).",
                            Modifier.padding(top = 8.dp),
                            color = palette.mutedText,
                            fontSize = 12.sp
                    )
                }
            }
            // Shortcut list. palette is the guide JSON, content the optional schedule JSON, title
            // the plan JSON, subtitle a Context and trailing the colors.
            2 -> {
                val t = trailing as ThemeColors
                Column {
                    // The step count is the number of items parseGuideItems extracts from the
                    // guide JSON. remember without keys creates each HomeNavigation handler once
                    // and keeps it while this block stays in composition.
                    ShortcutRow(
                            t, "book", "Le guide complet",
                            "${CoachScreens.parseGuideItems(palette as JSONObject).size} étapes, lectures, conseils",
                            onClick = remember { NavigationAction2(4) as () -> Unit }
                    )
                    // The subtitle falls back to the prompt when the schedule is null or has no
                    // deposit_date. Otherwise the stored value goes through formatDate and gets
                    // the "Dépôt le " prefix.
                    val s = content as JSONObject?
                    ShortcutRow(
                            t, "cal", "Agenda et rappels",
                            s?.let { JsonUtils.optStringOrNull("deposit_date", it) }
                                    ?.let { "Dépôt le " + CoachScreens.formatDate(it) }
                                    ?: "Ajoutez votre date de dépôt",
                            onClick = remember { NavigationAction2(5) as () -> Unit }
                    )
                    val plan = title as JSONObject
                    // isGuidedPlan alone decides between the "everything unlocked" line and the
                    // upsell line.
                    ShortcutRow(
                            t, "spark", "Outils, prompts et applications",
                            if (CoachScreens.isGuidedPlan(plan)) "Tout est débloqué"
                            else "Plan, sources, grille… et plus avec Autonome",
                            onClick = remember { NavigationAction2(6) as () -> Unit }
                    )
                    // resolveOffer is called twice with the same plan. A "gratuit" result shows
                    // the upsell text, and any other key is looked up in CoachScreens.offers to
                    // build the displayed offer name.
                    ShortcutRow(
                            t, "tag", "Offres",
                            if (CoachScreens.resolveOffer(plan) == "gratuit") "Être suivi plus vite, rédiger une partie avec votre encadreur"
                            else "Votre offre : ${CoachScreens.offers[CoachScreens.resolveOffer(plan)]}",
                            onClick = remember { NavigationAction2(7) as () -> Unit }
                    )
                    val context = subtitle as Context
                    // last = true leaves out the divider under this final row. Its handler is
                    // keyed on context and plan, so a change in either builds a new
                    // ContextActions.
                    ShortcutRow(
                            t, "play", "S'entraîner sur Quizora", "Questions de jury, en jouant", true,
                            remember(context, plan) { ShareAction(context, plan, 3) }
                    )
                }
            }
            // Single shortcut row, built by the secondary constructor. That constructor passes
            // (colors, trailing, title, subtitle, icon, 3), so here content holds the optional
            // trailing composable and trailing holds the icon name.
            3 -> {
                val palette = palette as ThemeColors
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The 40 dp tile takes its fill from palette.iconBackground, but the glyph is
                    // always tinted with AppTheme.IconTint, whatever the palette.
                    Box(
                            Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(palette.iconBackground),
                            contentAlignment = Alignment.Center
                    ) { CoachScreens.Glyph(trailing as String, AppTheme.IconTint, 20) }
                    Spacer(Modifier.width(12.dp))
                    // weight(1f) gives the text column all the remaining width, which pins the
                    // trailing part and the chevron to the right edge. The subtitle is cut to one
                    // line with an ellipsis.
                    Column(Modifier.weight(1f)) {
                        Text(title as String, color = palette.primaryText, fontWeight = FontWeight.SemiBold)
                        Text(
                                subtitle as String,
                                color = palette.mutedText,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                        )
                    }
                    (content as (@Composable () -> Unit)?)?.let {
                        // The trailing composable is optional. When present, it is followed by a 6
                        // dp gap before the chevron.
                        it()
                        Spacer(Modifier.width(6.dp))
                    }
                    CoachScreens.Glyph("chev", palette.mutedText, 18)
                }
            }
            else -> {
                // Tutor card. palette holds the specialty chips, content the tutor JSON, title the
                // colors, subtitle the expanded state and trailing the callback for "Voir la
                // fiche". The local palette shadows the field inside this branch.
                val chips = palette as ArrayList<String>
                val it = content as JSONObject
                val palette = title as ThemeColors
                val expanded = subtitle as MutableState<Boolean>
                val onOpen = trailing as () -> Unit
                // animateContentSize animates the height change whenever the expanded section
                // appears or disappears.
                Column(Modifier.padding(horizontal = 14.dp, vertical = 12.dp).animateContentSize()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // A missing name becomes an empty string for both Avatar and VerifiedName.
                        Avatar(JsonUtils.optStringOrNull("avatar", it), JsonUtils.optStringOrNull("name", it) ?: "", 48.dp)
                        Spacer(Modifier.width(11.dp))
                        Column(Modifier.weight(1f)) {
                            VerifiedName(
                                    JsonUtils.optStringOrNull("name", it) ?: "",
                                    JsonUtils.optBool("verified", it),
                                    palette.primaryText,
                                    15
                            )
                            // Joins title and headline, skipping whichever is missing. Both
                            // present give "A · B", one gives just that one, and neither gives a
                            // blank string that is replaced by the fallback line.
                            Text(
                                    listOfNotNull(
                                                    JsonUtils.optStringOrNull("title", it),
                                                    JsonUtils.optStringOrNull("headline", it)
                                            )
                                            .joinToString(" · ")
                                            .let {
                                                if (it.isBlank()) "Tuteur sur Mentora" else it
                                            },
                                    color = palette.mutedText,
                                    fontSize = 12.5.sp,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                            )
                        }
                        Spacer(Modifier.width(8.dp))
                        // When a price label is present, it shows as a white bold pill over
                        // AppTheme.PriceGradient. Otherwise the muted per-unit text is shown.
                        if (JsonUtils.optStringOrNull("price_label", it) != null) {
                            Text(
                                    JsonUtils.optStringOrNull("price_label", it)!!,
                                    Modifier.clip(CircleShape)
                                            .background(AppTheme.PriceGradient)
                                            .padding(horizontal = 10.dp, vertical = 5.dp),
                                    color = Color.White,
                                    fontSize = 12.5.sp,
                                    fontWeight = FontWeight.Bold
                            )
                        } else {
                            Text("À l'unité", color = palette.mutedText, fontSize = 11.sp, fontWeight = FontWeight.Medium)
                        }
                    }
                    // Read once here, so the chips and the "Voir la fiche" button share the same
                    // fill.
                    val chipBackground = palette.chipBackground
                    if (chips.isNotEmpty()) {
                        Row(
                                Modifier.padding(top = 8.dp),
                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The collapsed row shows at most two chips. weight(1f, fill = false)
                            // lets a long chip shrink and ellipsize when space runs out, without
                            // stretching short ones.
                            chips.take(2).forEach {
                                Text(
                                        it,
                                        Modifier.weight(1f, fill = false)
                                                .clip(CircleShape)
                                                .background(chipBackground)
                                                .padding(horizontal = 9.dp, vertical = 3.dp),
                                        color = palette.primaryText,
                                        fontSize = 11.5.sp,
                                        fontWeight = FontWeight.Medium,
                                        maxLines = 1,
                                        overflow = TextOverflow.Ellipsis
                                )
                            }
                            // Shows the count of chips left out. Five chips show two plus "+3".
                            if (chips.size > 2) {
                                Text(
                                        "+${chips.size - 2}",
                                        color = palette.mutedText,
                                        fontSize = 11.5.sp,
                                        fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }
                    // Each expanded line appears only when its field is present, except the
                    // subscriber count, which defaults to 0.
                    if (expanded.value) {
                        JsonUtils.optStringOrNull("headline", it)?.let {
                            Text(it, Modifier.padding(top = 8.dp), color = palette.primaryText, fontSize = 14.sp)
                        }
                        JsonUtils.optStringOrNull("institution", it)?.let {
                            Text(it, Modifier.padding(top = 4.dp), color = palette.mutedText, fontSize = 12.5.sp)
                        }
                        // The full wrapping chip list is drawn only for more than two chips, since
                        // two or fewer are already all visible in the row above.
                        if (chips.size > 2) {
                            FlowRow(
                                    Modifier.padding(top = 6.dp),
                                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                                    verticalArrangement = Arrangement.spacedBy(6.dp)
                            ) { SpecialtyChips(chips, palette) }
                        }
                        Text(
                                "${JsonUtils.optInt(it, "subscribers", 0)} abonné(s)",
                                Modifier.padding(top = 6.dp),
                                color = palette.mutedText,
                                fontSize = 12.sp
                        )
                    }
                    Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Tapping flips expanded.value, which recomposes the card. The label and
                        // the chevron both follow it, and the chevron turns 180 degrees while the
                        // card is open.
                        Row(
                                Modifier.clip(CircleShape)
                                        .clickable { expanded.value = !expanded.value }
                                        .padding(horizontal = 2.dp, vertical = 4.dp),
                                verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                    if (expanded.value) "Voir moins" else "Voir plus",
                                    color = palette.accent,
                                    fontSize = 13.sp,
                                    fontWeight = FontWeight.SemiBold
                            )
                            VectorIcon(
                                    IconFactory.strokeIcon("chev-d", "M19 9l-7 7-7-7", 2.0f),
                                    14.dp,
                                    palette.accent,
                                    Modifier.rotate(if (expanded.value) 180f else 0f)
                            )
                        }
                        // The weighted spacer takes the free width and pushes "Voir la fiche" to
                        // the right end.
                        Spacer(Modifier.weight(1f))
                        // clip comes before background and clickable, so both the fill and the
                        // press ripple follow the circle shape.
                        Text(
                                "Voir la fiche",
                                Modifier.clip(CircleShape)
                                        .background(chipBackground)
                                        .clickable(onClick = onOpen)
                                        .padding(horizontal = 12.dp, vertical = 6.dp),
                                color = palette.primaryText,
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold
                        )
                    }
                }
            }
        }
    }

    companion object {
        /** A tappable row with an icon tile, a title, a one-line subtitle and a chevron, followed by a divider unless [last]. */
        @JvmStatic
        @Composable
        fun ShortcutRow(
                colors: ThemeColors,
                icon: String,
                title: String,
                subtitle: String,
                last: Boolean = false,
                onClick: () -> Unit
        ) {
            // Dark mode is detected by reference identity. Only the exact AppTheme.DarkColors
            // instance selects the dark tile colors, and any other ThemeColors, even one with
            // equal values, gets the light ones.
            val dark = AppTheme.isDarkTheme()
            // padding comes after clickable, so the touch area covers the whole padded row.
            Row(
                    Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 14.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // The tile fill and glyph tint are fixed per mode instead of taken from colors.
                Box(
                        Modifier.size(36.dp)
                                .clip(RoundedCornerShape(11.dp))
                                .background(Color(if (dark) 0xFF431407 else 0xFFFFEDD5)),
                        contentAlignment = Alignment.Center
                ) { CoachScreens.Glyph(icon, Color(if (dark) 0xFFFDBA74 else 0xFFC2410C), 18) }
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(title, color = colors.primaryText, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                            subtitle,
                            color = colors.mutedText,
                            fontSize = 12.sp,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                    )
                }
                CoachScreens.Glyph("chev", colors.mutedText, 16)
            }
            // Every row except the last one is followed by a 1 dp full-width line in
            // colors.divider.
            if (!last) {
                Box(Modifier.fillMaxWidth().height(1.dp).background(colors.divider))
            }
        }
    }
}
