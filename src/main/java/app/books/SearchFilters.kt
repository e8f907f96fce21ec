/*
 * The filters of a results list (FilterListLambda's filter list, CourseListLambda): named values,
 * observable; EmptyFiltersItem offers to clear them when nothing matches.
 */
package app.books

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lists.asContent

class SearchFilters {
    val values = mutableStateMapOf<String, String>()

    fun clear() = values.clear()
}

/** Nothing matches the filters: the notice and, while some filter is set, a way to clear them. */
class EmptyFiltersItem(private val kind: Int, private val filters: SearchFilters) : Function3<Any?, Composer, Int, Unit> {
    private val body: @Composable (Any?) -> Unit = {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            Text("Aucun résultat.", style = MaterialTheme.typography.titleMedium)
            if (filters.values.isNotEmpty()) TextButton(onClick = { filters.clear() }) { Text("Effacer les filtres") }
        }
    }

    override fun invoke(scope: Any?, composer: Composer, changed: Int) = body.asContent<Function3<Any?, Composer, Int, Unit>>()(scope, composer, changed)
}
