/*
 * Lambda objects that fill lazy lists or handle a picked file for the tutoring screens. They read
 * their captured states only when invoked, so each rebuild reflects current values. The course
 * list shows the user's courses (hint, full rows or preview, depending on the expanded flag), then
 * the search field, catalogue rows and footer. The other builders render an entry list and a
 * folder tree from JSON state.
 */
package app.tutoring

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.books.ThemeColors
import app.content.CourseCard
import app.json.asJsonArrayCompat
import app.json.asJsonObjectCompat
import app.json.text
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

class ListBuilder(
    private val myCourses: ArrayList<CourseCard>,
    private val expanded: MutableState<Boolean>,
    private val style: ThemeColors,
    private val query: MutableState<String>,
    private val catalogue: MutableState<List<CourseCard>>,
    private val myCourseIds: Set<Int?>,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { MyCoursesHeader(myCourses, expanded) }
        if (myCourses.isEmpty()) {
            scope.item { EmptyCoursesHint(style) }
        } else if (expanded.value) {
            // Course ids must be unique within myCourses, since lazy list keys may not repeat.
            scope.items(myCourses, key = { "mine-${it.id}" }) { card -> MyCourseRow(card) }
        } else {
            scope.item { MyCoursesPreview(myCourses, style) }
        }
        scope.item { CatalogueSearchField(query) }
        // Catalogue entries the user already has are listed above, not here.
        val others = catalogue.value.filter { !myCourseIds.contains(it.id) }
        scope.items(others, key = { "catalogue-${it.id}" }) { card -> CatalogueRow(card) }
        scope.item { CatalogueFooter(query) }
    }
}

class FileImporter(
    private val scope: CoroutineScope,
    private val loading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val entries: SnapshotStateList<JSONObject>,
    private val context: Context,
    private val listState: LazyListState,
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        // A cancelled pick yields null and imports nothing.
        uri?.let { importFromFile(context, scope, loading, message, entries, listState, it) }
    }
}

class EntryListBuilder(
    private val entries: SnapshotStateList<JSONObject>,
    private val style: ThemeColors,
    private val payload: JSONObject,
    private val label: String,
    private val extras: Map<String, Any?>,
    private val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The notice appears only while the snapshot list is empty at the time the list is built.
        if (entries.isEmpty()) {
            scope.item { EmptyEntriesNotice(style, payload, label) }
        }
        scope.items(entries) { entry -> EntryRow(entry, style, extras, context) }
    }
}

class TreeBuilder(
    private val style: ThemeColors,
    private val picker: ManagedActivityResultLauncher<String, Uri?>,
    private val loading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val tree: MutableState<JSONObject?>,
    private val context: Context,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item { FilesHeader(style, picker, loading, message) }
        val root = tree.value
        // A null tree is treated as still loading.
        if (root == null) {
            scope.item { FilesLoading() }
        } else {
            // A missing folders object gives no folder sections, and file elements that are not
            // objects are skipped.
            val folders = asJsonObjectCompat("folders", root) ?: JSONObject()
            val filesArray = asJsonArrayCompat("files", root)
            val files = (0 until filesArray.length()).mapNotNull { filesArray.optJSONObject(it) }
            // One header per folder, followed by the files that belong to it.
            for (folder in folders.keys()) {
                scope.item { FolderHeader(folders, folder, style) }
                // Files are matched to a folder by their folder text, so a file naming no listed
                // folder is never shown.
                val folderFiles = files.filter { text("folder", it) == folder }
                if (folderFiles.isEmpty()) {
                    scope.item { EmptyFolderHint(style) }
                }
                // File rows have no keys, so the list identifies them by position.
                scope.items(folderFiles) { file -> FileRow(file, context, style) }
            }
        }
    }
}
