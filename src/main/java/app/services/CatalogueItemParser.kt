/*
 * The one parser of a catalogue course (the catalogue rows and the course page): JSON → CourseCard.
 */
package app.services

import app.content.CourseCard
import app.json.JsonUtils
import org.json.JSONObject

/**
 * Holds no state: each call builds a new CourseCard from the given object alone.
 */
object CatalogueItemParser {
    /**
     * A NaN price, such as a "NaN" string, falls back to 0.0. The reviews and progress fields are
     * null when the key is absent or JSON null, since isNull is true for both. A non-numeric value
     * there gives 0.
     */
    @JvmStatic
    fun parse(json: JSONObject): CourseCard = CourseCard(
        id = JsonUtils.int(json, "id", 0),
        slug = JsonUtils.string("slug", json) ?: "",
        title = JsonUtils.string("title", json) ?: "",
        image = JsonUtils.string("image", json),
        category = JsonUtils.string("category", json),
        price = json.optDouble("price", 0.0).takeUnless { it.isNaN() } ?: 0.0,
        priceLabel = JsonUtils.string("price_label", json) ?: "",
        level = JsonUtils.string("level", json),
        duration = JsonUtils.string("duration", json),
        rating = JsonUtils.doubleOf("rating", json),
        reviews = if (json.isNull("reviews")) null else json.optInt("reviews"),
        instructor = JsonUtils.string("instructor", json),
        progress = if (json.isNull("progress")) null else json.optInt("progress"),
        nextCohort = JsonUtils.string("next_cohort", json),
    )

    /**
     * Adds nothing to parse, so any change to parse also changes what this returns.
     */
    @JvmStatic
    fun parseCourse(json: JSONObject): CourseCard = parse(json)
}
