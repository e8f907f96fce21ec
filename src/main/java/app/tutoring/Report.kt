/*
 * Wraps a received JSON object as one DisplayState case.
 */
package app.tutoring

import org.json.JSONObject

/**
 * Report variant holding the received JSON.
 */
data class Report(@JvmField val data: JSONObject) : DisplayState() {
    override fun toString(): String = "Report(a=$data)"
}
