/*
 * Holds one course's summary data: identity, slug, title and price, kept both as a number and as a
 * display label.
 */
package app.content

/**
 * Rating, reviews, progress and cohort fields are nullable and may be absent.
 */
data class CourseCard(
    val id: Int,
    @JvmField val slug: String,
    val title: String,
    val image: String?,
    val category: String?,
    val price: Double,
    val priceLabel: String,
    val level: String?,
    val duration: String?,
    val rating: Double?,
    val reviews: Int?,
    val instructor: String?,
    val progress: Int?,
    val nextCohort: String?,
)
