/*
 * Draws either the tutor picker sheet or the current-step card through one Function3, and the
 * variant chosen by the constructor decides which. Both branches take the composer from the second
 * argument and the change flags from the third. The first argument is never read. The picker reads
 * the full tutor list, the list to draw, a query holder, the chosen id, a scope, a JSON source and
 * a pending-id holder, and passes row taps to TutorRowClick. The step card reads a StepState, the
 * step JSON, progress data, a pending-proof count and detail JSON, then hands its button to
 * StepAction and its details to StepDetailsContent. Both variants share the same fields with
 * different types, so every read casts to whatever its own constructor stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.tutoring

import android.content.Context
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.BrandStyle
import app.books.Modifiers
import app.books.StateUpdate
import app.books.ThemeColors
import app.books.Widgets
import app.json.JsonUtils
import app.screens.SearchParts
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Contenu composable à deux variantes : la feuille de choix de l'encadreur
 * (variante 0) et la carte de l'étape en cours (variante 1).
 */
class StepsContent {
    /**
     * Only the constructors set this: 0 for the picker and 1 for the step card. invoke treats any
     * value other than 0 as the step card.
     */
    @JvmField val variant: Int
    /**
     * Theme colours serve as the fallback for unselected texts, row backgrounds and borders in
     * both branches.
     */
    @JvmField val colors: ThemeColors
    /**
     * In variant 0 this holds the whole tutor list, and only its size and emptiness are read. In
     * variant 1 it holds the step JSONObject. rows, state, context and detail are reused the same
     * way with types that differ per variant, so casting a field to the other variant's type
     * throws ClassCastException.
     */
    @JvmField val items: Any?
    @JvmField val rows: Any?
    @JvmField val state: Any?
    @JvmField val selectedId: Int
    /**
     * In variant 0 this is a G2.c_2 handed to TutorRowClick. In variant 1 it is an Android Context
     * used by the details card.
     */
    @JvmField val context: Any?
    @JvmField val json: JSONObject?
    @JvmField val detail: Any?

    constructor(
        colors: ThemeColors,
        items: ArrayList<JSONObject>,
        rows: ArrayList<JSONObject>,
        state: MutableState<String>,
        selectedId: Int,
        scope: CoroutineScope,
        json: JSONObject?,
        detail: MutableState<Int>
    ) {
        // The picker constructor stores both lists, the query holder, the chosen tutor id, the
        // scope, the JSON source and the pending-id holder.
        variant = 0
        this.colors = colors
        this.items = items
        this.rows = rows
        this.state = state
        this.selectedId = selectedId
        this.context = scope
        this.json = json
        this.detail = detail
    }

