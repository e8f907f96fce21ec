/*
 * What the profile form (AppUtils.ProfileScreen) runs: load fills its field map from app/profil
 * through loadProfile, and save hands the map to the "save profile" button action
 * (ActionRunner kind 15), which checks the required fields and launches SaveProfileJob.
 */
package app.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.content.ActionRunner
import app.tutoring.loadProfile
import kotlinx.coroutines.CoroutineScope

object ProfileActions {
    suspend fun load(fields: SnapshotStateMap<String, String>, loaded: MutableState<Boolean>) {
        loadProfile(fields, loaded)
    }

    fun save(fields: SnapshotStateMap<String, String>, scope: CoroutineScope, saving: MutableState<Boolean>) {
        ActionRunner(fields, scope, saving, 15).invoke()
    }
}
