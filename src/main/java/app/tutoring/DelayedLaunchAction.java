/*
 * Click handler that builds a CreateObjectiveCoroutine from the two ints, the onDone callback and
 * three states, then passes it with scope to B2.A_2.q. It does no other work, and each call builds
 * and hands off a new object.
 */
package app.tutoring;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

// Compose lambda.
public final class DelayedLaunchAction implements Function0 {
    /**
     * Captured at construction. ComposableContent rebuilds this action when the scope, either int
     * or onDone changes, but not when only a state changes.
     */
    public final CoroutineScope scope;
    public final int firstValue;
    public final int secondValue;
    public final Function0 onDone;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public DelayedLaunchAction(CoroutineScope scope, int firstValue, int secondValue, Function0 onDone, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.scope = scope;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.onDone = onDone;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override
    public final Object invoke() {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CreateObjectiveCoroutine(this.firstValue, this.secondValue, this.onDone, this.firstState, this.secondState, this.thirdState, null));
        return Unit.INSTANCE;
    }
}
