/*
 * Every read, parse or download failure is swallowed, so the worst case is an empty object, which
 * is still published and returned.
 */
package app.tutoring

import android.content.Context
import app.books.TutoratUi
import app.content.ApiClient
import app.json.intOr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import org.json.JSONObject
import java.io.File

/**
 * Charge le catalogue de prompts : prend le plus récent de la copie locale et de
 * celle embarquée (assets), puis le remplace par la version téléchargée si elle
 * n'est pas plus ancienne, en l'enregistrant localement. L'objet chargé est stocké
 * dans [TutoratUi.catalogJson].
 */
suspend fun loadPrompts(context: Context): JSONObject {
    val local = File(context.filesDir, "prompts.json")
    val bundled = runCatching {
        JSONObject(context.assets.open("prompts.json").bufferedReader().use { it.readText() })
    }.getOrNull()
    val cached = runCatching { if (local.exists()) JSONObject(local.readText()) else null }.getOrNull()
    // A missing version counts as 0. On a tie, maxByOrNull keeps the first element, so the bundled
    // copy wins over an equal local one.
    var obj = listOfNotNull(bundled, cached).maxByOrNull { it.intOr("version", 0) }
    val url = ApiClient.BASE_URL + "assets/memoire/prompts.json"
    // Un fichier de cache par jour
    val freshFile = File(context.cacheDir, "prompts-${System.currentTimeMillis() / 86_400_000}.json")
    val remote = runCatching {
        JSONObject(withContext(Dispatchers.IO) { download(freshFile, url) }.readText())
    }.getOrNull()
    coroutineContext.ensureActive() // a cancelled load (its screen left) publishes nothing
    // Since the test is >=, a remote copy with the same version still replaces the chosen one.
    if (remote != null && remote.intOr("version", 0) >= (obj?.intOr("version", 0) ?: 0)) {
        // A failed write is ignored; the remote copy is still used for this run and is only
        // missing from the next startup's choice.
        runCatching { local.writeText(remote.toString()) }
        obj = remote
    }
    if (obj == null) obj = JSONObject()
    TutoratUi.catalogJson = obj
    return obj
}
