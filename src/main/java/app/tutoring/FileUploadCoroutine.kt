/*
 * Runs a single upload as a hand-built suspend state machine. invoke makes a fresh instance bound
 * to the caller's continuation and enters invokeSuspend at step 0. That step passes label, path
 * and both state holders to FileTransfer.upload, with this instance as its continuation. If the
 * upload suspends, the step is already 1, so the resume only rethrows a failure before returning
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.tutoring

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.files.FileTransfer
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("EXPOSED_SUPER_CLASS")
class FileUploadCoroutine(
    private val label: String,
    private val path: SnapshotStateList<*>,
    private val store: MutableState<Any?>,
    private val pending: MutableState<Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * The current step: 0 before the upload starts and 1 once it has been issued. Any other value
     * throws.
     */
    private var result: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (result) {
            0 -> {
                value.getOrThrow()
                result = 1
                if (FileTransfer.upload(label, path, store, pending, this) === suspended) return suspended
            }
            1 -> value.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return FileUploadCoroutine(label, path, store, pending, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as FileUploadCoroutine).invokeSuspend(Result.success(Unit))
    }
}
