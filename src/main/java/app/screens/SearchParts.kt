/*
 * The parts of the global search that AppUtils.SearchScreen draws: the debounced request
 * (SearchTask), the field's placeholder, and the result rows (FilterListLambda 2: DetailContent 1-3,
 * tutors, courses, books) under their section headers. A row opens the tutor, course or book screen.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tutoring.TagChips
import app.tutoring.FilterListLambda
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.tutoring.ComposableContentB
import app.tutoring.DetailContent
import app.tutoring.SearchTask
import org.json.JSONObject

object SearchParts {
    /** One search for the current query: 2 characters at least, after a 350 ms pause. */
    suspend fun search(query: MutableState<String>, results: MutableState<JSONObject?>, loading: MutableState<Boolean>) {
        SearchTask(query, results, loading).invokeSuspend()
    }

    val placeholder: @Composable () -> Unit = { Text("Un tuteur, un tutorat, un ouvrage…") }

    /** The hint's examples as suggestions (ComposeBlock's TagChips): a tap searches it and hides them. */
    private val suggestions = listOf("Python", "comptabilité", "Exetat")

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Suggestions(query: MutableState<String>, showSuggestions: MutableState<Boolean>) {
        if (showSuggestions.value) FlowRow(Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TagChips(suggestions, query, showSuggestions)
        }
    }

    /** Each non-empty group under its header, in the order tutors, courses, books (FilterListLambda 2). */
    fun resultItems(scope: LazyListScope, tutors: List<JSONObject>, courses: List<JSONObject>, books: List<JSONObject>) =
        FilterListLambda(ArrayList(tutors), ArrayList(courses), ArrayList(books), 2)(scope)
}
