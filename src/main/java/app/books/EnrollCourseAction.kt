/*
 * Enrols the signed-in user in the free course of an upsell (BackgroundAction 1): POST souscrire
 * through SubscribeToCourse, then clears [loading].
 */
package app.books

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class EnrollCourseAction(private val info: UpsellInfo, private val loading: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SubscribeToCourse(info.courseId, info.slug)()
        } finally {
            loading.value = false
        }
    }
}
