/*
 * Renders the content of several bottom sheets from one class whose untyped constructor slots are
 * read differently per layout. The variant number picks the layout. Variant 0 shows a locked offer
 * or an accompanied-writing part with pricing buttons, and 1 shows a prompt to copy or open in an
 * AI chat. Variant 2 explains a partner pack and starts its preparation, and any other value shows
 * an offer with its apply flow, courses and tutors. Each branch casts payload, offer, context and
 * state to the types it expects, so the constructor used must match the variant.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.actions.OfferCallbackAction
import app.books.AppTheme
import app.books.Avatar
import app.books.OfferActions
import app.books.ThemeColors
import app.books.WrappedAction
import app.content.AppUtils
import app.offers.ApplyForm
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Only palette and variant keep one meaning across every layout; the other four fields are Any?
 * and are cast inside each branch. Variant 0 and the fallback offer layout are built through this
 * constructor directly, so callers must pass the types those branches cast to, or composition
 * fails with ClassCastException.
 */
class ModalSheetContent(
    val payload: Any?,
    val palette: ThemeColors,
    val offer: Any?,
    val context: Any?,
    val state: Any?,
    val variant: Int
) {
    /**
     * Builds variant 2: the scope goes into payload, the Android context into context, the pack
     * JSON into offer and the preparing flag into state, which is exactly where PackSheet reads
     * them back.
     */
    constructor(
        palette: ThemeColors,
        scope: CoroutineScope,
        context: Context,
        offer: JSONObject,
        preparing: MutableState<Boolean>
    ) : this(scope, palette, offer, context, preparing, 2)

    /**
     * Builds variant 1: the prompt text goes into payload, the prompt JSON into offer, the access
     * JSON into context and the Android context into state, matching the casts in PromptSheet.
     */
    constructor(
        offer: JSONObject,
        context: JSONObject,
        palette: ThemeColors,
        payload: String,
        state: Context
    ) : this(payload, palette, offer, context, state, 1)

    /**
     * Called like a function; receiver is read only by the fallback offer layout, which needs a
     * JSONObject there, so the other variants ignore it. The casts to () -> Unit and
     * MutableState<Boolean> are unchecked generic casts, which the annotation silences.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(receiver: Any?) {
        when (variant) {
            0 -> {
                // Offre autonome ou partie rédigée avec l'encadreur
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp)
                        .navigationBarsPadding()
                        .padding(bottom = 20.dp)
                ) {
                    // Variant 0 expects payload as OfferInfo, context as the pricing JSON, state
                    // as the dismiss callback and offer as a JSON holding a tasks array. A null
                    // partKey selects the standalone offer and a non-null one selects the
                    // accompanied part.
                    val offerInfo = payload as OfferAsk
                    val partKey = offerInfo.write
                    Box(
                        modifier = Modifier.size(48.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .background(CoachScreens.badgeBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        // The badge icon follows the same partKey test as the branch below: pen
                        // for a part, lock for the standalone offer.
                        CoachScreens.SheetIcon(if (partKey != null) "pen" else "lock", CoachScreens.badgeContent, 24)
                    }
                    Spacer(Modifier.height(10.dp))
                    val pricing = context as JSONObject
                    val onDismiss = state as () -> Unit
                    if (partKey == null) {
                        Text(
                            "OFFRE AUTONOME",
                            color = palette.accent,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp
                        )
                        Text(
                            offerInfo.title,
                            color = palette.onSurface,
                            fontSize = 24.sp,
                            fontFamily = AppTheme.displayFont,
                            lineHeight = 28.sp
                        )
                        Text(
                            offerInfo.desc,
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = palette.muted,
                            fontSize = 14.sp
                        )
                        val preview = offerInfo.preview
                        if (preview != null) {
                            // Takes at most the first 260 characters and appends an ellipsis, then
                            // clips to five lines; a 1000-character preview shows characters 0 to
                            // 259 followed by the ellipsis.
                            Text(
                                preview.take(260) + "\u2026",
                                modifier = Modifier.fillMaxWidth()
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(Color(0xFF111827))
                                    .padding(12.dp),
                                color = Color(0xFFE5E7EB),
                                fontSize = 13.sp,
                                overflow = TextOverflow.Clip,
                                maxLines = 5
                            )
                        }
                        // The first bullet counts the entries of the tasks array in offer and adds
                        // a plus sign, so 40 tasks read as 40+ prompts.
                        listOf(
                            "${AppUtils.array("tasks", offer as JSONObject).length()}+ prompts remplis avec VOTRE sujet, votre facult\u00e9, votre m\u00e9thode",
                            "Chronogramme, \u00e9chantillon, r\u00e9f\u00e9rences APA, tableau de coh\u00e9rence",
                            "Normes de r\u00e9daction et questions probables du jury",
                            "Tout marche sans connexion"
                        ).forEach { CoachScreens.CheckLine(it) }
                        Spacer(Modifier.height(12.dp))
                        // The label reads the subscription price from pricing; the PricingAction
                        // is remembered with pricing as its key, so it is rebuilt only when
                        // pricing changes.
                        Avatar.PrimaryButton(
                            "D\u00e9bloquer pour " + CoachScreens.price("abonnement", pricing) + " \$ \u00b7 30 jours",
                            Modifier.fillMaxWidth(),
                            onClick = remember(pricing) { PricingAction(onDismiss, pricing, 1) }
                        )
                        Text(
                            "Sans renouvellement automatique. Remboursable sous 48 h s'il n'a pas servi.",
                            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                            color = palette.muted,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // partFor and partStatus both look up partKey in pricing, and either may
                        // return null.
                        val part = CoachScreens.partFor(partKey, pricing)
                        val status = CoachScreens.partStatus(partKey, pricing)
                        Text(
                            "R\u00c9DACTION ACCOMPAGN\u00c9E",
                            color = palette.accent,
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.sp
                        )
                        // The title and deliverable lines come from the part JSON and fall back to
                        // empty text when no part is found.
                        Text(
                            part?.let { AppUtils.string("label", it) } ?: "",
                            color = palette.onSurface,
                            fontSize = 24.sp,
                            fontFamily = AppTheme.displayFont,
                            lineHeight = 28.sp
                        )
                        Text(
                            part?.let { AppUtils.string("deliverable", it) } ?: "",
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = palette.muted,
                            fontSize = 14.sp
                        )
                        listOf(
                            "Votre encadreur structure la partie avec vous",
                            "Il vous remet une version de travail r\u00e9dig\u00e9e, comment\u00e9e ligne \u00e0 ligne",
                            "Vous la reprenez avec lui, puis vous vous entra\u00eenez \u00e0 la d\u00e9fendre (XOO-X)"
                        ).forEach { CoachScreens.CheckLine(it) }
                        Spacer(Modifier.height(12.dp))
                        // A status that exists but is not payable replaces the pay button with its
                        // label, and only the verrouillee status gets the extra hint. A missing
                        // status counts as payable, so the button is shown.
                        if (status != null && !AppUtils.bool("payable", status)) {
                            // Partie non payable : on affiche seulement son état
                            Text(
                                (AppUtils.string("status_label", status) ?: "") +
                                    if (AppUtils.string("status", status) == "verrouillee")
                                        " : validez d'abord la partie pr\u00e9c\u00e9dente, ou r\u00e9glez tout en une fois."
                                    else "",
                                modifier = Modifier.fillMaxWidth()
                                    .clip(RoundedCornerShape(14.dp))
                                    .background(palette.cardBackground)
                                    .padding(12.dp),
                                color = palette.onSurface,
                                fontWeight = FontWeight.Medium
                            )
                        } else {
                            // The status entry's price_label wins over the part's; the part's is
                            // used only when the status or its label is absent.
                            val priceLabel = status?.let { AppUtils.string("price_label", it) }
                                ?: part?.let { AppUtils.string("price_label", it) } ?: ""
                            Avatar.PrimaryButton(
                                "R\u00e9diger avec mon encadreur \u00b7 " + priceLabel,
                                Modifier.fillMaxWidth(),
                                onClick = remember(pricing, offerInfo) {
                                    // Remembered with pricing and offerInfo as keys, so the
                                    // callback is rebuilt when the part or prices change.
                                    OfferCallbackAction(onDismiss, pricing, offerInfo, 12)
                                }
                            )
                        }
                        // The all-in-one offer disappears only once the status reads validee. With
                        // no status, the ?.let yields null, which differs from validee, so the
                        // button shows.
                        if (status?.let { AppUtils.string("status", it) } != "validee") {
                            Avatar.SecondaryButton(
                                "Tout le parcours en une fois \u00b7 " + CoachScreens.price("tout", pricing) + " \$",
                                Modifier.fillMaxWidth().padding(top = 8.dp),
                                onClick = remember(pricing) { PricingAction(onDismiss, pricing, 2) }
                            )
                        }
                        Text(
                            "Un accompagnement de formation, comme avec un co-directeur : respectez le r\u00e8glement de votre universit\u00e9.",
                            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                            color = palette.muted,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                    // Shared by both branches; the WrappedAction is remembered without keys, so
                    // one instance serves this composition for its whole life.
                    TextButton(
                        onClick = remember { WrappedAction(onDismiss, 5) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Fermer", color = palette.muted)
                    }
                }
            }
            // Variants 1 and 2 delegate to private composables that read the fields as laid out by
            // the matching secondary constructor.
            1 -> PromptSheet()
            2 -> PackSheet()
            else -> {
                // Fallback layout: receiver must be a JSONObject holding an offer object, and the
                // !! throws NullPointerException if it is absent; application is optional. Here
                // offer holds a Context, context the viewer id, state the dialog flag and payload
                // the OfferActions.
                val data = receiver as JSONObject
                val offerJson = AppUtils.obj("offer", data)!!
                val application = AppUtils.obj("application", data)
                // This flag links the Postuler button, which hands it to StateAction, with the
                // dialog at the end, which is shown while it is true.
                val showApply = state as MutableState<Boolean>
                Column(
                    modifier = Modifier.fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 110.dp)
                ) {
                    Text(
                        "${AppUtils.string("kind_label", offerJson)} \u00b7 ${AppUtils.string("location", offerJson)}".uppercase(),
                        color = palette.eyebrow,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Avatar.Heading(AppUtils.string("title", offerJson) ?: "", Modifier.padding(top = 4.dp), 26)
                    Text(
                        AppUtils.string("organization", offerJson) ?: "",
                        modifier = Modifier.padding(top = 6.dp),
                        color = palette.heading,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium
                    )
                    val deadline = AppUtils.string("deadline", offerJson)
                    // Missing fields are dropped before joining, so separators appear only between
                    // present values. For example, work_mode Remote, no contract, compensation
                    // Paid and deadline D give Remote · Paid · jusqu'au D.
                    Text(
                        listOfNotNull(
                            AppUtils.string("work_mode", offerJson),
                            AppUtils.string("contract", offerJson),
                            AppUtils.string("compensation", offerJson),
                            deadline?.let { "jusqu'au $it" }
                        ).joinToString(" \u00b7 "),
                        modifier = Modifier.padding(top = 4.dp),
                        color = palette.muted
                    )
                    Spacer(Modifier.height(14.dp))
                    // Branch order sets precedence: an owner sees only the author notice even if
                    // an application exists. An existing application outranks a closed offer, and
                    // the external apply_url is offered only for open offers with no application.
                    when {
                        AppUtils.bool("is_owner", offerJson) ->
                            Avatar.Notice("Vous \u00eates l'auteur de cette offre.")
                        application != null ->
                            Avatar.Notice(
                                "Candidature envoy\u00e9e le " + AppUtils.string("date", application) + ".",
                                Color(0xFFDCFCE7),
                                Color(0xFF166534)
                            )
                        !AppUtils.bool("open", offerJson) ->
                            Avatar.Notice("Cette offre n'accepte plus de candidatures.")
                        AppUtils.string("apply_url", offerJson) != null -> {
                            // In this layout offer carries an Android Context, paired with the
                            // offer JSON to build the external-link action; both are the remember
                            // keys.
                            val launchContext = offer as Context
                            Avatar.PrimaryButton(
                                "Postuler sur le site de l'annonceur",
                                Modifier.fillMaxWidth(),
                                onClick = remember(launchContext, offerJson) {
                                    ShareAction(launchContext, offerJson, 8)
                                }
                            )
                        }
                        else -> {
                            // context holds the viewer id as a String here; the button passes it
                            // with showApply to StateAction, rebuilt only when the id changes.
                            val viewerId = context as String
                            Avatar.PrimaryButton(
                                "Postuler",
                                Modifier.fillMaxWidth(),
                                onClick = remember(viewerId) { StateAction(viewerId, showApply, 3) }
                            )
                        }
                    }
                    Text(
                        "Description",
                        modifier = Modifier.padding(top = 20.dp, bottom = 6.dp),
                        color = palette.heading,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        AppUtils.string("description", offerJson) ?: "",
                        color = palette.body,
                        lineHeight = 22.sp
                    )
                    // stringList turns the requirements array into strings; an empty result hides
                    // the whole section, heading included.
                    val requirements = AppUtils.stringList(AppUtils.array("requirements", offerJson))
                    if (requirements.isNotEmpty()) {
                        Text(
                            "Comp\u00e9tences demand\u00e9es",
                            modifier = Modifier.padding(top = 20.dp, bottom = 6.dp),
                            color = palette.heading,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        for (requirement in requirements) {
                            Row(Modifier.padding(vertical = 3.dp)) {
                                Icon(
                                    AppUtils.checkIcon(),
                                    contentDescription = null,
                                    modifier = Modifier.size(18.dp),
                                    tint = AppTheme.accentColor
                                )
                                Text("  " + requirement, color = palette.heading)
                            }
                        }
                    }
                    // Skills are read from the top-level data rather than from the offer, and an
                    // empty array hides the section and its heading.
                    val skills = AppUtils.array("skills", data)
                    if (skills.length() > 0) {
                        Text(
                            "Acqu\u00e9rir ces comp\u00e9tences",
                            modifier = Modifier.padding(top = 20.dp, bottom = 6.dp),
                            color = palette.heading,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        // Chaque compétence liste ses cours puis ses tuteurs
                        val skillList = (0 until skills.length()).mapNotNull { skills.optJSONObject(it) }
                        // optJSONObject returns null for entries that are not objects and
                        // mapNotNull drops them, so malformed skill, course or tutor entries are
                        // skipped instead of failing.
                        for (skill in skillList) {
                            val courses = AppUtils.array("courses", skill)
                            val courseList = (0 until courses.length()).mapNotNull { courses.optJSONObject(it) }
                            for (course in courseList) {
                                // Each line gets its own JsonAction remembered by its JSON object,
                                // so a click carries that specific course, and the tutor lines
                                // below work the same way.
                                Text(
                                    "\u25b6 " + AppUtils.string("title", course),
                                    modifier = Modifier.padding(vertical = 4.dp)
                                        .clickable { JsonNavigationAction(10, course).invoke() },
                                    color = palette.accent,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                            val tutors = AppUtils.array("tutors", skill)
                            val tutorList = (0 until tutors.length()).mapNotNull { tutors.optJSONObject(it) }
                            for (tutor in tutorList) {
                                Text(
                                    "Tuteur : " + AppUtils.string("name", tutor),
                                    modifier = Modifier.padding(vertical = 4.dp)
                                        .clickable { JsonNavigationAction(11, tutor).invoke() },
                                    color = palette.accent,
                                    fontWeight = FontWeight.Medium
                                )
                            }
                        }
                    }
                }
                // Reading showApply.value subscribes this composition to the flag, so changing it
                // adds or removes the dialog. payload must be OfferActions at that point, and the
                // submit action is rebuilt when it changes.
                if (showApply.value) {
                    val actions = payload as OfferActions
                    ApplyForm.Dialog(
                        offerJson,
                        { showApply.value = false },
                        remember(actions) { StateCallbackAction(actions, showApply, 1) }
                    )
                }
            }
        }
    }

    /**
     * Variant 1 layout. The label says PROMPT GRATUIT only when the prompt is flagged free and
     * hasAccess on the context JSON is false; a user with access always sees PROMPT.
     */
    @Composable
    private fun PromptSheet() {
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 18.dp)
                .navigationBarsPadding()
                .padding(bottom = 24.dp)
        ) {
            val prompt = offer as JSONObject
            val promptLabel =
                if (AppUtils.bool("free", prompt) && !CoachScreens.hasAccess(context as JSONObject)) "PROMPT GRATUIT" else "PROMPT"
            Text(
                promptLabel,
                color = palette.accent,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.sp
            )
            Text(
                AppUtils.string("title", prompt) ?: "",
                color = palette.onSurface,
                fontSize = 22.sp,
                fontFamily = AppTheme.displayFont,
                lineHeight = 26.sp
            )
            Text(
                "Copiez-le dans votre IA. Relisez toujours la r\u00e9ponse et v\u00e9rifiez chaque r\u00e9f\u00e9rence.",
                modifier = Modifier.padding(vertical = 8.dp),
                color = palette.muted,
                fontSize = 13.sp
            )
            val body = payload as String
            // The height cap sits before verticalScroll, giving the inner scroll a bounded
            // viewport of at most 380 dp inside the already scrolling column, so a long prompt
            // scrolls in place.
            Text(
                body,
                modifier = Modifier.fillMaxWidth()
                    .heightIn(max = 380.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color(0xFF111827))
                    .verticalScroll(rememberScrollState())
                    .padding(14.dp),
                color = Color(0xFFE5E7EB),
                fontSize = 14.sp,
                lineHeight = 21.sp
            )
            Spacer(Modifier.height(12.dp))
            // state carries the Android Context in this variant; the copy action is rebuilt
            // whenever the context or the prompt text changes.
            val copyLauncher = state as Context
            Avatar.PrimaryButton(
                "Copier le prompt",
                Modifier.fillMaxWidth(),
                false,
                outlined = false,
                onClick = { LinkAction(2, copyLauncher, body).invoke() }
            )
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Each pair yields one equally weighted button. Its action is keyed on the
                // context, the prompt text and that service's address, so every button carries the
                // prompt together with its own destination.
                listOf(
                    "Claude" to "https://claude.ai/new",
                    "ChatGPT" to "https://chatgpt.com/",
                    "Gemini" to "https://gemini.google.com/app"
                ).forEach { (label, url) ->
                    Avatar.SecondaryButton(
                        label,
                        Modifier.weight(1f),
                        onClick = remember(copyLauncher, body, url) { ContextLinkAction(copyLauncher, body, url, 2) }
                    )
                }
            }
        }
    }

    /**
     * Variant 2 layout: numbered steps describe the partner flow, then a primary button starts
     * preparation through the shared preparing flag.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun PackSheet() {
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .padding(bottom = 28.dp)
        ) {
            Text(
                "Votre pack priv\u00e9 XOO-X",
                color = palette.onSurface,
                fontSize = 24.sp,
                fontFamily = AppTheme.displayFont
            )
            Text(
                "Des questions sur VOTRE m\u00e9moire, pour le comprendre et le d\u00e9fendre devant le jury.",
                modifier = Modifier.padding(top = 4.dp, bottom = 12.dp),
                color = palette.body,
                fontSize = 14.sp
            )
            listOf(
                "Vous allez sur XOO-X" to "la plateforme de jeux de questions partenaire.",
                "Vous \u00eates reconnu avec votre compte Lexora" to "pas de nouveau compte ni de mot de passe \u00e0 cr\u00e9er.",
                "Votre pack est cr\u00e9\u00e9 \u00e0 partir de votre projet" to "sujet, plan, chapitres ; il est enregistr\u00e9 sur XOO-X \u00e0 votre nom.",
                "Vous jouez" to "votre niveau de ma\u00eetrise revient ici, dans Lexora M\u00e9moire."
            ).forEachIndexed { index, (title, detail) ->
                Row(
                    modifier = Modifier.padding(vertical = 5.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Pastille numérotée de l'étape
                    Box(
                        modifier = Modifier.size(24.dp)
                            .clip(CircleShape)
                            .background(CoachScreens.badgeBackground),
                        contentAlignment = Alignment.Center
                    ) {
                        // Steps are numbered from index + 1, so the first pair shows 1 and the
                        // fourth shows 4.
                        Text(
                            (index + 1).toString(),
                            color = CoachScreens.badgeContent,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(Modifier.width(10.dp))
                    // Only the title is bold; the detail follows a spaced colon in the plain
                    // style.
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                append(title)
                            }
                            append(" : $detail")
                        },
                        color = palette.onSurface,
                        fontSize = 14.sp,
                        lineHeight = 19.sp
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
            // These casts mirror the variant 2 constructor: state is the preparing flag, payload
            // the scope, context the Android Context and offer the pack JSON.
            val preparing = state as MutableState<Boolean>
            val scope = payload as CoroutineScope
            val launchContext = context as Context
            val packOffer = offer as JSONObject
            // Reading preparing.value makes the button recompose when preparation starts or ends,
            // swapping in the progress label. The ScopedAction is rebuilt only when the scope, the
            // context or the pack JSON changes.
            Avatar.PrimaryButton(
                if (preparing.value) "Pr\u00e9paration\u2026" else "Continuer vers XOO-X",
                Modifier.fillMaxWidth(),
                false,
                preparing.value,
                onClick = remember(scope, launchContext, packOffer) {
                    ScopedAction(scope, preparing, launchContext, packOffer, 10)
                }
            )
            // The close action is an IndexedAction remembered without keys and does not use the
            // preparing flag.
            TextButton(
                onClick = remember { IndexedAction(22) },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Fermer", color = palette.muted)
            }
        }
    }
}
