/*
 * Draws one card whose layout is chosen by variant. The two untyped slots, primary and secondary,
 * are reinterpreted per variant: an Intent and a String for the tool row, two JSONObjects for the
 * offers, and a CoroutineScope and a callback for the goal row. The secondary constructors pair
 * each variant with its slot types, so the casts inside invoke hold only for cards built through
 * them. All visible text is read from the data object through JsonUtils lookups.
 */
package app.tutoring

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.ThemeColors
import app.json.JsonUtils
import app.tutoring.CoachScreens as CardText
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import java.util.Locale

// Variant 0: tool row with an open/install/site pill, 1: offers for a step, other: goal row.
internal class StepCard(
    private val variant: Int,
    private val primary: Any?,
    private val secondary: Any?,
    private val colors: ThemeColors,
    private val data: JSONObject,
) {
    /**
     * Copies the fields into locals, then branches once on variant; a card built with slot types
     * that don't match its variant throws at the cast in its branch.
     */
    @Composable
    operator fun invoke() {
        val secondaryArg = secondary
        val primaryArg = primary
        val colorsArg = colors
        val dataArg = data
        when (variant) {
            0 -> {
                Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(CardText.background),
                        contentAlignment = Alignment.Center,
                    ) {
                        val name = JsonUtils.getString("name", dataArg)
                        // The first character of the name is the badge letter; a missing or empty
                        // name leaves the badge blank.
                        val nameValue = name?.take(1) ?: ""
                        Text(nameValue, color = CardText.fontSize, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                    }
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        val name2 = JsonUtils.getString("name", dataArg) ?: ""
                        Text(name2, color = colorsArg.primaryText, fontWeight = FontWeight.SemiBold)
                        val what = JsonUtils.getString("what", dataArg) ?: ""
                        Text(
                            what,
                            color = colorsArg.muted,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    // An Intent gives "Ouvrir". Without one, a non-null secondary string gives
                    // "Installer". With neither, the pill reads "Site".
                    val intent = primaryArg as Intent?
                    val text1 = if (intent != null) "Ouvrir" else if (secondaryArg as String? != null) "Installer" else "Site"
                    // Only the "Ouvrir" case uses the fixed green text and background pair; the
                    // other two labels take theme colours.
                    val labelColor = if (intent != null) Color(0xFF065F46) else colorsArg.secondaryText
                    Text(
                        text1,
                        Modifier
                            .clip(CircleShape)
                            .background(if (intent != null) Color(0xFFD1FAE5) else colorsArg.border)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = labelColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            1 -> {
                Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    val label = JsonUtils.getString("label", dataArg)
                    // Uppercasing with Locale.ROOT keeps the heading the same whatever the device
                    // locale, for example with the Turkish dotted i.
                    val text = label?.uppercase(Locale.ROOT) ?: ""
                    Text(
                        "POUR VOTRE ÉTAPE : " + (text),
                        color = colorsArg.secondaryText,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 1.sp,
                    )
                    val countText =
                        JsonUtils.getArray("todo", dataArg).length()
                            .toString() + " choses à faire, " + (JsonUtils.getArray("read", dataArg).length()
                            .toString()) + " lectures, échéance et rappels"
                    val pairsCombined = listOf("Gratuit" to countText)
                    // The tasks come from the primary object, not from data, and non-object
                    // entries are dropped, so an array like [obj, 5, obj] yields two tasks.
                    val modifier2 = JsonUtils.getArray("tasks", primaryArg as JSONObject)
                    val range = 0 until modifier2.length()
                    val destination = ArrayList<JSONObject>()
                    for (intValue in range) {
                        val objectItem = modifier2.optJSONObject(intValue)
                        val jSONObject = if (objectItem == null) null else objectItem
                        if (jSONObject != null) {
                            destination.add(jSONObject)
                        }
                    }
                    // Number of tasks belonging to this step
                    val sum = if (destination.isEmpty()) 0 else destination.sumOf {
                        val it2 = it
                        // A task counts when its stage equals this step's key. The equality also
                        // matches when both strings are absent, since null == null.
                        (if (JsonUtils.getString("stage", it2) == JsonUtils.getString("key", dataArg)) 1 else 0).toInt()
                    }
                    val autonomeText = sum.toString() + " prompts remplis avec votre sujet + les outils"
                    val pairsItems = listOf("Autonome" to autonomeText)
                    // Without a secondary object, the third card shows the fixed training text.
                    // With one, it shows that object's label and price_label joined by a middle
                    // dot.
                    val text181 = secondaryArg as JSONObject?
                    val autonomeText1 = if (text181 == null) null else "Votre encadreur rédige avec vous : " + (JsonUtils.getString(
                        "label",
                        text181
                    )) + " · " + (JsonUtils.getString("price_label", text181))
                    val accompagneText =
                        if (autonomeText1 == null) "Entraînement Exemplo sur votre travail" else autonomeText1
                    val pairsItems1 = listOf("Accompagné" to accompagneText)
                    // There are always three cards, in the order Gratuit, Autonome, Accompagné,
                    // each drawn as a tinted rounded column.
                    val items = pairsCombined + pairsItems + pairsItems1
                    val iterator = items.iterator()
                    while (iterator.hasNext()) {
                        val pair = iterator.next()
                        val first = pair.first
                        val second = pair.second
                        Column(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(12.dp))
                                .background(colorsArg.border)
                                .padding(10.dp)
                        ) {
                            Text(first, color = colorsArg.secondaryText, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            Text(second, color = colorsArg.primaryText, fontSize = 14.sp)
                        }
                    }
                }
            }
            else -> {
                Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        val title = JsonUtils.getString("title", dataArg) ?: ""
                        Text(title, fontWeight = FontWeight.Medium)
                        // Holds two slots, a status label and a due phrase; null slots are skipped
                        // when they are joined.
                        val arrayOfNulls = arrayOfNulls<String>(2)
                        // An unknown or missing status maps to null, so no status text is shown
                        // for it.
                        arrayOfNulls[0] = mapOf<String?, String>(
                            "en_cours" to "En cours",
                            "atteint" to "Atteint",
                            "abandonne" to "Abandonné",
                        ).get(JsonUtils.getString("status", dataArg))
                        val text1 = JsonUtils.getString("due", dataArg)
                        arrayOfNulls[1] = if (text1 != null) "pour le " + (text1) else null
                        // Status "atteint" with due D gives "Atteint · pour le D". No status and
                        // no due give an empty line.
                        val joinToString = arrayOfNulls.filterNotNull().joinToString(" · ")
                        // Goals with status "atteint" use the app's primary colour; every other
                        // status uses muted text.
                        val colorsValue = if (JsonUtils.getString("status", dataArg) == "atteint") AppTheme.PrimaryColor else colorsArg.muted
                        Text(joinToString, color = colorsValue, fontSize = 13.sp)
                    }
                    // Only goals still "en_cours" get a button; the scope and callback casts
                    // happen only on this path.
                    if (JsonUtils.getString("status", dataArg) == "en_cours") {
                        val holder = primaryArg as CoroutineScope
                        @Suppress("UNCHECKED_CAST")
                        val action = secondaryArg as () -> Unit
                        // Keyed on scope, data and callback, so the click handler is rebuilt only
                        // when one of them changes across recompositions.
                        val onClick = remember(holder, dataArg, action) {
                            GoalButtonAction(holder, dataArg, action)
                        }
                        Button(onClick) {
                            GoalButtonLabel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Tool row: the Intent fills primary and the label fills secondary.
     */
    constructor(intent: Intent?, label: String?, colors: ThemeColors, data: JSONObject) : this(0, intent, label, colors, data)

    /**
     * Goal row: the scope goes in primary and the action in secondary.
     */
    constructor(data: JSONObject, holder: CoroutineScope, action: () -> Unit, colors: ThemeColors) : this(2, holder, action, colors, data)

    /**
     * Offers: holder supplies the tasks array and action the accompaniment offer. Because action
     * is non-null here, the third card always shows the accompaniment line.
     */
    constructor(data: JSONObject, colors: ThemeColors, holder: JSONObject, action: JSONObject) : this(1, holder, action, colors, data)
}
