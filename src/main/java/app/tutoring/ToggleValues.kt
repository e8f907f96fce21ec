/*
 * What StateToggleAction stores or starts besides Booleans: two marker values that readers tell
 * apart from null by identity (kinds 20 and 21), and the reset of a state it has just turned on
 * (kind 0: a short confirmation, off again after two seconds); and the Boolean setter it calls through
 * ChatComposablesKt.
 */
@file:JvmMultifileClass
@file:JvmName("ChatComposablesKt")

package app.tutoring

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** "No value", as distinct from a state never set. */
object NullValue

/** "The default value". */
object DefaultValue

class ToggleCoroutine(private val state: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000)
        state.value = false
    }
}

/** Sets a Boolean state (StateToggleAction kinds 24 and 25). */
fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
