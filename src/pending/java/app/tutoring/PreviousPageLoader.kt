/*
 * Reloads the page before the last one reported by the session's paging, unless there are no
 * cards.
 */
package app.tutoring

private suspend fun previousPageLoader(
    cardsState: app.content.BackStack<CardItem>,
    pagerState: UserSession
) {
    if (cardsState.isEmpty()) return
    val paging =
        pagerState.current()
    // For example, totalPages 0 loads page 0, and totalPages 5 loads page 4.
    pagerState.loadPage(
        (if (paging.totalPages < 1) 1 else paging.totalPages) - 1
    )
}
