/*
 * Builds one of five content blocks from a single, possibly null, JSON object. Variant 0 stacks
 * two advice cards using the object's "tip" and "pitfall" strings. Variants 1 to 3 each draw a
 * ListRows.EntityRow whose click runs an OpenItemAction with codes 12, 13 and 14. Any other
 * variant draws four counter chips. Every text field falls back to an empty string or 0 when the
 * object or its key is missing, so null data still renders.
 */
package app.tutoring

import core.ListRows
import org.json.JSONObject
import util.JsonUtils

/** Content blocks built from one JSON object; [variant] selects which block is rendered. */
class DetailContent(
    @JvmField val variant: Int,
    @JvmField val data: JSONObject?
) : s2.f_2<Any?, Any?, Any?, Any?> {
    override fun c(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = H.l_2.a
        val data = this.data
        when (variant) {
            0 -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                // Every branch uses the same skip test. With changed = 16, (changed and 0x11)
                // equals 16, and composer.B() then decides whether composer.P() replaces all
                // drawing. With changed = 17, the branch always draws.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val spacing = q.j_2(10f)
                    val ma = T.n_2.a
                    val measurePolicy = q.g0_2.b(spacing, T.b_2.n, composer, 6)
                    val keyHash = composer.P_3
                    val locals = composer.m()
                    val modifier = T.a_2.d(composer, ma)
                    val factory = s0.j_2.b
                    // The calls from composer.Z() through the final H.d_2.W at 240 follow a fixed
                    // order. composer.l(factory) runs only when composer.O is true, and
                    // composer.i0() runs otherwise. Then the measure policy, locals, key hash and
                    // modifier are written with their own s0.j_2 setters.
                    composer.Z()
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.i0()
                    }
                    H.d_2.W(composer, measurePolicy, s0.j_2.f)
                    H.d_2.W(composer, locals, s0.j_2.e)
                    val setKeyHash = s0.j_2.g
                    // The key hash is written on the composer.O path, or when the value from
                    // composer.K() differs from composer.P_3. Otherwise no write happens.
                    if (composer.O || composer.K() != keyHash) {
                        A.m_2.u(keyHash, composer, keyHash, setKeyHash)
                    }
                    H.d_2.W(composer, modifier, s0.j_2.d)
                    val tip = JsonUtils.getString("tip", data)
                    // A missing "tip" gives the card an empty body rather than null. "Le piège"
                    // below follows the same rule with "pitfall".
                    TutorScreens.AdviceCard("Le conseil", tip ?: "", TutorScreens.tipColor, q.i0_2.a(1.0f), composer, 390)
                    val pitfall = JsonUtils.getString("pitfall", data)
                    TutorScreens.AdviceCard("Le piège", pitfall ?: "", a0.N_2.d(4293870660L), q.i0_2.a(1.0f), composer, 390)
                    // This branch closes with composer.p(true), unlike the composer.p(false) calls
                    // that follow each action lookup.
                    composer.p(true)
                }
            }
            1 -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val name = JsonUtils.getString("name", data)
                    val title = name ?: ""
                    val headline = JsonUtils.getString("headline", data)
                    val avatar = JsonUtils.getString("avatar", data)
                    composer.V(437563353)
                    val dataChanged = composer.h(data)
                    var openAction = composer.K()
                    // The action is rebuilt when composer.h(data) reports a changed object, not
                    // only when the empty marker comes back. This keeps a click tied to the
                    // current data, not to an earlier object.
                    if (dataChanged || openAction === empty) {
                        openAction = OpenItemAction(12, data)
                        composer.f0(openAction)
                    }
                    val onClick = openAction as s2.a_2<Unit>
                    composer.p(false)
                    // Person rows put the avatar in the fourth slot, leave the third null and pass
                    // true. Variants 2 and 3 instead put their picture third and pass false.
                    ListRows.EntityRow(title, headline, null, avatar, true, onClick, composer, 24960, 0)
                }
            }
            2 -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val name = JsonUtils.getString("title", data)
                    val title = name ?: ""
                    val meta = JsonUtils.getString("meta", data)
                    val image = JsonUtils.getString("image", data)
                    composer.V(437570694)
                    val dataChanged = composer.h(data)
                    var openAction = composer.K()
                    if (dataChanged || openAction === empty) {
                        openAction = OpenItemAction(13, data)
                        composer.f0(openAction)
                    }
                    val onClick = openAction as s2.a_2<Unit>
                    composer.p(false)
                    // Variants 2 and 3 differ only in the keys they read ("meta" or "authors",
                    // "image" or "cover") and in their action codes, 13 and 14.
                    ListRows.EntityRow(title, meta, image, null, false, onClick, composer, 3072, 16)
                }
            }
            3 -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val name = JsonUtils.getString("title", data)
                    val title = name ?: ""
                    val authors = JsonUtils.getString("authors", data)
                    val cover = JsonUtils.getString("cover", data)
                    composer.V(437578404)
                    val dataChanged = composer.h(data)
                    var openAction = composer.K()
                    if (dataChanged || openAction === empty) {
                        openAction = OpenItemAction(14, data)
                        composer.f0(openAction)
                    }
                    val onClick = openAction as s2.a_2<Unit>
                    composer.p(false)
                    ListRows.EntityRow(title, authors, cover, null, false, onClick, composer, 3072, 16)
                }
            }
            else -> {
                val composer = composerArg as H.p_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    // One stat chip per counter key, with its French label
                    for (entry in listOf(
                        Pair("courses", "tutorats"), Pair("published", "publiés"),
                        Pair("learners", "apprenants"), Pair("pending_tps", "TP à corriger")
                    )) {
                        val name = entry.first
                        val label = entry.second
                        val ma = T.n_2.a
                        val cornerRadius = 16f
                        // The 16f radius feeds both shape calls, so the outline and the fill share
                        // one corner shape. The 12f and 6f values are passed to the outer
                        // layout.a_2.n call.
                        val chipModifier = androidx.compose.foundation.layout.a_2.n(
                            e2.q_2.z(
                                androidx.compose.foundation.a_2.b(a.a_2.n(ma, v.e_2.b(cornerRadius)), a0.N_2.c(452984831), a0.N_2.a_3),
                                1f, a0.N_2.c(452984831), v.e_2.b(cornerRadius)
                            ),
                            12f, 6f
                        )
                        val alignment = T.b_2.p
                        val measurePolicy = q.g0_2.b(q.m_2.a, alignment, composer, 48)
                        val keyHash = composer.P_3
                        val locals = composer.m()
                        val modifier = T.a_2.d(composer, chipModifier)
                        val factory = s0.j_2.b
                        // Each chip repeats the fixed call order from the variant-0 block. That
                        // order starts here and ends with composer.p(true) at the end of each loop
                        // pass, so the four chips never share one sequence.
                        composer.Z()
                        if (composer.O) {
                            composer.l(factory)
                        } else {
                            composer.i0()
                        }
                        H.d_2.W(composer, measurePolicy, s0.j_2.f)
                        H.d_2.W(composer, locals, s0.j_2.e)
                        val setKeyHash = s0.j_2.g
                        if (composer.O || composer.K() != keyHash) {
                            A.m_2.u(keyHash, composer, keyHash, setKeyHash)
                        }
                        H.d_2.W(composer, modifier, s0.j_2.d)
                        // A null object or a missing key gives the text "0". Any other value is
                        // the integer from JsonUtils.getInt, turned into a string.
                        val count = (if (data != null) JsonUtils.getInt(data, name, 0) else 0).toString()
                        val countColor = a0.v_2.c
                        val countWeight = G0.y_2.n
                        E.s3.b(
                            count, null, countColor, u2.a_2.w(19), null, countWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 200064, 0, 131026
                        )
                        q.e_2.a(composer, androidx.compose.foundation.layout.c_2.p(ma, 5f))
                        val labelColor = a0.N_2.d(3019898879L)
                        val labelWeight = G0.y_2.l
                        val labelSize = u2.a_2.w(12)
                        // The label is drawn after the count, with a fixed 12 size and a
                        // translucent color, below the 19-size count text.
                        E.s3.b(
                            label, androidx.compose.foundation.layout.a_2.q(ma, 0.0f, 0.0f, 0.0f, 2f, 7), labelColor, labelSize,
                            null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0,
                            131024
                        )
                        composer.p(true)
                    }
                }
            }
        }
        return Unit
    }
}
