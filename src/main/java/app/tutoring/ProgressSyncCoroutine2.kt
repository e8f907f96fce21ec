/*
 * A suspend call that returns nothing in any case, so its caller cannot tell whether the post
 * reached the server.
 */
package app.tutoring

import app.content.ApiClient
import app.content.Chapter
import app.json.JsonUtils

/**
 * Envoie la progression du chapitre au serveur si l'utilisateur y est inscrit.
 */
suspend fun ProgressSyncCoroutine2(k: Chapter) {
    if (!k.enrolled) return
    try {
        ApiClient.postJson(
            "learning/progress", JsonUtils.jsonOf(
                "course_id" to k.courseId,
                "chapter_id" to k.id
            )
        )
    } catch (e: Throwable) {
        // Les erreurs sont ignorées.
    }
}
