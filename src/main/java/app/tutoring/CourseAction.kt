/*
 * Runs one of three navigation actions on a course JSON object. Code 0 opens the chat, code 1
 * opens the tutor query screen under a condition, and any other code opens the tutor's profile.
 * Missing integer fields default to 0.
 */
package app.tutoring

import app.books.NavigationHolder
import app.books.ChatRoute
import app.books.ScreenTutor
import app.books.TutorQuery
import app.json.JsonUtils
import org.json.JSONObject

class CourseAction(
    private val action: Int,
    private val data: JSONObject
) : () -> Unit {
    override fun invoke() {
        if (action == 0) {
            NavigationHolder.pushScreen(
                ChatRoute(
                    courseId = JsonUtils.optInt(data, "course_id", 0),
                    contactId = JsonUtils.optInt(data, "contact_id", 0),
                    name = JsonUtils.optStringOrNull("name", data).orEmpty(),
                    course = JsonUtils.optStringOrNull("course", data).orEmpty(),
                    chapterId = null
                )
            )
        } else if (action == 1) {
            // The only case that does nothing is a status exactly "en_attente" with "live" false.
            // A missing status is null and does not match, so the screen opens.
            if (JsonUtils.isTrue("live", data) || JsonUtils.optStringOrNull("status", data) != "en_attente") {
                NavigationHolder.pushScreen(
                    TutorQuery(query = JsonUtils.optInt(data, "tutor_id", 0).toString())
                )
            }
        } else {
            // Every code other than 0 and 1 reaches this branch.
            NavigationHolder.pushScreen(
                ScreenTutor(JsonUtils.optInt(data, "id", 0))
            )
        }
    }
}
