/*
 * Adds a reminder for the session, titled with the step's label and tied to the step id.
 */
package app.tutoring

import app.json.stringOrNull
import org.json.JSONObject

private suspend fun stepFinishAction(session: JSONObject, step: JSONObject, stepId: String) {
    val label = step.stringOrNull("label") ?: stepId
    addReminder(session, "Fin de l'étape « $label »", stepId)
}

/** A reminder about a step, as StepFinishAction asks it: CoachScreens.addReminder. */
suspend fun addReminder(session: JSONObject, title: String, stepId: String) = CoachScreens.addReminder(session, title, stepId)
