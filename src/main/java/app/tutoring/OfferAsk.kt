/*
 * Data holder whose fields all have defaults, so it can be built empty.
 */
package app.tutoring

data class OfferAsk(val write: String? = null, val title: String = "", val desc: String = "", val preview: String? = null) {
    /** As the tools' action builds it (ActionRunner 8): a [kind] (1: a tool) first, then the fields. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int, write: String?, title: String, desc: String, preview: String?) : this(write, title, desc, preview)
}
