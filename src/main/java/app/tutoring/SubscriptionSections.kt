/*
 * Builds the three composable slots of a subscription card from two JSON objects. `d` supplies the
 * avatar, level labels, content items, deliverable and tasks, while `sub` supplies the chosen
 * level, subject, status and price. Each slot is a lambda that reads the JSON only when the caller
 * invokes it inside composition, so the returned Triple can be placed in any layout. The last slot
 * also binds the upgrade action to `sub`.
 */
package app.tutoring

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.books.ActionButton
import app.books.AppIcon
import app.books.ThemeColors
import app.json.optArr
import app.json.optObj
import app.json.optStr
import org.json.JSONObject

/**
 * Retourne [header, items, bottom] où :
 * - header : avatar, niveau et sujet de l'abonnement
 * - items : éléments du contenu puis le livrable
 * - bottom : offre (prompts, prix) et bouton de passage à Autonome
 */
@Composable
fun SubscriptionSections(d: JSONObject, p: ThemeColors, sub: JSONObject): Triple<@Composable () -> Unit, @Composable () -> Unit, @Composable () -> Unit> {
    val header: @Composable () -> Unit = {
        Row(
            Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Avatar(avatarOf(d), 46)
            Spacer(Modifier.width(10.dp))
            // `weight(1f)` gives this column all remaining width, so the status and icon stay at
            // the right edge and long labels are cut by the ellipsis.
            Column(Modifier.weight(1f)) {
                val levels = optObj("levels", d)
                // Libellé du niveau choisi dans l'abonnement ("licence" par défaut), sinon "mémoire"
                val levelLabel = if (levels != null) {
                    // The level key from `sub` is looked up inside `levels`: with `sub`
                    // {"level":"master"} and `levels` {"master":"Master 2"}, the header shows
                    // "MASTER 2".
                    optStr(optStr("level", sub) ?: "licence", levels) ?: "mémoire"
                } else {
                    "mémoire"
                }
                Text(
                    levelLabel.uppercase(),
                    color = p.accent,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 1.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // Subject is preferred, then title, then an empty string, so Text always receives
                // a non-null value.
                Text(
                    optStr("subject", sub) ?: optStr("title", sub) ?: "",
                    color = p.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            SubscriptionStatus(sub)
            Spacer(Modifier.width(6.dp))
            AppIcon("pen", p.secondary, 16)
        }
    }
    val items: @Composable () -> Unit = {
        Column(Modifier.padding(14.dp)) {
            SectionHeader()
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Each entry of `itemsOf(d)` becomes one ContentItem, and every item also receives
                // `sub`.
                for (item in itemsOf(d)) {
                    ContentItem(sub, item)
                }
            }
            // The deliverable comes from `d`, not `sub`, and is shown after the items.
            Text(
                "Livrable : ${optStr("deliverable", d).orEmpty()}",
                Modifier.padding(top = 10.dp),
                color = p.muted,
                fontSize = 13.sp,
            )
        }
    }
    val rest: @Composable () -> Unit = {
        Column(Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            val tasks = optArr("tasks", d)
            // The prompt count is the length of `d`'s "tasks" array; the tool count is fixed text,
            // and the price is read from `sub` under "abonnement".
            Text(
                "${tasks.length()} prompts et 6 outils pour ${priceLabel("abonnement", sub)} $",
                color = p.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            Text(
                "30 jours, sans renouvellement automatique.",
                Modifier.padding(vertical = 8.dp),
                color = p.secondary,
                fontSize = 13.sp,
            )
            // `remember(sub)` keeps the same click lambda across recompositions and builds a new
            // one only when `sub` fails the key comparison. This avoids handing ActionButton a
            // fresh lambda on every pass.
            val onUpgrade = remember(sub) { { upgradeToAutonome(sub) } }
            ActionButton("Passer à Autonome", Modifier.fillMaxWidth(), onClick = onUpgrade)
        }
    }
    // The order is header, items, rest, matching the destructuring order callers expect.
    return Triple(header, items, rest)
}
