/*
 * Restores the coach from saved progress: when both JSON states are loaded, no coach is showing,
 * the home screen is active, a project exists and the saved coach is marked open, it sets
 * coachState to the stage (empty if absent) and the index (0 if absent).
 */
package app.tutoring

import androidx.compose.runtime.MutableState
import org.json.JSONObject
import app.json.optStringOrNull

class CoachAutoOpen(val coachJson: MutableState<JSONObject?>, val profile: MutableState<JSONObject?>) {fun run(){val coach = LocalStore.getProgress().optJSONObject("coach")
        if (coachJson.value != null && profile.value != null && AppState.coachState.value == null &&
            coach != null && coach.optBoolean("open") && AppState.screen.value == "accueil" &&
            LocalStore.getProject() != null
        ) {
            AppState.coachState.value = (optStringOrNull("stage", coach) ?: "") to coach.optInt("i")
        }}}
