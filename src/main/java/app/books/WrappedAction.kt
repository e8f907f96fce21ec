/*
 * A sheet's "Fermer" (kind 5): the first commit's ActionWrapper of that kind, which runs the sheet's
 * dismiss callback, then shows the space's "offres" page.
 */
package app.books

class WrappedAction(val action: () -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() {
        ActionWrapper(action, kind).invoke()
    }
}
