/*
 * Wraps one appointment's JSON as an AppointmentHolder with value equality.
 */
package app.tutoring

import org.json.JSONObject

data class Rdv(val json: JSONObject) : AppointmentHolder() {
    override fun toString(): String = "Rdv(a=$json)"
}
