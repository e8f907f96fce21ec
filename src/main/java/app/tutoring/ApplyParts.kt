/*
 * What ApplyScreen calls besides the widget kit: its field labels, date and time pickers
 * (ReminderToggleAction 0, ActionRunner 11), the objective's save (TutoringAction 0), the CV
 * button's label and the tick icon.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.books.AppIcon
import app.content.AppUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

val ObjectivePlaceholder: @Composable () -> Unit = { Text("Ex. : finir le chapitre 2") }
val CommentLabel: @Composable () -> Unit = { Text("Message") }
val SubjectLabel: @Composable () -> Unit = { Text("E-mail") }
val DetailLabel: @Composable () -> Unit = { Text("Téléphone") }

fun formatDate(iso: String?): String = CoachScreens.formatDate(iso)

@Suppress("UNCHECKED_CAST")
fun showDatePicker(context: Context, date: MutableState<String>) = ReminderToggleAction(0, date as MutableState<Any>, context).invoke()

fun showTimePicker(context: Context, hours: MutableIntState, minutes: MutableIntState) = app.content.ActionRunner(context, hours, minutes, 11).invoke()

fun saveObjective(
    onDone: () -> Unit, scope: CoroutineScope, title: MutableState<String>, loading: MutableState<Boolean>, payload: JSONObject,
    date: MutableState<String>, hour: MutableIntState, minute: MutableIntState, share: MutableState<Boolean>, alarm: MutableState<Boolean>, context: Context,
) = TutoringAction(onDone, scope, title, loading, payload, date, hour, minute, share, alarm, context).invoke()

/** The CV button's label (FileLabelButton 1): the picked file's name, or the invitation to pick one. */
@Composable
fun RowScope.AttachmentLabel(state: MutableState<Uri?>, context: Context) = with(FileLabelButton(1, state, context)) { render() }

@Composable
fun NamedIcon(name: String, tint: Color, size: Int) = AppIcon(name, tint, size)
