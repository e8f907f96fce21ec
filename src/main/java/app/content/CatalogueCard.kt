package app.content

import app.services.CatalogueItemParser
import org.json.JSONObject

/** A catalogue row's course (CatalogueItemParser.parse). */
fun catalogueCard(json: JSONObject): CourseCard = CatalogueItemParser.parse(json)
