/*
 * Serializes the JSON and writes it to the cache file that ApiClient derives from the name and
 * current token; any I/O failure is captured in the Result instead of thrown.
 */
package app.content

import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/** Writes [data] to the on-disk cache file of [fileName]. */
class SaveJsonCache(
    private val fileName: String,
    private val data: JSONObject,
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> = runCatching {
        ApiClient.cacheFile(fileName).writeText(data.toString())
    }
}
