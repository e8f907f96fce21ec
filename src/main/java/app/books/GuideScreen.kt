/*
 * One page of a step-by-step guide, the content of SignupComponents.StepProgressDialog
 * (app.tutoring.AppContent): page [counter] of [items] ({title, text, key?}). A page with a key
 * asks one answer, kept in [form] and in [prefs]; "Retour" goes one page back, or leaves the guide
 * ([onBack]) from the first. The dialog's content slot wraps this object as a composable lambda,
 * so invoke runs the page's composable body with the slot's composer.
 */
package app.books

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.json.JsonUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class GuideScreen(
    private val items: List<*>,
    private val form: SnapshotStateMap<String, String>,
    private val json: JSONObject,
    private val counter: MutableIntState,
    private val prefs: SharedPreferences,
    private val context: Context,
    private val scope: CoroutineScope,
    private val onBack: () -> Unit,
) : (Composer, Int) -> Unit {
    private val page: @Composable () -> Unit = {
        val item = items.getOrNull(counter.intValue) as? JSONObject ?: JSONObject()
        Column {
            JsonUtils.string("title", item)?.let { Text(it, fontWeight = FontWeight.SemiBold) }
            JsonUtils.string("text", item)?.let { Text(it) }
            JsonUtils.string("key", item)?.let { key ->
                OutlinedTextField(form[key] ?: prefs.getString(key, "") ?: "", { v ->
                    form[key] = v
                    prefs.edit().putString(key, v).apply()
                }, Modifier.fillMaxWidth(), placeholder = { Text(JsonUtils.string("hint", item) ?: "") }, singleLine = true)
            }
            TextButton({ if (counter.intValue > 0) counter.intValue-- else onBack() }) { Text("Retour") }
        }
    }

    override fun invoke(composer: Composer, changed: Int) {
        (page as ComposableLambda).invoke(composer, changed)
    }
}
