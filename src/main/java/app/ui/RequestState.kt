/*
 * A screen's GET request to the backend, remembered per path: the reply (first from the on-disk
 * cache, then from the network), the error message of a failed load, and a reload. RequestContent
 * shows a spinner until data arrives, the error with a retry button, then the content.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ApiClient
import app.content.NetworkException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RequestState(private val path: String, private val scope: CoroutineScope) {
    private val data = mutableStateOf(ApiClient.loadCachedJson(path))
    private val error = mutableStateOf<String?>(null)

    fun data(): JSONObject? = data.value
    fun error(): String? = error.value

    /** On the main thread, as the screens that read [data] are measured there (an effect dispatcher that resumes where the reply came, as tests' does, would write it from an IO thread). */
    suspend fun load() = withContext(Dispatchers.Main.immediate) {
        try {
            data.value = ApiClient.requestJson(path, true)
            error.value = null
        } catch (e: NetworkException) {
            error.value = e.message
        }
    }

    fun reload() {
        scope.launch { load() }
    }
}

/** The request for [path], loaded when the path first shows (or changes). */
@Composable
fun rememberRequest(path: String): RequestState {
    val scope = rememberCoroutineScope()
    val state = remember(path) { RequestState(path, scope) }
    LaunchedEffect(path) { state.load() }
    return state
}

@Composable
fun RequestContent(state: RequestState, content: @Composable (JSONObject) -> Unit) {
    val data = state.data()
    val error = state.error()
    when {
        data != null -> content(data)
        error != null -> Column(Modifier.fillMaxSize().padding(24.dp), Arrangement.Center, Alignment.CenterHorizontally) {
            Text(error)
            TextButton(onClick = { state.reload() }) { Text("Réessayer") }
        }
        else -> Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) { CircularProgressIndicator() }
    }
}
