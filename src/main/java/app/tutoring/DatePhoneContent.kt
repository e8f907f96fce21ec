/*
 * Renders date-picking content inside a column. A clickable field shows the formatted date or a
 * prompt and hands a ContextAction the date. A row below holds a phone calendar button and a
 * reminder button, both built from the same date and event. All inputs are held as fields so
 * invoke can render with just the ColumnScope.
 */
package app.tutoring

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.books.Avatar
import app.books.ExternalIntentAction
import app.books.ThemeColors
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class DatePhoneContent(private val date: String?, private val style: ThemeColors, private val context: Context, private val label: String, private val event: JSONObject, private val reminder: CoroutineScope, private val details: JSONObject) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        scope.run {
            val c = style
        // With a null date the field shows "Choisir une date", and the click action still receives
        // that null date with label and mode 1.
        Text(if (date != null) formatDate(date) else "Choisir une date", Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).background(c.surface).clickable(onClick = { ContextAction(context, date, label, 1).invoke() }).padding(12.dp), color = c.text, fontWeight = FontWeight.SemiBold)
        Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons take weight 1f, so they split the row width equally with 8 dp between
            // them.
            Avatar.actionButton("Agenda du téléphone", Modifier.weight(1f), onClick = ExternalIntentAction(3, context, date, event))
            // Unlike the calendar button, the reminder action also receives the reminder and
            // details objects.
            Avatar.actionButton("Rappel", Modifier.weight(1f), onClick = ActionDispatcher(date, reminder, details, event))
        }
        }
    }
}
