/*
 * Builds the composable bodies for the message input row and for the reminder header. The input
 * row lets the user attach a file through the activity result launcher or send the typed text;
 * sending sets sendingState to true and launches SendMessageCoroutine2 in the given scope, which
 * clears the text and resets the flag, so the buttons and spinner follow that state. The header
 * edits a title and a date held in MutableStates, opens a date-time picker and hands everything to
 * addReminder; its hint text depends on whether a session token exists.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.content.SessionManager as Session
import app.books.PrimaryButton as AppButton
import app.books.ChatRoute
import app.books.ThemeColors
import app.tutoring.CoachScreens.formatDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

fun MessagingScreenLambda(
    launcher: ManagedActivityResultLauncher<String, Uri?>,
    scope: CoroutineScope,
    viewModel: ChatRoute,
    sendingState: MutableState<Boolean>,
    textState: MutableState<String>,
    pendingCount: MutableIntState,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().imePadding().padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val onAttach: () -> Unit = remember(launcher) { { launcher.launch("*/*") } }
        // Disabled while sendingState is true, that is from a tap on send until
        // SendMessageCoroutine2 finishes.
        IconButton(onClick = onAttach, enabled = !sendingState.value) {
            Icon(Icons.Default.Add, contentDescription = null)
        }
        OutlinedTextField(
            value = textState.value,
            onValueChange = { textState.value = it },
            modifier = Modifier.weight(1f),
            placeholder = { Text("Message") },
            maxLines = 5,
            shape = RoundedCornerShape(20),
        )
        // Whitespace-only text counts as blank, so "  " leaves the button disabled; a send in
        // progress also disables it, which stops a second tap from posting the same text twice.
        val canSend = !(textState.value.isBlank()) && !sendingState.value
        // The states need no key: the lambda reads them when it runs, not when it is remembered.
        val onSend: () -> Unit = remember(scope, viewModel) {
            {
                // Set before launching, so the next recomposition disables both buttons even
                // before the coroutine starts.
                sendingState.value = true
                scope.launch {
                    // textState.value is read when the coroutine body starts, and that text is
                    // what gets posted.
                    SendMessageCoroutine2(viewModel, textState.value, textState, pendingCount, sendingState).run()
                }
            }
        }
        IconButton(onClick = onSend, enabled = canSend) {
            // Shows a small spinner in place of the send icon until SendMessageCoroutine2 resets
            // sendingState.
            if (sendingState.value) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Icon(Icons.Default.Send, contentDescription = null)
            }
        }
    }
}

fun MessagingHeaderLambda(
    style: ThemeColors,
    titleState: MutableState<String>,
    context: Context,
    scope: CoroutineScope,
    fileInfo: JSONObject,
    dateState: MutableState<String>,
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        OutlinedTextField(
            value = titleState.value,
            onValueChange = { titleState.value = it },
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Titre") },
            shape = RoundedCornerShape(14),
        )
        Row(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Tapping the formatted date opens the picker, which is handed dateState itself rather
            // than its current value.
            val onPickDate: () -> Unit = remember(context) { { showDateTimePicker(context, dateState) } }
            Text(
                formatDate(dateState.value),
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(12.dp))
                    .background(style.surface, RectangleShape)
                    .clickable(onClick = onPickDate)
                    .padding(12.dp),
                color = style.textPrimary,
                fontWeight = FontWeight.Medium,
            )
            // Keyed on scope, fileInfo and context only; the title and date are passed as state
            // objects, so the remembered lambda does not go stale when their values change.
            val onAdd: () -> Unit = remember(scope, fileInfo, context) {
                { addReminder(scope, titleState, fileInfo, dateState, context) }
            }
            AppButton("Ajouter", onClick = onAdd)
        }
        // Without an account, reminders are only announced by notification and e-mail after sign-up
        val hint = if (Session.currentToken() == null) {
            "Les rappels arrivent en notification et par e-mail : cr\u00e9ez votre compte gratuit pour les recevoir."
        } else {
            "Notification, e-mail et agenda du t\u00e9l\u00e9phone."
        }
        Text(
            hint,
            modifier = Modifier.padding(top = 8.dp),
            color = style.textMuted,
            fontSize = 12.sp,
        )
    }
}
