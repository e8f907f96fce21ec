/*
 * Sends an empty JSON body to the logout endpoint.
 */
package app.content

import org.json.JSONObject

/** Asks the server to end the session; failures are returned in the result. */
suspend fun logout(): Result<JSONObject> = runCatching {
    // The server's JSON reply becomes the success value.
    ApiClient.postJson("app/logout", JSONObject())
}
