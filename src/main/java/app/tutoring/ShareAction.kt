/*
 * Runs one share or open action on a JSON payload, chosen by kind. Missing text fields are
 * concatenated as the literal "null", while kinds 6, 8 and 9 use !! and throw NullPointerException
 * when their URL is absent. Kinds 0, 3 and 4 open the catalogue as libre, 1 and 5 as prive, and
 * unlisted kinds share a tutor profile.
 */
package app.tutoring

import android.content.Context
import app.books.TutoratUi
import app.json.optStringOrNull
import org.json.JSONObject
import app.json.optStringOrNull

/** Actions de partage / ouverture d'un bloc. */
class ShareAction(val context: Context, val payload: JSONObject, val kind: Int) : () -> Unit  {override fun invoke(): Unit = when (kind) {
        7 -> TutoratUi.shareText(context, optStringOrNull("title", payload) + " · " + optStringOrNull("organization", payload) + "\n" +
                optStringOrNull("share_url", payload))
        8 -> TutoratUi.openUrl(context, optStringOrNull("apply_url", payload)!!)
        9 -> TutoratUi.openUrl(context, optStringOrNull("meeting_link", payload)!!)
        6 -> TutoratUi.openUrl(context, optStringOrNull("url", payload)!!)
        2 -> CoachScreens.setAlarm(context, "Quilora Mémoire : " +
            optStringOrNull("label", payload), 7, 0, null)
        0, 3, 4 -> CoachScreens.openCatalogue(context, "libre", payload)
        1, 5 -> CoachScreens.openCatalogue(context, "prive", payload)
        else -> TutoratUi.shareText(context, optStringOrNull("name", payload) + " — tuteur sur Quilora\n" + optStringOrNull("share_url", payload))}}
