/*
 * Data holder whose fields all have defaults, so it can be built empty.
 */
package app.tutoring

data class OfferAsk(val write: String? = null, val title: String = "", val desc: String = "", val preview: String? = null)
