/*
 * Draws the controls above a list, chosen by mode, from a JSON payload and a shared selection
 * state. Mode 0 offers an add-objective button while the payload's live flag is set. Mode 1 shows
 * the monthly practice banner and, for a live learner, a submit button. Any other mode turns each
 * payload key into a selectable chip. Click handlers are remembered so they keep their identity
 * across recompositions.
 */
package app.tutoring

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.InfoBanner
import app.ui.PrimaryButton
import app.ui.SelectableChip
import app.util.JsonUtils
import org.json.JSONObject

class MessageItemList(
    private val payload: JSONObject?,
    private val selected: MutableState<*>,
    private val mode: Int
) : @Composable (Any) -> Unit {
    @Composable
    override fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                if (JsonUtils.flag("live", payload)) {
                    val onAdd = remember { StateToggle(selected, 0) }
                    PrimaryButton(
                        "+ Nouvel objectif",
                        Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        onClick = onAdd
                    )
                }
            }
            1 -> {
                InfoBanner(
                    if (JsonUtils.flag("month_done", payload)) "Pratique du mois remise \u2713"
                    else "Ce mois-ci : remettez une pratique, une d\u00e9fense ou un projet \u00e0 votre tuteur.",
                    Color(if (JsonUtils.flag("month_done", payload)) 0xFFDCFCE7 else 0xFFFFF7ED),
                    Color(if (JsonUtils.flag("month_done", payload)) 0xFF166534 else 0xFF9A3412)
                )
                Spacer(Modifier.height(10.dp))
                // The submit button needs both the live flag and side equal to "learner". Any
                // other side sees only the banner.
                if (JsonUtils.flag("live", payload) && JsonUtils.text("side", payload) == "learner") {
                    val onSubmit = remember { StateToggle(selected, 2) }
                    PrimaryButton(
                        "+ Remettre une pratique",
                        Modifier.fillMaxWidth().padding(bottom = 12.dp),
                        onClick = onSubmit
                    )
                }
            }
            else -> {
                val items = payload
                if (items != null) {
                    // The keys are snapshotted into a list first. Each chip shows the key's value
                    // as a string, while the key itself is what selection stores.
                    val keys = items.keys()?.asSequence()?.toList()
                    if (keys != null) {
                        for (key in keys) {
                            val value = items.optString(key)
                            // selected must hold a String or null here, and a chip is marked when
                            // the stored key equals its own.
                            val isSelected = (selected.value as String?) == key
                            // Remembered per key so each chip keeps its own handler across
                            // recompositions.
                            val onSelect = remember(key) { KeySelection(key, selected, 6) }
                            SelectableChip(value, isSelected, onSelect)
                        }
                    }
                }
            }
        }
    }
}
