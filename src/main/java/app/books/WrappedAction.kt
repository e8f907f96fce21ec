/*
 * A sheet's "Fermer" (kind 5): runs the sheet's dismiss callback.
 */
package app.books

class WrappedAction(val action: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = action()
}
