/*
 * Holds a fixed four-step course outline and a composable that lays out any outline of that shape
 * as a vertical list. Each entry pairs a label with a title and a body. ShowOutline destructures
 * both levels and draws the label in a rounded badge beside the stacked title and body. Theme
 * colors and typography are read once at the top and shared by every row.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Entries take the form label to (title to body), which is the shape ShowOutline expects. Labels
 * are shown exactly as written, not computed from their position.
 */
val chapters = listOf(
    "1" to ("Les bases" to "Des chapitres courts (vidéos, PDF, textes), à suivre depuis votre téléphone."),
    "2" to ("La pratique" to "Un projet réel après chaque partie (TP), corrigé et noté sur 20."),
    "3" to ("Votre tuteur" to "Il répond à vos questions, et un appel vidéo d'une heure est inclus à chaque partie."),
    "4" to ("Le certificat de tutorat" to "Numéroté, avec un QR code que tout employeur peut vérifier en ligne."))

@Composable
fun ShowOutline(list: List<Pair<String, Pair<String, String>>>) {
    val c = MaterialTheme.colorScheme
    val t = MaterialTheme.typography
    Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
        // An empty list draws an empty column, and rows are spaced 14 dp apart.
        list.forEach { (number, texts) ->
            val (title, body) = texts
            Row(verticalAlignment = Alignment.Top) {
                // The badge is a fixed 40 dp square whatever the label's length, and the label is
                // centered inside it.
                Box(
                    Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(c.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Text(number, color = c.primary, fontWeight = FontWeight.SemiBold)
                }
                Spacer(Modifier.width(12.dp))
                Column {
                    Text(title, style = t.titleMedium)
                    Text(body, color = c.onSurfaceVariant, style = t.bodyMedium)
                }
            }
        }
    }
}
