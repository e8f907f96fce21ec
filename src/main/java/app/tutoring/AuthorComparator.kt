/*
 * Orders JSONObject entries by their author field, ignoring case; a missing author counts as empty
 * text and sorts first, and non-JSONObject arguments throw ClassCastException.
 */
package app.tutoring

import app.json.JsonUtils
import org.json.JSONObject
import java.util.Comparator

class AuthorComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val author1 = JsonUtils.stringOrNull("author", o1 as JSONObject).orEmpty().lowercase()
        val author2 = JsonUtils.stringOrNull("author", o2 as JSONObject).orEmpty().lowercase()
        return compareValues(author1, author2)
    }
}
