/*
 * Adapts a Boolean callback into a JSONObject callback that ignores the object and always passes
 * the fixed value.
 */
package app.tutoring

import org.json.JSONObject

class BooleanResultCallback(
    private val callback: (Boolean) -> Unit,
    private val value: Boolean
) : (JSONObject) -> Unit {
    override fun invoke(p1: JSONObject) {
        callback(value)
    }
}
