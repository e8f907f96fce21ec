/*
 * What ApplyScreen calls besides the widget kit: its field labels, date and time pickers, the
 * objective's save, the CV button's label and the tick icon.
 */
package app.tutoring

import android.app.TimePickerDialog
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

fun showDatePicker(context: Context, date: MutableState<String>) = CoachScreens.showDatePicker(context, date.value) { date.value = it }

fun showTimePicker(context: Context, hours: MutableIntState, minutes: MutableIntState) =
    TimePickerDialog(context, { _, h, m -> hours.intValue = h; minutes.intValue = m }, hours.intValue, minutes.intValue, true).show()

fun saveObjective(
    onDone: () -> Unit, scope: CoroutineScope, title: MutableState<String>, loading: MutableState<Boolean>, payload: JSONObject,
    date: MutableState<String>, hour: MutableIntState, minute: MutableIntState, share: MutableState<Boolean>, alarm: MutableState<Boolean>, context: Context,
) = CoachScreens.saveObjective(onDone, scope, title, loading, payload, date, hour, minute, share, alarm, context)

/** The CV button's label (FileLabelButton 1): the picked file's name, or the invitation to pick one. */
@Composable
fun RowScope.AttachmentLabel(state: MutableState<Uri?>, context: Context) = with(FileLabelButton(1, state, context)) { render() }

@Composable
fun NamedIcon(name: String, tint: Color, size: Int) = AppIcon(name, tint, size)
