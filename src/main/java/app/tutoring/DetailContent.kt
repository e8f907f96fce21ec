/*
 * Builds one of five content blocks from a single, possibly null, JSON object. Variant 0 stacks
 * two advice cards using the object's "tip" and "pitfall" strings. Variants 1 to 3 each draw a
 * ListRows.EntityRow whose click runs an OpenItemAction with codes 12, 13 and 14. Any other
 * variant draws four counter chips. Every text field falls back to an empty string or 0 when the
 * object or its key is missing, so null data still renders.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class, ExperimentalComposeUiApi::class)

package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.AppUtils
import app.json.JsonUtils
import org.json.JSONObject

/** Content blocks built from one JSON object; [variant] selects which block is rendered. */
class DetailContent(
    @JvmField val variant: Int,
    @JvmField val data: JSONObject?
) {
    @Composable operator fun invoke(scope: Any?, changedArg: Any?): Any? {
        val empty = Composer.Empty
        val data = this.data
        when (variant) {
            0 -> {
                val composer = currentComposer
                val changed = (changedArg as Number).toInt()
                // Every branch uses the same skip test. With changed = 16, (changed and 0x11)
                // equals 16, and composer.B() then decides whether composer.P() replaces all
                // drawing. With changed = 17, the branch always draws.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val spacing = Arrangement.spacedBy(10.dp)
                    val ma = Modifier
                    val measurePolicy = rowMeasurePolicy(spacing, Alignment.Top)
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val modifier = composer.materialize(ma)
                    val factory = ComposeUiNode.Constructor
                    // The calls from composer.Z() through the final H.d_2.W at 240 follow a fixed
                    // order. composer.l(factory) runs only when composer.O is true, and
                    // composer.i0() runs otherwise. Then the measure policy, locals, key hash and
                    // modifier are written with their own s0.j_2 setters.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written on the composer.O path, or when the value from
                    // composer.K() differs from composer.P_3. Otherwise no write happens.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    val tip = JsonUtils.getString("tip", data)
                    // A missing "tip" gives the card an empty body rather than null. "Le piège"
                    // below follows the same rule with "pitfall".
                    TutorScreens.AdviceCard("Le conseil", tip ?: "", TutorScreens.tipColor, with(RowScopeInstance) { Modifier.weight(1.0f) })
                    val pitfall = JsonUtils.getString("pitfall", data)
                    TutorScreens.AdviceCard("Le piège", pitfall ?: "", Color(4293870660L), with(RowScopeInstance) { Modifier.weight(1.0f) })
                    // This branch closes with composer.p(true), unlike the composer.p(false) calls
                    // that follow each action lookup.
                    composer.endNode()
                }
            }
            1 -> {
                val composer = currentComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val name = JsonUtils.getString("name", data)
                    val title = name ?: ""
                    val headline = JsonUtils.getString("headline", data)
                    val avatar = JsonUtils.getString("avatar", data)
                    composer.startReplaceGroup(437563353)
                    val dataChanged = composer.changedInstance(data)
                    var openAction = composer.rememberedValue()
                    // The action is rebuilt when composer.h(data) reports a changed object, not
                    // only when the empty marker comes back. This keeps a click tied to the
                    // current data, not to an earlier object.
                    if (dataChanged || openAction === empty) {
                        openAction = JsonNavigationAction(12, data)
                        composer.updateRememberedValue(openAction)
                    }
                    val onClick = openAction as () -> Unit
                    composer.endReplaceGroup()
                    // Person rows put the avatar in the fourth slot, leave the third null and pass
                    // true. Variants 2 and 3 instead put their picture third and pass false.
                    AppUtils.ListRow(title, headline, null, avatar ?: "", true, onClick)
                }
            }
            2 -> {
                val composer = currentComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val name = JsonUtils.getString("title", data)
                    val title = name ?: ""
                    val meta = JsonUtils.getString("meta", data)
                    val image = JsonUtils.getString("image", data)
                    composer.startReplaceGroup(437570694)
                    val dataChanged = composer.changedInstance(data)
                    var openAction = composer.rememberedValue()
                    if (dataChanged || openAction === empty) {
                        openAction = JsonNavigationAction(13, data)
                        composer.updateRememberedValue(openAction)
                    }
                    val onClick = openAction as () -> Unit
                    composer.endReplaceGroup()
                    // Variants 2 and 3 differ only in the keys they read ("meta" or "authors",
                    // "image" or "cover") and in their action codes, 13 and 14.
                    AppUtils.ListRow(title, meta, image, "", false, onClick)
                }
            }
            3 -> {
                val composer = currentComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val name = JsonUtils.getString("title", data)
                    val title = name ?: ""
                    val authors = JsonUtils.getString("authors", data)
                    val cover = JsonUtils.getString("cover", data)
                    composer.startReplaceGroup(437578404)
                    val dataChanged = composer.changedInstance(data)
                    var openAction = composer.rememberedValue()
                    if (dataChanged || openAction === empty) {
                        openAction = JsonNavigationAction(14, data)
                        composer.updateRememberedValue(openAction)
                    }
                    val onClick = openAction as () -> Unit
                    composer.endReplaceGroup()
                    AppUtils.ListRow(title, authors, cover, "", false, onClick)
                }
            }
            else -> {
                val composer = currentComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One stat chip per counter key, with its French label
                    for (entry in listOf(
                        Pair("courses", "tutorats"), Pair("published", "publiés"),
                        Pair("learners", "apprenants"), Pair("pending_tps", "TP à corriger")
                    )) {
                        val name = entry.first
                        val label = entry.second
                        val ma = Modifier
                        val cornerRadius = 16f
                        // The 16f radius feeds both shape calls, so the outline and the fill share
                        // one corner shape. The 12f and 6f values are passed to the outer
                        // layout.a_2.n call.
                        val chipModifier = ma.clip(RoundedCornerShape(cornerRadius.dp))
                            .background(Color(452984831), RectangleShape)
                            .border(1.dp, Color(452984831), RoundedCornerShape(cornerRadius.dp))
                            .padding(horizontal = 12.dp, vertical = 6.dp)
                        val alignment = Alignment.Bottom
                        val measurePolicy = rowMeasurePolicy(Arrangement.Start, alignment)
                        val keyHash = composer.compoundKeyHash
                        val locals = composer.currentCompositionLocalMap
                        val modifier = composer.materialize(chipModifier)
                        val factory = ComposeUiNode.Constructor
                        // Each chip repeats the fixed call order from the variant-0 block. That
                        // order starts here and ends with composer.p(true) at the end of each loop
                        // pass, so the four chips never share one sequence.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(factory)
                        } else {
                            composer.useNode()
                        }
                        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                        Updater<ComposeUiNode>(composer).set(locals, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != keyHash) {
                            composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                        }
                        Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                        // A null object or a missing key gives the text "0". Any other value is
                        // the integer from JsonUtils.getInt, turned into a string.
                        val count = (if (data != null) JsonUtils.getInt(data, name, 0) else 0).toString()
                        val countColor = Color.White
                        val countWeight = FontWeight.Bold
                        Text(
                            count, color = countColor, fontSize = 19.sp, fontWeight = countWeight,
                        )
                        Spacer(ma.width(5.dp))
                        val labelColor = Color(3019898879L)
                        val labelWeight = FontWeight.Medium
                        val labelSize = 12.sp
                        // The label is drawn after the count, with a fixed 12 size and a
                        // translucent color, below the 19-size count text.
                        Text(
                            label, ma.padding(bottom = 2.dp), color = labelColor, fontSize = labelSize,
                            fontWeight = labelWeight,
                        )
                        composer.endNode()
                    }
                }
            }
        }
        return Unit
    }
}