    /**
     * The remembered handlers are cast to Function0 and Function1, and these casts cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable operator fun invoke(p1: Any?, p3: Any?): Any? {
        // Only 0 selects the picker. Every other value falls through to the step-card branch.
        when (variant) {
            0 -> {
                val composer = currentComposer
                // p3 must be a Number or this cast throws. p1 is ignored in both branches.
                val changed = (p3 as Number).toInt()
                // Drawing is skipped only when the 0x11 bits of changed equal exactly 16 and
                // composer.B() returns true. For example, changed 16 masks to 16 and may skip,
                // while 17 masks to 17 and 0 masks to 0, so both of those draw.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val root = Modifier
                    // The column chain starts from root with fill value 1.0f and
                    // Insets.system(composer) padding, then adds the values 20f and 28f. The
                    // header texts and every tutor row are emitted inside this column.
                    val columnModifier = root.fillMaxWidth().windowInsetsPadding(WindowInsets.systemBars)
                        .padding(horizontal = 20.dp).imePadding().padding(bottom = 28.dp)
                    val columnArrangement = Arrangement.Top
                    val columnAlignment = Alignment.Start
                    val columnPolicy = columnMeasurePolicy(columnArrangement, columnAlignment)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(columnModifier)
                    val columnConstructor = ComposeUiNode.Constructor
                    // composer.Z() is paired with the composer.p(true) that ends this branch. The
                    // same sequence (Z, then l or i0, then the W calls, then p(true)) wraps every
                    // row, box and text column below, and each opening needs its matching close.
                    composer.startReusableNode()
                    // composer.l receives the node constructor when composer.O is true. Otherwise
                    // composer.i0() is called instead.
                    if (composer.inserting) {
                        composer.createNode(columnConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    val columnSetHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, columnSetHash)
                    }
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)

                    ComposeText@ run {}
                    Text("VOTRE ENCADREUR", color = colors.primary, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
                    // gap (4f) spaces the title and subtitle and is also used in each tutor row's
                    // chain.
                    val gap = 4f
                    Text("Qui vous accompagne ?",
                        root.padding(top = gap.dp), colors.secondary, 24.sp, fontFamily = BrandStyle.titleFont)
                    // padding (12f) sits under the subtitle and is also applied inside each tutor
                    // row.
                    val padding = 12f
                    Text("Il vérifie vos preuves, répond à vos messages et rédige avec vous les parties que vous lui confiez.",
                        root.padding(top = gap.dp, bottom = padding.dp), colors.tertiary, 14.sp)

                    // The composer.p(false) after the search block closes this group, whether or
                    // not the field is drawn.
                    composer.startReplaceGroup(-411833252)
                    val tutors = items as ArrayList<*>
                    val size = tutors.size
                    // emptySlot is compared by identity with what composer.K() returns. A match
                    // means a new handler must be built and stored.
                    val emptySlot = Composer.Empty
                    // Whether the search field appears depends on the full list size, not on the
                    // list drawn. With 5 tutors it shows and with 4 it does not, even when rows is
                    // empty.
                    if (size > 4) {
                        val query = state as MutableState<String>
                        // A null query value is passed straight to the field.
                        val value = query.value as String?
                        val fieldShape = RoundedCornerShape(14.dp)
                        val fieldModifier = root.fillMaxWidth().padding(bottom = 8.dp)
                        composer.startReplaceGroup(-411832223)
                        // The change handler is built only once. When composer.K() returns
                        // emptySlot, a new StateUpdate over query is created and stored with
                        // composer.f0, and later passes reuse the stored value.
                        var onQueryChange = composer.rememberedValue()
                        if (onQueryChange === emptySlot) {
                            onQueryChange = StateUpdate(query, 20)
                            composer.updateRememberedValue(onQueryChange)
                        }
                        composer.endReplaceGroup()
                        OutlinedTextField(value ?: "", onQueryChange as Function1<String, Unit>, fieldModifier,
                            placeholder = SearchParts.placeholder, singleLine = true, shape = fieldShape)
                    }
                    composer.endReplaceGroup()

                    // The two messages are exclusive. An empty full list shows the waiting text.
                    // Otherwise an empty drawn list shows the no-match text, and a non-empty drawn
                    // list shows nothing.
                    val noTutors = tutors.isEmpty()
                    val filtered = rows as ArrayList<*>
                    if (noTutors) {
                        composer.startReplaceGroup(-411825038)
                        Text("Les encadreurs arrivent : l'équipe Nortavia vous répond en attendant.", color = colors.accent)
                        composer.endReplaceGroup()
                    } else {
                        if (filtered.isEmpty()) {
                            composer.startReplaceGroup(-411820947)
                            Text("Aucun encadreur ne correspond.", color = colors.accent)
                        } else {
                            // This empty group keeps composer.V paired with the composer.p(false)
                            // below on the path that shows no message.
                            composer.startReplaceGroup(118504427)
                        }
                        composer.endReplaceGroup()
                    }

                    composer.startReplaceGroup(-411816640)
                    // Rows come only from rows, in its order. Each entry must be a JSONObject or
                    // the cast throws.
                    for (entry in filtered) {
                        val tutor = entry as JSONObject
                        // A missing id defaults to 0, so when selectedId is 0 every tutor without
                        // an id is marked selected. With selectedId 7, only the tutor whose id
                        // reads 7 is marked.
                        val selected = JsonUtils.intField(tutor, "id", 0) == selectedId
                        val rowBase = root.fillMaxWidth().padding(vertical = gap.dp)
                        val corner = 16f
                        val clipped = rowBase.clip(RoundedCornerShape(corner.dp))
                        // Selected rows get a fixed background and BrandStyle.highlightBorder.
                        // Other rows use colors.surface and colors.outline.
                        val background = if (selected) Color(4294965229L) else colors.surface
                        val bordered = Modifiers.border(
                            clipped.background(background, RectangleShape), 1.5f,
                            if (selected) BrandStyle.highlightBorder else colors.outline, RoundedCornerShape(corner.dp)
                        )
                        // loadingId must hold a Number. It decides two things: whether rows
                        // respond (only while it is 0) and which row draws E.i2_2.b in place of
                        // its trailing icon.
                        val loadingId = detail as MutableState<Int>
                        // Les lignes ne sont cliquables que si aucun choix n'est en cours d'envoi.
                        val idle = (loadingId.value as Number).toInt() == 0
                        composer.startReplaceGroup(-1053825213)
                        // The click handler is rebuilt when composer.h reports a change for the
                        // tutor, the scope or the JSON source, or when nothing is stored yet.
                        // Otherwise the stored TutorRowClick is reused.
                        val changedTutor = composer.changedInstance(tutor)
                        val scope = context as CoroutineScope
                        val changedScope = changedTutor or composer.changedInstance(scope)
                        val source = json
                        val invalid = changedScope or composer.changedInstance(source)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === emptySlot) {
                            onClick = TutorRowClick(tutor, scope, loadingId, source)
                            composer.updateRememberedValue(onClick)
                        }
                        composer.endReplaceGroup()
                        // idle is passed alongside onClick, matching the rule that rows respond
                        // only while loadingId is 0.
                        val rowModifier = bordered.clickable(idle, onClick = onClick as Function0<Unit>).padding(padding.dp)
                        val rowAlignment = Alignment.CenterVertically
                        val rowPolicy = rowMeasurePolicy(Arrangement.Start, rowAlignment)
                        val rowHash = composer.compoundKeyHash
                        val rowLocals = composer.currentCompositionLocalMap
                        val rowMaterialized = composer.materialize(rowModifier)
                        val nodeConstructor = ComposeUiNode.Constructor
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        val setPolicy = ComposeUiNode.SetMeasurePolicy
                        Updater<ComposeUiNode>(composer).set(rowPolicy, setPolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
                        val setHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            composer.updateRememberedValue(rowHash); composer.apply(rowHash, setHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        Updater<ComposeUiNode>(composer).set(rowMaterialized, setModifier)
                        // Each row holds, in order, the avatar, a 10f spacer, a weighted text
                        // column and a trailing indicator.
                        TutoringUi.avatar(tutor, 42)
                        Spacer(root.width(10.dp))

                        val textWeight = with(RowScopeInstance) { root.weight(1.0f) }
                        val textPolicy = columnMeasurePolicy(Arrangement.Top, columnAlignment)
                        val textHash = composer.compoundKeyHash
                        val textLocals = composer.currentCompositionLocalMap
                        val textMaterialized = composer.materialize(textWeight)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(textPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(textLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != textHash) {
                            composer.updateRememberedValue(textHash); composer.apply(textHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(textMaterialized, setModifier)

                        // A null name or headline becomes an empty string. A null bio skips its
                        // text altogether.
                        val name = JsonUtils.optString("name", tutor) ?: ""
                        val darkName: Color? = Color(4279310375L)
                        // When the row is unselected, nameColor is null and the elvis falls back
                        // to colors.secondary. When selected, darkName's a field supplies the
                        // colour.
                        val nameColor = if (selected) darkName else null
                        Text(name, color = nameColor ?: colors.secondary, fontWeight = FontWeight.SemiBold)
                        val headline = JsonUtils.optString("headline", tutor) ?: ""
                        val muted = colors.accent
                        Text(headline, color = if (selected) Color(4288295954L) else muted, fontSize = 12.sp)
                        val bio = JsonUtils.optString("bio", tutor)
                        composer.startReplaceGroup(-1604414122)
                        // The bio text appears only when non-null, and its group is closed by the
                        // p(false) below either way.
                        if (bio != null) {
                            Text(bio, color = if (selected) Color(4281811281L) else colors.tertiary, fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis, maxLines = 3)
                        }
                        composer.endReplaceGroup()
                        // The students field, 0 when absent, is passed together with the suffix
                        // text to A.m_2.f to build the line.
                        Text(JsonUtils.intField(tutor, "students", 0).toString() + " étudiant(s) suivi(s)",
                            color = if (selected) Color(4285231744L) else muted, fontSize = 11.sp)
                        // This closes the text column opened by its own composer.Z().
                        composer.endNode()

                        // The comparison uses the same id default of 0. So while loadingId is 0, a
                        // tutor with no id also draws E.i2_2.b instead of its icon.
                        if ((loadingId.value as Number).toInt() == JsonUtils.intField(tutor, "id", 0)) {
                            composer.startReplaceGroup(1984033867)
                            CircularProgressIndicator(root.size(18.dp), BrandStyle.highlight, 2.dp)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(1984037436)
                            // Otherwise the selected tutor gets "tick" in the highlight colour,
                            // and every other tutor gets "chev" in the muted accent.
                            TutoringUi.icon(if (selected) "tick" else "chev", if (selected) BrandStyle.highlight else muted,
                                18)
                            composer.endReplaceGroup()
                        }
                        // This closes the row. The two p calls after the loop close the loop group
                        // and then the outer column.
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                }
                // Both branches return Unit whether or not anything was drawn.
                return Unit
            }
            else -> {
                val composer = currentComposer
                val changed = (p3 as Number).toInt()
                // This uses the same skip rule as the picker: drawing is skipped only when the
                // masked value is 16 and composer.B() is true.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceGroup(-1370404737)
                    val emptySlot = Composer.Empty
                    // Here items holds the step JSON, which is passed to both SubjectCard and
                    // StepDetailsContent.
                    val step = items as JSONObject
                    val subject = json
                    // The subject card needs a non-null json. The title comes from "subject" and
                    // falls back to "title" only when that lookup returns null, so a non-null but
                    // blank subject hides the card without trying "title".
                    if (subject != null) {
                        var title = JsonUtils.optString("subject", subject)
                        if (title == null) {
                            title = JsonUtils.optString("title", subject)
                        }
                        if (title != null && !title.isBlank()) {
                            composer.startReplaceGroup(-1370402954)
                            var onCardClick = composer.rememberedValue()
                            // CardAction(3) is built once and afterwards reused from composer.K().
                            // It takes nothing from the step, so no change check is made for it.
                            if (onCardClick === emptySlot) {
                                onCardClick = CardAction(3)
                                composer.updateRememberedValue(onCardClick)
                            }
                            composer.endReplaceGroup()
                            Widgets.card(null, onCardClick as Function0<Unit>, 18f,
                                { SubjectCard(step, subject, colors, 0)() })
                        }
                    }
                    // This closes the group opened before the subject check, on every path,
                    // whether or not a card was drawn.
                    composer.endReplaceGroup()

                    val root = Modifier
                    val clippedCard = root.fillMaxWidth().clip(RoundedCornerShape(26.dp))
                    // Two colour stops, with TutoringUi.gradientStart first, feed the card's
                    // gradient. The card's 20f padding is reused later for the details card.
                    val stops = listOf(TutoringUi.gradientStart, Color(4280166715L))
                    val gradientCard = clippedCard.background(Brush.linearGradient(stops))
                    val cardPadding = 20f
                    val cardModifier = gradientCard.padding(cardPadding.dp)
                    val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnMaterialized = composer.materialize(cardModifier)
                    val nodeConstructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy = ComposeUiNode.SetMeasurePolicy
                    Updater<ComposeUiNode>(composer).set(columnPolicy, setPolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
                    val setHash = ComposeUiNode.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        composer.updateRememberedValue(columnHash); composer.apply(columnHash, setHash)
                    }
                    val setModifier = ComposeUiNode.SetModifier
                    Updater<ComposeUiNode>(composer).set(columnMaterialized, setModifier)

                    val rowAlignment = Alignment.CenterVertically
                    val rowArrangement = Arrangement.Start
                    val badgePolicy = rowMeasurePolicy(rowArrangement, rowAlignment)
                    val badgeHash = composer.compoundKeyHash
                    val badgeLocals = composer.currentCompositionLocalMap
                    val badgeMaterialized = composer.materialize(root)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(badgePolicy, setPolicy)
                    Updater<ComposeUiNode>(composer).set(badgeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != badgeHash) {
                        composer.updateRememberedValue(badgeHash); composer.apply(badgeHash, setHash)
                    }
                    Updater<ComposeUiNode>(composer).set(badgeMaterialized, setModifier)
                    // Point pulsé devant le libellé de l'étape.
                    val pulse = rememberInfiniteTransition("dot").animateFloat(0.35f, 1.0f,
                        infiniteRepeatable(tween(900), RepeatMode.Reverse), "a")
                    val dotBase = root.size(9.dp)
                    val circle = CircleShape
                    val dot = dotBase.clip(circle)
                    // In this variant rows holds the StepState. Its highlighted flag picks the
                    // same colour for both the dot and the badge text.
                    val stepState = rows as StepState
                    val highlighted = stepState.highlighted
                    val dotColor = if (highlighted) Color(4294818420L) else TutoringUi.badgeColor
                    // The dot's colour is recomputed from dotColor and the current value of
                    // pulse.h each time this runs.
                    val pulsedColor = dotColor.copy(alpha = pulse.value)
                    val rectShape = RectangleShape
                    Box(dot.background(pulsedColor, rectShape))
                    val smallGap = 8f
                    Spacer(root.width(smallGap.dp))
                    val badgeColor = if (highlighted) Color(4294818420L) else TutoringUi.badgeColor
                    Text(stepState.badge, color = badgeColor, fontSize = 11.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 1)
                    composer.endNode()

                    val spacing = 10f
                    val titleModifier = root.padding(top = spacing.dp)
                    Text(stepState.title, titleModifier, Color.White, 27.sp, fontFamily = BrandStyle.titleFont, lineHeight = 31.sp)
                    val descriptionModifier = root.padding(top = smallGap.dp)
                    Text(stepState.description, descriptionModifier, Color(4291548641L), 15.sp, lineHeight = 21.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 3)

                    // The progress bar is drawn for every status except "start". Its group is
                    // closed by the p(false) after it either way.
                    composer.startReplaceGroup(-1305387654)
                    val status = stepState.status
                    if (status != "start") {
                        // state must be a JSONObject here. The target passed to l.g_2.b is
                        // progressPercent divided by 100, so a percent of 40 gives 0.4f.
                        val progress = animateFloatAsState(TutoringUi.progressPercent(state as JSONObject) / 100.0f,
                            tween(700), label = "bar")
                        val trackBase = root.padding(top = 16.dp).fillMaxWidth(1.0f)
                        val barHeight = 6f
                        val track = trackBase.height(barHeight.dp).clip(circle).background(
                            Color(4281549141L), rectShape)
                        // A box holds the track and the fill. The fill uses progress.value where
                        // the track uses 1.0f, and its colour is fixed when status is "wait" and
                        // TutoringUi.progressColor otherwise.
                        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val boxHash = composer.compoundKeyHash
                        val boxLocals = composer.currentCompositionLocalMap
                        val boxMaterialized = composer.materialize(track)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(boxPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            composer.updateRememberedValue(boxHash); composer.apply(boxHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(boxMaterialized, setModifier)
                        Box(root.fillMaxWidth(progress.value).height(barHeight.dp).clip(circle).background(
                                if (status == "wait") Color(4287323382L) else TutoringUi.progressColor, rectShape))
                        composer.endNode()
                    }
                    composer.endReplaceGroup()

                    // A 16f spacer separates the texts from the full-width action button.
                    Spacer(root.height(16.dp))
                    val buttonModifier = root.fillMaxWidth(1.0f)
                    composer.startReplaceGroup(-1305370601)
                    // onAction is rebuilt whenever composer.f reports that stepState changed, so
                    // the handler wraps the current StepState. CardAction above has no such check.
                    val changedStep = composer.changed(stepState)
                    var onAction = composer.rememberedValue()
                    if (changedStep || onAction === emptySlot) {
                        onAction = StepAction(3, stepState)
                        composer.updateRememberedValue(onAction)
                    }
                    composer.endReplaceGroup()
                    Widgets.primaryButton(stepState.actionLabel, buttonModifier, false, false, false,
                        onAction as Function0<Unit>)

                    composer.startReplaceGroup(-1305360742)
                    // Here detail holds the step detail JSON and may be null. It is passed to
                    // TutoringUi and StepDetailsContent without a null check.
                    val stepDetail = detail as JSONObject?
                    val pending = selectedId
                    // The info row needs a positive pending count and any status except "wait".
                    // For example, pending 2 with status "start" shows it, while pending 2 with
                    // "wait", or pending 0 with any status, does not.
                    if (pending > 0 && status != "wait") {
                        val infoModifier = root.padding(top = spacing.dp)
                        val infoPolicy = rowMeasurePolicy(rowArrangement, rowAlignment)
                        val infoHash = composer.compoundKeyHash
                        val infoLocals = composer.currentCompositionLocalMap
                        val infoMaterialized = composer.materialize(infoModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(infoPolicy, setPolicy)
                        Updater<ComposeUiNode>(composer).set(infoLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != infoHash) {
                            composer.updateRememberedValue(infoHash); composer.apply(infoHash, setHash)
                        }
                        Updater<ComposeUiNode>(composer).set(infoMaterialized, setModifier)
                        TutoringUi.icon("clock", Color(4291081725L), 14)
                        Spacer(root.width(6.dp))
                        // The line is the count followed by the text from
                        // TutoringUi.formatResponse. For example, a count of 2 gives a line
                        // beginning "2 preuve(s) en vérification · réponse ".
                        val info = "$pending preuve(s) en vérification · réponse " +
                            TutoringUi.formatResponse(TutoringUi.responseKind(stepDetail), stepDetail)
                        Text(info, color = Color(4291081725L), fontSize = 12.5.sp, fontWeight = FontWeight.SemiBold)
                        composer.endNode()
                    }
                    composer.endReplaceGroup()
                    // This closes the gradient card column, so the details card below is emitted
                    // after it rather than inside it.
                    composer.endNode()

                    // context must be an Android Context in this variant. The picker's G2.c_2
                    // scope would fail this cast.
                    val ctx = context as Context
                    // Unlike the subject card, this one gets null where that card gets CardAction,
                    // and cardPadding 20f where that card gets 18f.
                    Widgets.card(null, null, cardPadding,
                        { StepDetailsContent(step, json, stepDetail, ctx, colors, 2).invoke(currentComposer, 0) })
                }
                return Unit
            }
        }
    }

    /**
     * The step-card constructor orders its parameters differently from the picker's, with json
     * first and the StepState stored in rows.
     */
    constructor(
        json: JSONObject?,
        items: JSONObject,
        colors: ThemeColors,
        rows: StepState,
        state: JSONObject,
        selectedId: Int,
        detail: JSONObject?,
        context: Context
    ) {
        // variant 1 routes invoke to the step-card branch. Here selectedId holds the pending proof
        // count shown in the info row, not a tutor id.
        variant = 1
        this.json = json
        this.items = items
        this.colors = colors
        this.rows = rows
        this.state = state
        this.selectedId = selectedId
        this.detail = detail
        this.context = context
    }
}
