package app.tutoring

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Fait défiler la liste jusqu'au dernier élément.
 */
suspend fun ScrollToEndCoroutine(items: SnapshotStateList<Any?>, listState: LazyListState) { if (items.isNotEmpty()) listState.animateScrollToItem(items.lastIndex) }
