/*
 * Adapts a (key, value) callback into a one-argument callback, with kind choosing how the value is
 * forwarded.
 */
package app.tutoring

class FieldCallback(private val callback: (String, String) -> Unit, private val key: String, private val kind: Int) : (String) -> Unit {

    override fun invoke(it: String) {
        when (kind) {
            // For kind 0, "abc…" with 200 characters reaches the callback cut to 150 characters.
            0 -> callback(key, it.take(150))
            1 -> {
                callback("university", it)
                // Faculty and filiere are cleared unless key is one of the new university's
                // faculty names.
                if (key !in ReferentielCatalog.getFacultyNames(it)) {
                    callback("faculty", "")
                    callback("filiere", "")
                }
            }
            else -> callback(key, it)
        }
    }
}
