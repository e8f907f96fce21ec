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
package app.tutoring

import android.content.Context
import app.books.BrandStyle
import app.books.Modifiers
import app.books.StateUpdate
import app.books.ThemeColors
import app.books.Widgets
import app.json.JsonUtils
import app.ui.Insets
import org.json.JSONObject

/**
 * Contenu composable à deux variantes : la feuille de choix de l'encadreur
 * (variante 0) et la carte de l'étape en cours (variante 1).
 */
class StepsContent : Function3<Any?, Any?, Any?, Any?> {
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
        state: H.b0_2,
        selectedId: Int,
        scope: G2.c_2,
        json: JSONObject?,
        detail: H.b0_2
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
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Only 0 selects the picker. Every other value falls through to the step-card branch.
        when (variant) {
            0 -> {
                val composer = p2 as H.p_2
                // p3 must be a Number or this cast throws. p1 is ignored in both branches.
                val changed = (p3 as Number).toInt()
                // Drawing is skipped only when the 0x11 bits of changed equal exactly 16 and
                // composer.B() returns true. For example, changed 16 masks to 16 and may skip,
                // while 17 masks to 17 and 0 masks to 0, so both of those draw.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val root = T.n_2.a
                    // The column chain starts from root with fill value 1.0f and
                    // Insets.system(composer) padding, then adds the values 20f and 28f. The
                    // header texts and every tutor row are emitted inside this column.
                    val columnModifier = androidx.compose.foundation.layout.a_2.q(
                        q.e_2.i(
                            androidx.compose.foundation.layout.a_2.o(
                                Insets.padding(androidx.compose.foundation.layout.c_2.e(root, 1.0f), Insets.system(composer)),
                                20f, 0.0f, 2
                            )
                        ),
                        0.0f, 0.0f, 0.0f, 28f, 7
                    )
                    val columnArrangement = q.m_2.c
                    val columnAlignment = T.b_2.q
                    val columnPolicy = q.u_2.a(columnArrangement, columnAlignment, composer, 0)
                    val columnHash = composer.P_3
                    val columnLocals = composer.m()
                    val columnMaterialized = T.a_2.d(composer, columnModifier)
                    val columnConstructor = s0.j_2.b
                    // composer.Z() is paired with the composer.p(true) that ends this branch. The
                    // same sequence (Z, then l or i0, then the W calls, then p(true)) wraps every
                    // row, box and text column below, and each opening needs its matching close.
                    composer.Z()
                    // composer.l receives the node constructor when composer.O is true. Otherwise
                    // composer.i0() is called instead.
                    if (composer.O) {
                        composer.l(columnConstructor)
                    } else {
                        composer.i0()
                    }
                    H.d_2.W(composer, columnPolicy, s0.j_2.f)
                    H.d_2.W(composer, columnLocals, s0.j_2.e)
                    val columnSetHash = s0.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        A.m_2.u(columnHash, composer, columnHash, columnSetHash)
                    }
                    H.d_2.W(composer, columnMaterialized, s0.j_2.d)

                    ComposeText@ run {}
                    E.s3.b("VOTRE ENCADREUR", null, colors.primary, u2.a_2.w(11), null, G0.y_2.n, null, u2.a_2.w(1),
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 12782598, 0, 130898)
                    // gap (4f) spaces the title and subtitle and is also used in each tutor row's
                    // chain.
                    val gap = 4f
                    E.s3.b("Qui vous accompagne ?",
                        androidx.compose.foundation.layout.a_2.q(root, 0.0f, gap, 0.0f, 0.0f, 13), colors.secondary,
                        u2.a_2.w(24), null, null, BrandStyle.titleFont, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 1575990, 0, 130992)
                    // padding (12f) sits under the subtitle and is also applied inside each tutor
                    // row.
                    val padding = 12f
                    E.s3.b("Il vérifie vos preuves, répond à vos messages et rédige avec vous les parties que vous lui confiez.",
                        androidx.compose.foundation.layout.a_2.q(root, 0.0f, gap, 0.0f, padding, 5), colors.tertiary,
                        u2.a_2.w(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0,
                        131056)

                    // The composer.p(false) after the search block closes this group, whether or
                    // not the field is drawn.
                    composer.V(-411833252)
                    val tutors = items as ArrayList<*>
                    val size = tutors.size
                    // emptySlot is compared by identity with what composer.K() returns. A match
                    // means a new handler must be built and stored.
                    val emptySlot = H.l_2.a
                    // Whether the search field appears depends on the full list size, not on the
                    // list drawn. With 5 tutors it shows and with 4 it does not, even when rows is
                    // empty.
                    if (size > 4) {
                        val query = state as H.b0_2
                        // A null query value is passed straight to the field.
                        val value = query.value as String?
                        val fieldShape = v.e_2.b(14)
                        val fieldModifier = androidx.compose.foundation.layout.a_2.q(
                            androidx.compose.foundation.layout.c_2.e(root, 1.0f), 0.0f, 0.0f, 0.0f, 8f, 7
                        )
                        composer.V(-411832223)
                        // The change handler is built only once. When composer.K() returns
                        // emptySlot, a new StateUpdate over query is created and stored with
                        // composer.f0, and later passes reuse the stored value.
                        var onQueryChange = composer.K()
                        if (onQueryChange === emptySlot) {
                            onQueryChange = StateUpdate(query, 20)
                            composer.f0(onQueryChange)
                        }
                        composer.p(false)
                        E.W1_2.a(value, onQueryChange as Function1<String, Unit>, fieldModifier, false, false, null, null,
                            SearchParts.placeholder, null, null, null, null, null, false, null, null, null, true, 0, 0,
                            null, fieldShape, null, composer, 12583344, 12582912, 0, 6160248)
                    }
                    composer.p(false)

                    // The two messages are exclusive. An empty full list shows the waiting text.
                    // Otherwise an empty drawn list shows the no-match text, and a non-empty drawn
                    // list shows nothing.
                    val noTutors = tutors.isEmpty()
                    val filtered = rows as ArrayList<*>
                    if (noTutors) {
                        composer.V(-411825038)
                        E.s3.b("Les encadreurs arrivent : l'équipe Nortavia vous répond en attendant.", null,
                            colors.accent, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            6, 0, 131066)
                        composer.p(false)
                    } else {
                        if (filtered.isEmpty()) {
                            composer.V(-411820947)
                            E.s3.b("Aucun encadreur ne correspond.", null, colors.accent, 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131066)
                        } else {
                            // This empty group keeps composer.V paired with the composer.p(false)
                            // below on the path that shows no message.
                            composer.V(118504427)
                        }
                        composer.p(false)
                    }

                    composer.V(-411816640)
                    // Rows come only from rows, in its order. Each entry must be a JSONObject or
                    // the cast throws.
                    for (entry in filtered) {
                        val tutor = entry as JSONObject
                        // A missing id defaults to 0, so when selectedId is 0 every tutor without
                        // an id is marked selected. With selectedId 7, only the tutor whose id
                        // reads 7 is marked.
                        val selected = JsonUtils.intField(tutor, "id", 0) == selectedId
                        val rowBase = androidx.compose.foundation.layout.a_2.o(
                            androidx.compose.foundation.layout.c_2.e(root, 1.0f), 0.0f, gap, 1
                        )
                        val corner = 16f
                        val clipped = a.a_2.n(rowBase, v.e_2.b(corner))
                        // Selected rows get a fixed background and BrandStyle.highlightBorder.
                        // Other rows use colors.surface and colors.outline.
                        val background = if (selected) a0.N_2.d(4294965229L) else colors.surface
                        val bordered = Modifiers.border(
                            androidx.compose.foundation.a_2.b(clipped, background, a0.N_2.a_3), 1.5f,
                            if (selected) BrandStyle.highlightBorder else colors.outline, v.e_2.b(corner)
                        )
                        // loadingId must hold a Number. It decides two things: whether rows
                        // respond (only while it is 0) and which row draws E.i2_2.b in place of
                        // its trailing icon.
                        val loadingId = detail as H.b0_2
                        // Les lignes ne sont cliquables que si aucun choix n'est en cours d'envoi.
                        val idle = (loadingId.value as Number).toInt() == 0
                        composer.V(-1053825213)
                        // The click handler is rebuilt when composer.h reports a change for the
                        // tutor, the scope or the JSON source, or when nothing is stored yet.
                        // Otherwise the stored TutorRowClick is reused.
                        val changedTutor = composer.h(tutor)
                        val scope = context as G2.c_2
                        val changedScope = changedTutor or composer.h(scope)
                        val source = json
                        val invalid = changedScope or composer.h(source)
                        var onClick = composer.K()
                        if (invalid || onClick === emptySlot) {
                            onClick = TutorRowClick(tutor, scope, loadingId, source)
                            composer.f0(onClick)
                        }
                        composer.p(false)
                        // idle is passed alongside onClick, matching the rule that rows respond
                        // only while loadingId is 0.
                        val rowModifier = androidx.compose.foundation.layout.a_2.m(
                            androidx.compose.foundation.a_2.f(bordered, idle, null, onClick as Function0<Unit>, 6), padding
                        )
                        val rowAlignment = T.b_2.o
                        val rowPolicy = q.g0_2.b(q.m_2.a, rowAlignment, composer, 48)
                        val rowHash = composer.P_3
                        val rowLocals = composer.m()
                        val rowMaterialized = T.a_2.d(composer, rowModifier)
                        val nodeConstructor = s0.j_2.b
                        composer.Z()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.i0()
                        }
                        val setPolicy = s0.j_2.f
                        H.d_2.W(composer, rowPolicy, setPolicy)
                        val setLocals = s0.j_2.e
                        H.d_2.W(composer, rowLocals, setLocals)
                        val setHash = s0.j_2.g
                        if (composer.O || composer.K() != rowHash) {
                            A.m_2.u(rowHash, composer, rowHash, setHash)
                        }
                        val setModifier = s0.j_2.d
                        H.d_2.W(composer, rowMaterialized, setModifier)
                        // Each row holds, in order, the avatar, a 10f spacer, a weighted text
                        // column and a trailing indicator.
                        TutoringUi.avatar(tutor, 42, composer, 48)
                        q.e_2.a(composer, androidx.compose.foundation.layout.c_2.p(root, 10f))

                        val textWeight = q.i0_2.a(1.0f)
                        val textPolicy = q.u_2.a(q.m_2.c, columnAlignment, composer, 0)
                        val textHash = composer.P_3
                        val textLocals = composer.m()
                        val textMaterialized = T.a_2.d(composer, textWeight)
                        composer.Z()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.i0()
                        }
                        H.d_2.W(composer, textPolicy, setPolicy)
                        H.d_2.W(composer, textLocals, setLocals)
                        if (composer.O || composer.K() != textHash) {
                            A.m_2.u(textHash, composer, textHash, setHash)
                        }
                        H.d_2.W(composer, textMaterialized, setModifier)

                        // A null name or headline becomes an empty string. A null bio skips its
                        // text altogether.
                        val name = JsonUtils.optString("name", tutor) ?: ""
                        val darkName = a0.v_2(a0.N_2.d(4279310375L))
                        // When the row is unselected, nameColor is null and the elvis falls back
                        // to colors.secondary. When selected, darkName's a field supplies the
                        // colour.
                        val nameColor = if (selected) darkName else null
                        E.s3.b(name, null, nameColor?.a ?: colors.secondary, 0L, null, G0.y_2.m, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034)
                        val headline = JsonUtils.optString("headline", tutor) ?: ""
                        val muted = colors.accent
                        E.s3.b(headline, null, if (selected) a0.N_2.d(4288295954L) else muted, u2.a_2.w(12), null, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                        val bio = JsonUtils.optString("bio", tutor)
                        composer.V(-1604414122)
                        // The bio text appears only when non-null, and its group is closed by the
                        // p(false) below either way.
                        if (bio != null) {
                            E.s3.b(bio, null, if (selected) a0.N_2.d(4281811281L) else colors.tertiary, u2.a_2.w(12),
                                null, null, null, 0L, null, null, 0L, 2, false, 3, 0, null, null, composer, 3072, 3120,
                                120818)
                        }
                        composer.p(false)
                        // The students field, 0 when absent, is passed together with the suffix
                        // text to A.m_2.f to build the line.
                        E.s3.b(A.m_2.f(JsonUtils.intField(tutor, "students", 0), " étudiant(s) suivi(s)"), null,
                            if (selected) a0.N_2.d(4285231744L) else muted, u2.a_2.w(11), null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058)
                        // This closes the text column opened by its own composer.Z().
                        composer.p(true)

                        // The comparison uses the same id default of 0. So while loadingId is 0, a
                        // tutor with no id also draws E.i2_2.b instead of its icon.
                        if ((loadingId.value as Number).toInt() == JsonUtils.intField(tutor, "id", 0)) {
                            composer.V(1984033867)
                            E.i2_2.b(androidx.compose.foundation.layout.c_2.l(root, 18f), BrandStyle.highlight, 2f, 0L, 0,
                                composer, 438, 24)
                            composer.p(false)
                        } else {
                            composer.V(1984037436)
                            // Otherwise the selected tutor gets "tick" in the highlight colour,
                            // and every other tutor gets "chev" in the muted accent.
                            TutoringUi.icon(if (selected) "tick" else "chev", if (selected) BrandStyle.highlight else muted,
                                18, composer, 384)
                            composer.p(false)
                        }
                        // This closes the row. The two p calls after the loop close the loop group
                        // and then the outer column.
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                }
                // Both branches return Unit whether or not anything was drawn.
                return Unit
            }
            else -> {
                val composer = p2 as H.p_2
                val changed = (p3 as Number).toInt()
                // This uses the same skip rule as the picker: drawing is skipped only when the
                // masked value is 16 and composer.B() is true.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    composer.V(-1370404737)
                    val emptySlot = H.l_2.a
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
                            composer.V(-1370402954)
                            var onCardClick = composer.K()
                            // CardAction(3) is built once and afterwards reused from composer.K().
                            // It takes nothing from the step, so no change check is made for it.
                            if (onCardClick === emptySlot) {
                                onCardClick = CardAction(3)
                                composer.f0(onCardClick)
                            }
                            composer.p(false)
                            Widgets.card(null, onCardClick as Function0<Unit>, 18f,
                                P.f_2.b(-927569951, SubjectCard(step, subject, colors, 0), composer), composer, 3504, 1)
                        }
                    }
                    // This closes the group opened before the subject check, on every path,
                    // whether or not a card was drawn.
                    composer.p(false)

                    val root = T.n_2.a
                    val clippedCard = a.a_2.n(androidx.compose.foundation.layout.c_2.e(root, 1.0f), v.e_2.b(26))
                    // Two colour stops, with TutoringUi.gradientStart first, feed the card's
                    // gradient. The card's 20f padding is reused later for the details card.
                    val stops = listOf(a0.v_2(TutoringUi.gradientStart), a0.v_2(a0.N_2.d(4280166715L)))
                    val gradientCard = androidx.compose.foundation.a_2.a(
                        clippedCard, a0.F_2(stops, 0L, 9187343241974906880L, 0)
                    )
                    val cardPadding = 20f
                    val cardModifier = androidx.compose.foundation.layout.a_2.m(gradientCard, cardPadding)
                    val columnPolicy = q.u_2.a(q.m_2.c, T.b_2.q, composer, 0)
                    val columnHash = composer.P_3
                    val columnLocals = composer.m()
                    val columnMaterialized = T.a_2.d(composer, cardModifier)
                    val nodeConstructor = s0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    val setPolicy = s0.j_2.f
                    H.d_2.W(composer, columnPolicy, setPolicy)
                    val setLocals = s0.j_2.e
                    H.d_2.W(composer, columnLocals, setLocals)
                    val setHash = s0.j_2.g
                    if (composer.O || composer.K() != columnHash) {
                        A.m_2.u(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier = s0.j_2.d
                    H.d_2.W(composer, columnMaterialized, setModifier)

                    val rowAlignment = T.b_2.o
                    val rowArrangement = q.m_2.a
                    val badgePolicy = q.g0_2.b(rowArrangement, rowAlignment, composer, 48)
                    val badgeHash = composer.P_3
                    val badgeLocals = composer.m()
                    val badgeMaterialized = T.a_2.d(composer, root)
                    composer.Z()
                    if (composer.O) {
                        composer.l(nodeConstructor)
                    } else {
                        composer.i0()
                    }
                    H.d_2.W(composer, badgePolicy, setPolicy)
                    H.d_2.W(composer, badgeLocals, setLocals)
                    if (composer.O || composer.K() != badgeHash) {
                        A.m_2.u(badgeHash, composer, badgeHash, setHash)
                    }
                    H.d_2.W(composer, badgeMaterialized, setModifier)
                    // Point pulsé devant le libellé de l'étape.
                    val pulse = l.d_2.e(l.d_2.m("dot", composer, 0), 0.35f, 1.0f,
                        l.d_2.l(l.d_2.o(900, 0, null, 6), 2, 4), "a", composer, 29112, 0)
                    val dotBase = androidx.compose.foundation.layout.c_2.l(root, 9f)
                    val circle = v.e_2.a
                    val dot = a.a_2.n(dotBase, circle)
                    // In this variant rows holds the StepState. Its highlighted flag picks the
                    // same colour for both the dot and the badge text.
                    val stepState = rows as StepState
                    val highlighted = stepState.highlighted
                    val dotColor = if (highlighted) a0.N_2.d(4294818420L) else TutoringUi.badgeColor
                    // The dot's colour is recomputed from dotColor and the current value of
                    // pulse.h each time this runs.
                    val pulsedColor = a0.v_2.c((pulse.h.value as Number).toFloat(), dotColor)
                    val rectShape = a0.N_2.a_3
                    q.r_2.a(androidx.compose.foundation.a_2.b(dot, pulsedColor, rectShape), composer, 0)
                    val smallGap = 8f
                    q.e_2.a(composer, androidx.compose.foundation.layout.c_2.p(root, smallGap))
                    val badgeColor = if (highlighted) a0.N_2.d(4294818420L) else TutoringUi.badgeColor
                    E.s3.b(stepState.badge, null, badgeColor, u2.a_2.w(11), null, G0.y_2.n, null, u2.a_2.w(1), null,
                        null, 0L, 2, false, 1, 0, null, null, composer, 12782592, 3120, 120658)
                    composer.p(true)

                    val spacing = 10f
                    val titleModifier = androidx.compose.foundation.layout.a_2.q(root, 0.0f, spacing, 0.0f, 0.0f, 13)
                    E.s3.b(stepState.title, titleModifier, a0.v_2.c, u2.a_2.w(27), null, null, BrandStyle.titleFont, 0L,
                        null, null, u2.a_2.w(31), 0, false, 0, 0, null, null, composer, 1576368, 6, 129968)
                    val descriptionModifier = androidx.compose.foundation.layout.a_2.q(root, 0.0f, smallGap, 0.0f, 0.0f, 13)
                    E.s3.b(stepState.description, descriptionModifier, a0.N_2.d(4291548641L), u2.a_2.w(15), null, null,
                        null, 0L, null, null, u2.a_2.w(21), 2, false, 3, 0, null, null, composer, 3504, 3126, 119792)

                    // The progress bar is drawn for every status except "start". Its group is
                    // closed by the p(false) after it either way.
                    composer.V(-1305387654)
                    val status = stepState.status
                    if (status != "start") {
                        // state must be a JSONObject here. The target passed to l.g_2.b is
                        // progressPercent divided by 100, so a percent of 40 gives 0.4f.
                        val progress = l.g_2.b(TutoringUi.progressPercent(state as JSONObject) / 100.0f,
                            l.d_2.o(700, 0, null, 6), "bar", composer, 3120, 20)
                        val trackBase = androidx.compose.foundation.layout.c_2.e(
                            androidx.compose.foundation.layout.a_2.q(root, 0.0f, 16f, 0.0f, 0.0f, 13), 1.0f
                        )
                        val barHeight = 6f
                        val track = androidx.compose.foundation.a_2.b(
                            a.a_2.n(androidx.compose.foundation.layout.c_2.g(trackBase, barHeight), circle),
                            a0.N_2.d(4281549141L), rectShape
                        )
                        // A box holds the track and the fill. The fill uses progress.value where
                        // the track uses 1.0f, and its colour is fixed when status is "wait" and
                        // TutoringUi.progressColor otherwise.
                        val boxPolicy = q.r_2.e(T.b_2.e, false)
                        val boxHash = composer.P_3
                        val boxLocals = composer.m()
                        val boxMaterialized = T.a_2.d(composer, track)
                        composer.Z()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.i0()
                        }
                        H.d_2.W(composer, boxPolicy, setPolicy)
                        H.d_2.W(composer, boxLocals, setLocals)
                        if (composer.O || composer.K() != boxHash) {
                            A.m_2.u(boxHash, composer, boxHash, setHash)
                        }
                        H.d_2.W(composer, boxMaterialized, setModifier)
                        q.r_2.a(
                            androidx.compose.foundation.a_2.b(
                                a.a_2.n(
                                    androidx.compose.foundation.layout.c_2.g(
                                        androidx.compose.foundation.layout.c_2.e(root, (progress.value as Number).toFloat()),
                                        barHeight
                                    ),
                                    circle
                                ),
                                if (status == "wait") a0.N_2.d(4287323382L) else TutoringUi.progressColor, rectShape
                            ),
                            composer, 0
                        )
                        composer.p(true)
                    }
                    composer.p(false)

                    // A 16f spacer separates the texts from the full-width action button.
                    q.e_2.a(composer, androidx.compose.foundation.layout.c_2.g(root, 16f))
                    val buttonModifier = androidx.compose.foundation.layout.c_2.e(root, 1.0f)
                    composer.V(-1305370601)
                    // onAction is rebuilt whenever composer.f reports that stepState changed, so
                    // the handler wraps the current StepState. CardAction above has no such check.
                    val changedStep = composer.f(stepState)
                    var onAction = composer.K()
                    if (changedStep || onAction === emptySlot) {
                        onAction = StepAction(3, stepState)
                        composer.f0(onAction)
                    }
                    composer.p(false)
                    Widgets.primaryButton(stepState.actionLabel, buttonModifier, false, false, false,
                        onAction as Function0<Unit>, composer, 432, 24)

                    composer.V(-1305360742)
                    // Here detail holds the step detail JSON and may be null. It is passed to
                    // TutoringUi and StepDetailsContent without a null check.
                    val stepDetail = detail as JSONObject?
                    val pending = selectedId
                    // The info row needs a positive pending count and any status except "wait".
                    // For example, pending 2 with status "start" shows it, while pending 2 with
                    // "wait", or pending 0 with any status, does not.
                    if (pending > 0 && status != "wait") {
                        val infoModifier = androidx.compose.foundation.layout.a_2.q(root, 0.0f, spacing, 0.0f, 0.0f, 13)
                        val infoPolicy = q.g0_2.b(rowArrangement, rowAlignment, composer, 48)
                        val infoHash = composer.P_3
                        val infoLocals = composer.m()
                        val infoMaterialized = T.a_2.d(composer, infoModifier)
                        composer.Z()
                        if (composer.O) {
                            composer.l(nodeConstructor)
                        } else {
                            composer.i0()
                        }
                        H.d_2.W(composer, infoPolicy, setPolicy)
                        H.d_2.W(composer, infoLocals, setLocals)
                        if (composer.O || composer.K() != infoHash) {
                            A.m_2.u(infoHash, composer, infoHash, setHash)
                        }
                        H.d_2.W(composer, infoMaterialized, setModifier)
                        TutoringUi.icon("clock", a0.N_2.d(4291081725L), 14, composer, 438)
                        q.e_2.a(composer, androidx.compose.foundation.layout.c_2.p(root, 6f))
                        // The line is the count followed by the text from
                        // TutoringUi.formatResponse. For example, a count of 2 gives a line
                        // beginning "2 preuve(s) en vérification · réponse ".
                        val info = "$pending preuve(s) en vérification · réponse " +
                            TutoringUi.formatResponse(TutoringUi.responseKind(stepDetail), stepDetail)
                        E.s3.b(info, null, a0.N_2.d(4291081725L), u2.a_2.v(12.5), null, G0.y_2.m, null, 0L, null, null,
                            0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026)
                        composer.p(true)
                    }
                    composer.p(false)
                    // This closes the gradient card column, so the details card below is emitted
                    // after it rather than inside it.
                    composer.p(true)

                    // context must be an Android Context in this variant. The picker's G2.c_2
                    // scope would fail this cast.
                    val ctx = context as Context
                    // Unlike the subject card, this one gets null where that card gets CardAction,
                    // and cardPadding 20f where that card gets 18f.
                    Widgets.card(null, null, cardPadding,
                        P.f_2.b(208583452, StepDetailsContent(step, json, stepDetail, ctx, colors, 2), composer),
                        composer, 3456, 3)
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
