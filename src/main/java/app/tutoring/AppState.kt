/*
 * Holds app-wide Compose state in a singleton, so composables that read these values recompose
 * when they change; the screen starts at "accueil", the value CoachAutoOpen waits for.
 */
package app.tutoring

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.books.SoundPlayer

object AppState {
    @JvmField val screen = mutableStateOf("accueil")
    @JvmField val draft = mutableStateOf<OfferAsk?>(null)
    /** The prompt sheet's prompt, catalogue and vrm/etat payload (CoachScreens.openPrompt); null: closed. */
    @JvmField val prompt = mutableStateOf<Triple<org.json.JSONObject, org.json.JSONObject, org.json.JSONObject>?>(null)
    @JvmField val pendingCode = mutableStateOf<String?>(null)
    @JvmField val error = mutableStateOf<String?>(null)
    @JvmField val user = mutableStateOf<Int?>(null)
    @JvmField val loading = mutableStateOf(false)
    @JvmField val selected = mutableStateOf<String?>(null)
    @JvmField val saving = mutableStateOf(false)
    @JvmField val counter = mutableIntStateOf(0)
    @JvmField val coachState = mutableStateOf<Pair<String, Int>?>(null)
    @JvmField val busy = mutableStateOf(false)
    @JvmField val ready = mutableStateOf(false)
    /**
     * Plays the tap sound before switching, so every screen change made here is audible.
     */
    @JvmStatic fun setScreen(p: String) {
        SoundPlayer.playTap(); screen.value = p
    }
    @JvmField var scope: (() -> Unit)? = null
}
