/*
 * A session item state wrapping one goal as a raw JSONObject.
 */
package app.tutoring

import org.json.JSONObject

data class Goal(
    val g: JSONObject,
) : SessionItemState()
