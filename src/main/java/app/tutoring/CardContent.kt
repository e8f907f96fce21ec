/*
 * Renders one card's body in Compose from a JSONObject, choosing a layout by the integer kind.
 * Kind 0 is a bell row with a title and a due date. Kind 1 is a document row, kind 2 a column with
 * a header, title, details and deadline, kind 3 an avatar row with an unread badge, kind 4 an
 * image and price row, and any other value a post column. The instance holds data, colors and
 * kind, and is then called as a composable through invoke. Every field is read from data at
 * composition time, and most missing strings fall back to empty text.
 */
package app.tutoring

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.AppTheme
import app.books.Avatar
import app.books.ThemeColors
import app.ui.RemoteImage as UriImage
import app.tutoring.CoachScreens as CardText
import app.json.jsonBoolean
import app.json.jsonInt
import app.json.jsonObject
import app.json.jsonString
import org.json.JSONObject

/**
 * Rend le contenu d'une carte à partir de [data], selon [kind].
 */
internal class CardContent(val data: JSONObject, val colors: ThemeColors, val kind: Int) {
    /**
     * Takes colors before data and always selects kind 1, so CardContent(colors, json) equals
     * CardContent(json, colors, 1).
     */
    constructor(colors: ThemeColors, data: JSONObject) : this(data, colors, 1)
    @Composable
    operator fun invoke() {
        // Any kind outside 0..4, including negative values, falls to the else branch.
        when (kind) {
            0 -> Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The icon tint follows the "done" flag: muted once done, otherwise the app
                // background color.
                CardText.drawIcon(
                    "bell",
                    if (jsonBoolean("done", data)) colors.muted else AppTheme.BackgroundColor, 18f
                )
                Spacer(Modifier.width(10.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(jsonString("title", data) ?: "", color = colors.strong, fontWeight = FontWeight.Medium)
                    // The sent suffix is appended only when "done" is true, so a done card shows
                    // the formatted due_at followed by " · envoyé".
                    Text(
                        CardText.formatDate(jsonString("due_at", data)) + if (jsonBoolean("done", data)) " · envoyé" else "",
                        color = colors.muted, fontSize = 12.sp
                    )
                }
            }

            1 -> Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                CardText.drawIcon("doc", colors.muted, 18f)
                Spacer(Modifier.width(8.dp))
                // weight(1f) lets the name take the spare width, which keeps the date text after
                // it at the row's end.
                Text(
                    jsonString("name", data) ?: "", Modifier.weight(1f),
                    color = colors.strong, fontWeight = FontWeight.Medium
                )
                Text(jsonString("date", data) ?: "", color = colors.muted, fontSize = 12.sp)
            }

            2 -> Column(
                Modifier.padding(14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both values are interpolated directly, and the whole header is uppercased.
                Text(
                    "${jsonString("kind_label", data)} · ${jsonString("location", data)}".uppercase(),
                    color = colors.accent, fontSize = 11.sp, fontWeight = FontWeight.SemiBold
                )
                Text(jsonString("title", data) ?: "", fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
                // listOfNotNull drops absent fields before joining, so a card with only
                // organization and contract reads "organization · contract" with no empty segment.
                Text(
                    listOfNotNull(jsonString("organization", data), jsonString("work_mode", data), jsonString("contract", data))
                        .joinToString(" · "),
                    color = colors.muted, fontSize = 13.sp
                )
                // The deadline line is drawn only when "deadline" is present, and "open" chooses
                // between the body and muted colors.
                jsonString("deadline", data)?.let {
                    Text(
                        "Jusqu'au $it",
                        color = if (jsonBoolean("open", data)) colors.body else colors.muted,
                        fontSize = 13.sp, fontWeight = FontWeight.Medium
                    )
                }
            }

            3 -> Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                // The name is read for both the photo and the verified name, with the same empty
                // fallback.
                Avatar.Photo(jsonString("avatar", data), jsonString("name", data) ?: "", size = 50)
                Spacer(Modifier.width(12.dp))
                Column(
                    Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Avatar.VerifiedName(jsonString("name", data) ?: "", jsonBoolean("verified", data), colors.strong, 16)
                    // "live" drives both the text and its color: true shows "Abonné jusqu'au "
                    // plus until in the primary color, and false shows the ended text in muted.
                    Text(
                        if (jsonBoolean("live", data)) "Abonné jusqu'au " + jsonString("until", data)
                        else "Abonnement terminé",
                        color = if (jsonBoolean("live", data)) AppTheme.PrimaryColor else colors.muted,
                        fontSize = 13.sp, fontWeight = FontWeight.Medium
                    )
                }
                // A missing count defaults to 0, and the badge is composed only for a positive
                // value, so 0 or a negative count shows nothing.
                val unread = jsonInt(data, "unread", 0)
                if (unread > 0) Text(
                    "$unread",
                    Modifier.clip(CircleShape)
                        .background(AppTheme.BackgroundColor)
                        .padding(horizontal = 10.dp, vertical = 4.dp),
                    Color.White, fontWeight = FontWeight.Bold
                )
            }

            4 -> Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                UriImage(jsonString("image", data), Modifier.size(72.dp).clip(RoundedCornerShape(12.dp)), ContentScale.Crop)
                Spacer(Modifier.width(12.dp))
                Column(
                    Modifier.weight(1f), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Long titles stop at two lines with an ellipsis, so they cannot grow the row.
                    Text(
                        jsonString("title", data) ?: "",
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // The price label is empty when absent, and the subscription suffix is
                    // appended only when in_subscription is true.
                    Text(
                        (jsonString("price_label", data) ?: "") + if (jsonBoolean("in_subscription", data)) " · inclus dans l'abonnement" else "",
                        color = colors.highlight, fontSize = 13.sp, fontWeight = FontWeight.Medium
                    )
                }
            }

            else -> Column(
                Modifier.padding(14.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The image and its 8dp spacer appear only when "image" is present.
                jsonString("image", data)?.let {
                    UriImage(it, Modifier.fillMaxWidth().height(180.dp).clip(RoundedCornerShape(14.dp)), ContentScale.Crop)
                    Spacer(Modifier.height(8.dp))
                }
                // The course title shows only when both the nested "course" object and its "title"
                // exist; if either is missing, the Text is skipped.
                jsonObject("course", data)?.let { jsonString("title", it) }?.let {
                    Text(it, fontWeight = FontWeight.SemiBold)
                }
                // When "locked" is true, the subscriber-only text replaces the body whatever
                // "body" holds; otherwise the body, or empty text, is clipped to four lines.
                Text(
                    if (jsonBoolean("locked", data)) "Réservé aux abonnés" else jsonString("body", data) ?: "",
                    color = colors.body, overflow = TextOverflow.Ellipsis, maxLines = 4
                )
                // Both counts default to 0 when absent, so likes 3 with no comments gives "3
                // j'aime · 0 commentaire(s)".
                Text(
                    "${jsonInt(data, "likes", 0)} j'aime · ${jsonInt(data, "comments", 0)} commentaire(s)",
                    color = colors.muted, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp)
                )
            }
        }
    }
}
