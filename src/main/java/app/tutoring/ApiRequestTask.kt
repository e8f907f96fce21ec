/*
 * Holds two callable task objects. The first sends a request to an API path, with an optional JSON
 * body, and returns the parsed response. The second moves the coach's page one step by delegating
 * to CoachScreens.handlePageChange.
 */
package app.tutoring

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.content.ApiClient
import org.json.JSONObject

class ApiRequestTask(
    private val path: String,
    private val token: String,
    private val code: Int,
    private val payload: JSONObject?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The path is always prefixed with "api/". The code and token are passed through to
        // ApiClient unchanged.
        val connection = ApiClient.openConnection(code, "api/$path", token)
        try {
            // The connection is switched to output, and a JSON body is written, only when a
            // payload exists.
            if (payload != null) {
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { stream ->
                    stream.write(payload.toString().toByteArray(Charsets.UTF_8))
                }
            }
            return ApiClient.readResponse(connection)
        } finally {
            connection.disconnect()
        }
    }
}

class ApiRequestTask2(
    private val source: VoiceRecorder,
    private val page: Int,
    private val state: MutableState<*>,
    private val pageCount: MutableIntState,
    private val variant: Int,
) : () -> Unit {
    // Variant 0 steps back one page, any other steps forward.
    override fun invoke() {
        // The only difference between the branches is the step of -1 or 1 passed on.
        when (variant) {
            0 -> CoachScreens.handlePageChange(source, page, state, pageCount, -1)
            else -> CoachScreens.handlePageChange(source, page, state, pageCount, 1)
        }
    }
}
