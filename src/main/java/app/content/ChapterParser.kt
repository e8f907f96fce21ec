/*
 * Turns the reply of GET app/chapitre/{id} into a Chapter: the course it belongs to and whether the
 * reader is enrolled, its part, its content blocks, its TPs with the reader's last submission, the
 * next chapter (and whether it is locked) and the stylesheet for the chapter's HTML.
 */
package app.content

import app.json.JsonUtils
import org.json.JSONObject

/**
 * Missing objects count as empty ones, so ids become 0 and texts "". Entries of contents and tps
 * that are not objects are skipped. Without a "next" object there is no next chapter.
 */
fun parseChapter(json: JSONObject): Chapter {
    val course = JsonUtils.obj("course", json) ?: JSONObject()
    val part = JsonUtils.obj("part", json) ?: JSONObject()
    val chapter = JsonUtils.obj("chapter", json) ?: JSONObject()
    val contents = ArrayList<Content>()
    val contentArray = JsonUtils.array("contents", chapter)
    for (i in 0 until contentArray.length()) {
        val c = contentArray.optJSONObject(i) ?: continue
        contents.add(
            Content(
                JsonUtils.int(c, "id", 0),
                JsonUtils.string("type", c) ?: "html",
                JsonUtils.string("html", c),
                JsonUtils.string("url", c),
                JsonUtils.string("youtube", c),
            )
        )
    }
    val tps = ArrayList<Tp>()
    val tpArray = JsonUtils.array("tps", chapter)
    for (i in 0 until tpArray.length()) {
        val t = tpArray.optJSONObject(i) ?: continue
        val s = JsonUtils.obj("submission", t)
        val submission = if (s == null) null else Submission(
            JsonUtils.string("content", s),
            JsonUtils.bool("has_file", s),
            JsonUtils.bool("has_audio", s),
            JsonUtils.doubleOf("grade", s),
            JsonUtils.string("feedback", s),
            JsonUtils.string("date", s),
            JsonUtils.int(s, "version", 1),
        )
        tps.add(Tp(JsonUtils.int(t, "id", 0), JsonUtils.string("title", t) ?: "", JsonUtils.string("html", t) ?: "", submission))
    }
    val next = JsonUtils.obj("next", json)
    return Chapter(
        JsonUtils.int(course, "id", 0),
        JsonUtils.bool("enrolled", json),
        JsonUtils.string("title", part) ?: "",
        JsonUtils.int(chapter, "id", 0),
        JsonUtils.string("title", chapter) ?: "",
        contents,
        tps,
        next?.let { JsonUtils.int(it, "id", 0) },
        JsonUtils.bool("locked", next),
        JsonUtils.string("stylesheet", json) ?: "",
    )
}
