package app.content

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import org.json.JSONObject

/** The sign-up form map (FormActions mode 0). */
typealias UserSession = SnapshotStateMap<String, String>

/** The TP a hand-in is for (FormActions mode 1). */
typealias SubmissionForm = Tp

/** The message list a voice note is added to (FormActions mode 2). */
typealias BackStack = SnapshotStateList<JSONObject>
