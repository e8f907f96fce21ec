/*
 * Refreshes one item's file listing in two stages. It first awaits syncItem on the item, then
 * fetches the "vrm/fichiers" JSON and writes it into holder. result records progress (0 at start,
 * 1 after the sync, 2 after the fetch) so each resume continues at the right point. A failed sync
 * propagates out of step 1 and leaves holder untouched. A failed fetch, or a response that is not
 * a JSONObject, sets holder to null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tutoring

import androidx.compose.runtime.MutableState
import app.content.ApiClient
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("EXPOSED_SUPER_CLASS")
class FetchFilesCoroutine(
    private val item: JSONObject,
    private val holder: MutableState<JSONObject?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * This starts as the value passed to create and is replaced by the target holder before the
     * fetch, so step 2 knows where to write after resuming.
     */
    private var state: Any? = null
    private var result: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val target: MutableState<JSONObject?>
        val response: Result<Any?>
        if (result == 2) {
            @Suppress("UNCHECKED_CAST")
            target = state as MutableState<JSONObject?>
            response = value
        } else {
            when (result) {
                0 -> {
                    value.getOrThrow()
                    result = 1
                    if (syncItem(item, this) === suspended) return suspended
                }
                1 -> value.getOrThrow()
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            target = holder
            response = try {
                // state and result are set before the call so that, if fetchJson suspends, the
                // resume lands in the result == 2 branch with the holder already saved. A
                // synchronous throw is captured as a failed Result instead.
                state = target
                result = 2
                val loaded = ApiClient.fetchJson("vrm/fichiers", false, this)
                if (loaded === suspended) return suspended
                Result.success(loaded)
            } catch (error: Throwable) {
                Result.failure(error)
            }
        }
        // A failed or malformed response clears the holder instead of throwing
        val data = try {
            response.getOrThrow() as JSONObject?
        } catch (error: Throwable) {
            null
        }
        target.value = data
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return FetchFilesCoroutine(item, holder, completion as Continuation<Any?>).also { it.state = value }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as FetchFilesCoroutine).invokeSuspend(Result.success(Unit))
    }
}

/**
 * Before "Mes fichiers" lists: the server must hold the project of [item] (the vrm/etat payload)
 * when only this phone has it (CoachScreens.syncProject); nothing is posted signed out.
 */
suspend fun syncItem(item: JSONObject) {
    if (item.optJSONObject("project") != null || app.content.SessionManager.currentUser == null || LocalStore.getProject() == null) return
    try { CoachScreens.syncProject(item) } catch (e: app.content.NetworkException) { app.books.ErrorMessages.showMessage(e.message ?: "Erreur.") }
}

/** [syncItem] in its JVM form, as FetchFilesCoroutine calls it: Unit, or COROUTINE_SUSPENDED. */
@JvmName("syncItemFrom")
fun syncItem(item: JSONObject, completion: Continuation<Any?>): Any? =
    (suspend { syncItem(item) as Any? }).startCoroutineUninterceptedOrReturn(completion)
