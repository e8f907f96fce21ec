/*
 * A navigation entry with an optional label and IconCache, an active predicate and a go action.
 */
package app.tutoring

import androidx.compose.ui.graphics.vector.ImageVector as IconCache

class NavigationItem(val label: String?, val item: IconCache?, val active: (String?) -> Boolean, val go: () -> Unit)
