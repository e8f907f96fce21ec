/*
 * Forwards text to callback, tagged "filiere" for kind 0 or "ref_suggestion" after A2.j_2.B0 with
 * 250 otherwise.
 */
package app.tutoring

class SearchTextHandler(val callback: (String, String) -> Unit, val kind: Int) : (String) -> Unit {
    override fun invoke(v: String) {
        when (kind) {
            0 -> callback("filiere", v)
            else -> callback("ref_suggestion", v.take(250))
        }
    }
}
