/*
 * Wraps Refresher.refresh() in a class so it runs as a suspend call.
 */
package app.tutoring

class RefreshCoroutine {
    suspend fun run() {
        Refresher.refresh()
    }
}
