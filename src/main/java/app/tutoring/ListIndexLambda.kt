/*
 * Content-type lookup for lazy list items: every variant indexes the list, which throws when the
 * index is out of range, and then always returns null.
 */
package app.tutoring

// Reads the item at the given index of a lazy list and reports no content type for it.
internal class ListIndexLambda(
    private val variant: Int,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        when (variant) {
            0 -> items[p1]
            1 -> items[p1]
            2 -> items[p1]
            3 -> items[p1]
            4 -> items[p1]
            else -> items[p1]
        }
        return null
    }
}
