/*
 * Slot contents and small actions of ComposeContent's pieces: the retry button's label, the
 * course-link icon, the two fields' labels (object and message), the fields' change handler, and
 * the date picked for a step (PickedValueAction, ContextAction 0/1).
 */
package app.tutoring

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.pellador.app.PelladorApp
import kotlinx.coroutines.launch
import app.books.SlotContent

object TutoringButtons {
    /** "Réessayer" with the refresh icon. */
    val label: @Composable RowScope.() -> Unit = { SlotContent.retryButtonContent(this) }
}

object TutoringIcons {
    /** The course link's share icon. */
    val courseLink: @Composable () -> Unit = { Icon(Icons.Filled.Share, "Partager le cours") }
}

object TutoringFields {
    val firstLabel: @Composable () -> Unit = subjectLabel
    val secondLabel: @Composable () -> Unit = bodyLabel
}

/** A text field's change (kinds 21, 22): the typed text becomes [state]'s value. */
class ValueChangeAction(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
    }
}

/** A date picked for step [key] (kinds 1, 2): it becomes the step's deadline in the saved progress (WebViewHtmlLoader 1/2). */
class PickedValueAction(private val kind: Int, private val key: String) : (String) -> Unit {
    override fun invoke(date: String) {
        WebViewHtmlLoader(kind, key).invoke(date)
        LocalStore.getVersion().intValue++
    }
}

/**
 * The "Rappel" button of a dated step: with no [date] it asks for one; otherwise it posts an
 * objective for [event]'s label on that day at 08:00 with its alarms (ObjectiveReminder); the
 * project [details] stands for the synced project (without one, the stored project is posted first).
 */
class ActionDispatcher(private val date: String?, private val scope: kotlinx.coroutines.CoroutineScope, private val details: org.json.JSONObject, private val event: org.json.JSONObject) : () -> Unit {
    override fun invoke() {
        if (date == null) return app.books.ErrorMessages.showMessage("Choisissez d'abord une date.")
        scope.launch {
            ObjectiveReminder(org.json.JSONObject().apply { if (details.length() > 0) put("project", details) }, {}, mutableStateOf(event.optString("label")), mutableStateOf(date), mutableIntStateOf(8), mutableIntStateOf(0),
                mutableStateOf(false), mutableStateOf(true), PelladorApp.instance, mutableStateOf(true))
        }
    }
}
