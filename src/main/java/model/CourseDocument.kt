/*
 * A document of a course (CourseItemContent 3): its title, its category ("papier" for a printed
 * one) and the link that opens it, when it has one.
 */
package model

import app.json.JsonUtils
import org.json.JSONObject

data class CourseDocument(val id: Int, val title: String, val category: String?, val url: String?) {
    companion object {
        fun of(json: JSONObject) = CourseDocument(
            json.optInt("id"), json.optString("title"),
            JsonUtils.string("category", json)?.ifEmpty { null }, JsonUtils.string("url", json)?.ifEmpty { null },
        )
    }
}
