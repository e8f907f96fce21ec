/*
 * Maps a JSON key to a display value by kind. Kind 0 pairs the key with its string value, and
 * kinds 1 and 2 pair it with a nested "label".
 */
package app.tutoring

import app.json.JsonUtils
import org.json.JSONObject

class JsonLabelMapper(
    private val kind: Int,
    private val json: JSONObject,
    ) : (String) -> Any {
    override fun invoke(key: String): Any {
        return when (kind) {
            0 -> {
                Pair(key, json.getString(key))
            }
            1, 2 -> {
                Pair(key, json.getJSONObject(key).getString("label"))
            }
            else -> {
                // Any other kind returns a bare String, or "" when no label is found, so callers
                // must handle both Pair and String results.
                JsonUtils.lookupLabel(key, json) ?: ""
            }
        }
    }
}
